package oracle.mds.exception;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.mds.resource.MDSResourceKey;

/**
 * @product MDS
 *
 * Names the message of an MDS exception: a key of a resource bundle. The keys
 * of MDS itself have no bundle yet, so their message is the key followed by
 * its arguments.
 */
public final class MDSExceptionKey implements MDSResourceKey
{
  /**
   * Creates a key for the message <code>key</code> of the bundle
   * <code>bundleName</code>, e.g. one of the content auto-merge errors.
   */
  public MDSExceptionKey(String bundleName, String key)
  {
    mBundleName = bundleName;
    mKey = key;
  }

  public String getKey()
  {
    return mKey;
  }

  @Override
  public String toString()
  {
    return mKey;
  }

  /**
   * The text of this key in the default locale with the arguments put in.
   * The text goes through MessageFormat only when there are arguments, so an
   * apostrophe in a text without arguments stays.
   */
  public String getMessage(Object[] args)
  {
    boolean hasArgs = args != null && args.length > 0;
    if (mBundleName != null)
    {
      try
      {
        String text = ResourceBundle.getBundle(mBundleName).getString(mKey);
        return hasArgs ? MessageFormat.format(text, args) : text;
      }
      catch (MissingResourceException e)
      {
        // no text: fall through to the key itself
      }
    }
    StringBuilder message = new StringBuilder(mKey);
    if (hasArgs)
    {
      for (Object arg : args)
        message.append(' ').append(arg);
    }
    return message.toString();
  }

  private static MDSExceptionKey mds(String key)
  {
    return new MDSExceptionKey(null, key);
  }

  public static final MDSExceptionKey DEFAULT = mds("DEFAULT");
  public static final MDSExceptionKey AUDIT_ERROR = mds("AUDIT_ERROR");
  public static final MDSExceptionKey AUDIT_EVENT_REGISTRATION_ERROR = mds("AUDIT_EVENT_REGISTRATION_ERROR");
  public static final MDSExceptionKey CUST_TRANS_RES_PATH_ERROR = mds("CUST_TRANS_RES_PATH_ERROR");
  public static final MDSExceptionKey DUPLICATE_REF = mds("DUPLICATE_REF");
  public static final MDSExceptionKey EMPTY_LOCALNAME_UNDER_PARENT = mds("EMPTY_LOCALNAME_UNDER_PARENT");
  public static final MDSExceptionKey EMPTY_REFERENCE = mds("EMPTY_REFERENCE");
  public static final MDSExceptionKey ERROR_GENERIC_NOT_FOUND = mds("ERROR_GENERIC_NOT_FOUND");
  public static final MDSExceptionKey GUID_FEATURE_NOT_IMPLEMENTED_YET = mds("GUID_FEATURE_NOT_IMPLEMENTED_YET");
  public static final MDSExceptionKey INTERMEDIARY_SANDBOX_STATE = mds("INTERMEDIARY_SANDBOX_STATE");
  public static final MDSExceptionKey INVALID_DATASOURCE = mds("INVALID_DATASOURCE");
  public static final MDSExceptionKey INVALID_DATASOURCE_NODSNAME = mds("INVALID_DATASOURCE_NODSNAME");
  public static final MDSExceptionKey INVALID_DBCONTEXT = mds("INVALID_DBCONTEXT");
  public static final MDSExceptionKey INVALID_JNDI = mds("INVALID_JNDI");
  public static final MDSExceptionKey INVALID_LAYER_VALUE = mds("INVALID_LAYER_VALUE");
  public static final MDSExceptionKey INVALID_SANDBOX_STATE = mds("INVALID_SANDBOX_STATE");
  public static final MDSExceptionKey INVALID_TENANT_SCOPE = mds("INVALID_TENANT_SCOPE");
  public static final MDSExceptionKey LOCALREF_UNEXPECTED = mds("LOCALREF_UNEXPECTED");
  public static final MDSExceptionKey LOCAL_NAME_MISSING = mds("LOCAL_NAME_MISSING");
  public static final MDSExceptionKey NULL_ATTRIBUTE_VALUE = mds("NULL_ATTRIBUTE_VALUE");
  public static final MDSExceptionKey PM_PKG_READ_UNSUPPORTED_ON_SCMS = mds("PM_PKG_READ_UNSUPPORTED_ON_SCMS");
  public static final MDSExceptionKey QAPI_INVALID_PARAMETER = mds("QAPI_INVALID_PARAMETER");
  public static final MDSExceptionKey READONLY_SANDBOX_METADATA = mds("READONLY_SANDBOX_METADATA");
  public static final MDSExceptionKey RELATIVEREF_UNEXPECTED = mds("RELATIVEREF_UNEXPECTED");
  public static final MDSExceptionKey SANDBOX_METADATA_UPDATE_FAILED = mds("SANDBOX_METADATA_UPDATE_FAILED");
  public static final MDSExceptionKey SBAPPLY_AUTO_MERGE_FAILED = mds("SBAPPLY_AUTO_MERGE_FAILED");
  public static final MDSExceptionKey SO_READ_ERROR = mds("SO_READ_ERROR");
  public static final MDSExceptionKey SPECIFIC_INVALID_CHARACTER = mds("SPECIFIC_INVALID_CHARACTER");
  public static final MDSExceptionKey TENANTID_CREATION_FAILED = mds("TENANTID_CREATION_FAILED");

  private final String mBundleName;
  private final String mKey;
}
