// Stand-in for the security platform's audit context (who and where); it carries nothing here.
package oracle.security.jps.service.audit;

public class AuditContext {
}
