package oracle.mds.audit.event;

/**
 * @product MDS
 *
 * An audit event of an application's own audit component.
 */
public interface MDSCustomAuditEvent extends MDSAuditEvent
{
}
