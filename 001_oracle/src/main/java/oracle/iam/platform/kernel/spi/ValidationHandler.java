/*
 * Validation contract: validate refuses an orchestration by throwing and accepts it by returning
 * normally, with one overload per orchestration kind.
 */
package oracle.iam.platform.kernel.spi;

import oracle.iam.platform.kernel.ValidationException;
import oracle.iam.platform.kernel.ValidationFailedException;
import oracle.iam.platform.kernel.vo.BulkOrchestration;
import oracle.iam.platform.kernel.vo.Orchestration;

/** Validation stage: throws to refuse the orchestration before anything changes. */
public interface ValidationHandler extends EventHandler {

    /**
     * Both declared exceptions are unchecked, and the second is a subtype of the first.
     */
    void validate(long processId, long eventId, Orchestration orchestration)
            throws ValidationException, ValidationFailedException;

    void validate(long processId, long eventId, BulkOrchestration orchestration)
            throws ValidationException, ValidationFailedException;
}
