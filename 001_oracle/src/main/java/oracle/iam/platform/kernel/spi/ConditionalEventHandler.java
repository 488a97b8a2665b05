package oracle.iam.platform.kernel.spi;

import oracle.iam.platform.kernel.vo.AbstractGenericOrchestration;

/** A handler the kernel runs only for the orchestrations it declares itself applicable to. */
public interface ConditionalEventHandler {

    boolean isApplicable(AbstractGenericOrchestration orchestration);
}
