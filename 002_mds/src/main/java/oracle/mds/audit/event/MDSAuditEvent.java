package oracle.mds.audit.event;

/**
 * @product MDS
 *
 * An audit event raised by the metadata library or by an application through it.
 */
public interface MDSAuditEvent
{
  /** The component (e.g. "MDS", or an application's audit component) the event belongs to. */
  String getComponentName();

  String getDescription();

  String getEventType();
}
