package oracle.mds.audit.event;

/**
 * @product MDS
 *
 * A named value recorded with an audit event.
 */
public interface MDSAuditAttribute
{
  String getValue();
}
