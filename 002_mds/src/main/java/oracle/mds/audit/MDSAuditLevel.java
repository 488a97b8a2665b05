package oracle.mds.audit;

/**
 * @product MDS
 *
 * How much of the metadata library's work is audited.
 */
public enum MDSAuditLevel
{
  LOW,
  MEDIUM,
  HIGH
}
