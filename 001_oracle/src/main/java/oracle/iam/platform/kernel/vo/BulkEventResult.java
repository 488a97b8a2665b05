package oracle.iam.platform.kernel.vo;

/** What a pre-process handler reports for a bulk orchestration; the kernel accepts null. */
public class BulkEventResult {
}
