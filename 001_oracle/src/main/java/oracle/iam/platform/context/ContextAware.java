package oracle.iam.platform.context;

/** A value an action handler hands back to the kernel. */
public interface ContextAware {

    Object getObjectValue();
}
