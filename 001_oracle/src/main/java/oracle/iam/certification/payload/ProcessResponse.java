package oracle.iam.certification.payload;

/**
 * The response of the process operation; it carries no values.
 */
public class ProcessResponse {
}
