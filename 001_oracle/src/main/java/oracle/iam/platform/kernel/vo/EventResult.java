package oracle.iam.platform.kernel.vo;

/** What a pre-process handler reports for one orchestration; the kernel accepts null. */
public class EventResult {
}
