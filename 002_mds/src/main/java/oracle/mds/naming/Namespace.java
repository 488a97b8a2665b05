package oracle.mds.naming;

import java.util.Objects;

import oracle.mds.exception.InvalidNamespaceException;
import oracle.mds.internal.util.StringUtil;
import oracle.mds.multitenancy.TenantScope;

/**
 * @product MDS
 *
 * A namespace: a package path and everything below it, optionally restricted to the base
 * documents or the customizations.
 */
public final class Namespace
{
  private Namespace(String path, NamespaceRestriction restriction)
  {
    mPath = path;
    mRestriction = restriction;
  }

  /**
   * @param path absolute package path, e.g. "/a/b"
   * @param restriction restriction, or null for none
   */
  public static Namespace create(String path, NamespaceRestriction restriction)
    throws InvalidNamespaceException
  {
    return new Namespace(StringUtil.stripTrailingPackageSeparator(path), restriction);
  }

  /** The namespace of the document's package, with the given restriction. */
  public static Namespace create(DocumentName docName, NamespaceRestriction restriction)
    throws InvalidNamespaceException
  {
    return create(docName.getPackageName(), restriction);
  }

  /** The namespace of a path, with no restriction. */
  public static Namespace create(String path)
    throws InvalidNamespaceException
  {
    return create(path, (NamespaceRestriction)null);
  }

  /**
   * A namespace whose documents and customizations are of the given tenant scopes, e.g. a
   * sandbox's copy of a namespace for the current tenant.
   */
  public static Namespace create(String path, NamespaceRestriction restriction,
                                 TenantScope docScope, TenantScope custScope)
    throws InvalidNamespaceException
  {
    Namespace namespace = create(path, restriction);
    namespace.mDocScope = docScope;
    namespace.mCustScope = custScope;
    return namespace;
  }

  public String getPath()
  {
    return mPath;
  }

  public NamespaceRestriction getRestriction()
  {
    return mRestriction;
  }

  /** Whether the other namespace's path is this path or below it. */
  public boolean includes(Namespace other)
  {
    return mPath.equals("/") || other.mPath.equals(mPath) || other.mPath.startsWith(mPath + "/");
  }

  @Override
  public boolean equals(Object obj)
  {
    return obj instanceof Namespace && mPath.equals(((Namespace)obj).mPath) &&
      mRestriction == ((Namespace)obj).mRestriction && mDocScope == ((Namespace)obj).mDocScope &&
      mCustScope == ((Namespace)obj).mCustScope;
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(mPath, mRestriction);
  }

  @Override
  public String toString()
  {
    return mRestriction == null ? mPath : mPath + " (" + mRestriction + ")";
  }

  private final String mPath;
  private final NamespaceRestriction mRestriction;
  private TenantScope mDocScope;
  private TenantScope mCustScope;
}
