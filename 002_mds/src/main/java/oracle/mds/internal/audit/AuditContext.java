package oracle.mds.internal.audit;

/**
 * Where audited work happened: the commit that made it, the repository and the partition.
 */
public class AuditContext
{
  public AuditContext(Long commitNumber, String repositoryName, String partitionName)
  {
    mCommitNumber = commitNumber;
    mRepositoryName = repositoryName;
    mPartitionName = partitionName;
  }

  public Long getCommitNumber()
  {
    return mCommitNumber;
  }

  public String getRepositoryName()
  {
    return mRepositoryName;
  }

  public String getPartitionName()
  {
    return mPartitionName;
  }

  private final Long mCommitNumber;
  private final String mRepositoryName;
  private final String mPartitionName;
}
