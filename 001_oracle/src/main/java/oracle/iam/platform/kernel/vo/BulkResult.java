package oracle.iam.platform.kernel.vo;

/** What an action handler reports for a bulk orchestration; the kernel accepts null. */
public class BulkResult {
}
