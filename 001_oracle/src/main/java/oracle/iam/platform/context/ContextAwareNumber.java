package oracle.iam.platform.context;

/** An entity key handed back to the kernel, given as a number or as its decimal text. */
public class ContextAwareNumber implements ContextAware {

    private final Long value;

    public ContextAwareNumber(long value) {
        this.value = value;
    }

    public ContextAwareNumber(String value) {
        this.value = Long.valueOf(value);
    }

    @Override
    public Object getObjectValue() {
        return value;
    }
}
