package oracle.iam.config.jaxb;

/**
 * Bean of the server config schema, which is not in the repository: it holds no fields yet.
 */
public class SchedulerConfig {
}
