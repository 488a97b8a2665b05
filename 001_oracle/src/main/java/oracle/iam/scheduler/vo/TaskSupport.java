package oracle.iam.scheduler.vo;

import java.util.HashMap;

/**
 * A scheduled task. The scheduler creates it by its class name and calls {@link #execute(HashMap)}
 * with the job's parameters, name to value.
 */
public abstract class TaskSupport {

    public abstract void execute(HashMap params) throws Exception;

    public abstract HashMap getAttributes();

    public abstract void setAttributes();
}
