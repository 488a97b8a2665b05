/*
 * Post-action contract with the same shape as the pre-process stage: single and bulk execute
 * overloads returning EventResult or BulkEventResult, plus compensate and cancel over either
 * orchestration kind.
 */
package oracle.iam.platform.kernel.spi;

import oracle.iam.platform.kernel.vo.AbstractGenericOrchestration;
import oracle.iam.platform.kernel.vo.BulkEventResult;
import oracle.iam.platform.kernel.vo.BulkOrchestration;
import oracle.iam.platform.kernel.vo.EventResult;
import oracle.iam.platform.kernel.vo.Orchestration;

/** Post-process stage: runs after the action. */
public interface PostProcessHandler extends EventHandler {

    EventResult execute(long processId, long eventId, Orchestration orchestration);

    BulkEventResult execute(long processId, long eventId, BulkOrchestration orchestration);

    void compensate(long processId, long eventId, AbstractGenericOrchestration orchestration);

    /**
     * Unlike compensate, cancel hands a boolean answer back to its caller.
     */
    boolean cancel(long processId, long eventId, AbstractGenericOrchestration orchestration);
}
