package oracle.mds.naming;

import java.util.Objects;

import oracle.mds.exception.InvalidNamespaceException;
import oracle.mds.internal.util.StringUtil;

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
      mRestriction == ((Namespace)obj).mRestriction;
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
}
