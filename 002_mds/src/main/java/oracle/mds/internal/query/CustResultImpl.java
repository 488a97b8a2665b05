package oracle.mds.internal.query;

import java.security.InvalidParameterException;
import java.util.Collections;

import oracle.mds.internal.sandbox.SandboxUtils;
import oracle.mds.internal.util.NamingUtil;
import oracle.mds.naming.DocumentName;
import oracle.mds.naming.MOName;
import oracle.mds.naming.ReferenceException;
import oracle.mds.query.CustResult;
import oracle.mds.query.QueryResult;
import oracle.mds.transfer.CustLayerUsage;

/**
 * Implementation of {@link CustResult}.
 */
public class CustResultImpl extends QueryResultImpl implements CustResult
{
  /** The customization layer's name */
  private String mLayerName;
  /** The customization layer's value */
  private String mLayerValue;
  /** The customized base object, if available */
  private MOName mMOName;
  /** The name of the sandbox  */
  private String mSandboxName;   

  /**
   * Create a query result from a query result retrieved by an underlying query.
   * @param nameRes the name query result, representing a customization document
   */
  CustResultImpl(QueryResult nameRes)
  {
    super(nameRes.getResourceName());
    // The underlying result must carry a DocumentName and be a QueryResultImpl; any other type
    // fails with ClassCastException.
    DocumentName docName = (DocumentName)nameRes.getResourceName();
    // Copy the tenant ID
    setTenant(((QueryResultImpl)nameRes).getTenantLong());
    // Get the customization layer name and value from the document name.
    mLayerName = NamingUtil.getLayerName(docName);
    mLayerValue = NamingUtil.getLayerValue(docName);
    // If the layer name and/or value could not be parsed out, this document
    // is not in the required form, so the argument is considered illegal.
    if ((mLayerName == null) || (mLayerValue == null))
    {
      // Names without a parseable layer name and value are rejected, so getLayerName() and
      // getLayerValue() never return null.
      throw new InvalidParameterException();
    }
    mSandboxName = SandboxUtils.getSandboxName(docName);

    // Extract the customized base object's name, if available 
    try
    {
      // When there is no base object, mMOName is null, so getMOName() may return null.
      mMOName = NamingUtil.getBaseMONameFromDocumentName(docName);
    }
    catch(ReferenceException refException)
    {
      // There is no base object 
      mMOName = null;
    }
  }

  @Override
  public CustLayerUsage getCustLayerUsage()
  {
    // Builds a new usage object on each call, holding exactly one value.
    return new CustLayerUsage(mLayerName, Collections.singletonList(mLayerValue));
  }

  /** Returns the name of the customization layer used in the metadata object's customization. */
  public String getLayerName()
  {
    return mLayerName;
  }

  /** Returns the value of the customization layer used in the metadata object's customization. */
  public String getLayerValue()
  {
    return mLayerValue;
  }

  /** Obtain the base metadata object, if available. */
  public MOName getMOName()
  {
    return mMOName;
  }

  @Override
  public QueryResult.ResultType getResultType()
  {
    return QueryResult.ResultType.CUST_RESULT;
  }

  /** Get the sandbox name */ 
  public String getSandboxName()
  {
    return mSandboxName;
  }
}
