package oracle.mds.internal.query;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.query.Condition;
import oracle.mds.query.Query;
import oracle.mds.query.QueryItem;
import oracle.mds.query.QueryResult;
import oracle.mds.versioning.Label;

/**
 * Base of the queries: their condition and settings, run on the metadata store of the MDS
 * instance.
 */
public abstract class QueryImpl implements Query
{
  /**
   * @param condition the condition; may be null, and is stored without {@link #setCondition}
   */
  protected QueryImpl(MDSInstance mdsInstance, Condition condition)
  {
    mInstance = mdsInstance;
    mCondition = condition;
  }

  protected QueryImpl(MDSSession mdsSession, Condition condition)
  {
    this(mdsSession.getMDSInstance(), condition);
  }

  public Condition getCondition()
  {
    return mCondition;
  }

  public void setCondition(Condition condition)
  {
    mCondition = condition;
  }

  /** The number of results fetched at a time; 0 if not set. */
  public int getArraySize()
  {
    return mArraySize;
  }

  public void setArraySize(int arraySize)
  {
    mArraySize = arraySize;
  }

  /**
   * Whether the query includes the library's own documents, those under "/mdssys" (e.g.
   * customizations).
   */
  public void queryAllDocumentTypes(boolean allDocTypes)
  {
    mAllDocTypes = allDocTypes;
  }

  public boolean isAllDocTypes()
  {
    return mAllDocTypes;
  }

  /**
   * Whether a session's query sees the documents of the session's sandbox. Sessions here work
   * on the tip of the store, outside any sandbox, so there is no sandbox to obey.
   */
  public void setObeySandbox(boolean obeySandbox)
  {
  }

  /** The tenant whose documents the query lists; null for the instance's tenancy. */
  public TenantId getTenancyControl()
  {
    return mTenancyControl;
  }

  public void setTenancyControl(TenantId tenancyControl)
  {
    mTenancyControl = tenancyControl;
  }

  /**
   * Whether the query lists names only, reading no content. Name conditions need no content,
   * so the stores here always list names only.
   */
  protected void setIsListNames(boolean listNames)
  {
  }

  /**
   * Orders the results; a name result has no attribute values, so results come sorted by
   * absolute name. Null for no order.
   */
  public void setOrderBy(List<QueryItem> orderBy)
  {
    mOrderBy = orderBy;
  }

  public List<QueryItem> getOrderBy()
  {
    return mOrderBy;
  }

  /** A query on a store holds nothing open between its results. */
  public void close()
  {
  }

  /** Runs this query's name conditions on the instance's metadata store. */
  protected Iterator<QueryResult> listDocuments()
  {
    return mInstance.getPersistenceManager().getConnection().executeQuery(this);
  }

  private final MDSInstance mInstance;
  private Condition mCondition;
  private int mArraySize;
  private boolean mAllDocTypes;
  private TenantId mTenancyControl;
  private List<QueryItem> mOrderBy;

  /**
   * The versions a query reads in some namespaces: their label, or, in a sandbox, the mainline
   * label of the sandbox with the label of its copy under /mdssys/sandbox/NAME. Equal contexts
   * are read together.
   */
  public static class QueryVersionContext
  {
    /** The current (unlabelled) version. */
    public QueryVersionContext()
    {
      this(null, null, null);
    }

    public QueryVersionContext(Label label)
    {
      this(label, null, null);
    }

    public QueryVersionContext(Label mainlineLabel, Label sandboxLabel, String sandboxName)
    {
      mLabel = mainlineLabel;
      mSandboxLabel = sandboxLabel;
      mSandboxName = sandboxName;
    }

    @Override
    public boolean equals(Object obj)
    {
      if (!(obj instanceof QueryVersionContext))
        return false;
      QueryVersionContext other = (QueryVersionContext)obj;
      return Objects.equals(mLabel, other.mLabel) && Objects.equals(mSandboxLabel, other.mSandboxLabel) &&
        Objects.equals(mSandboxName, other.mSandboxName);
    }

    @Override
    public int hashCode()
    {
      return Objects.hash(mLabel, mSandboxLabel, mSandboxName);
    }

    private final Label mLabel;
    private final Label mSandboxLabel;
    private final String mSandboxName;
  }
}
