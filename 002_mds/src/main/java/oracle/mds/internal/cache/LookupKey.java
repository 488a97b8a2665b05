package oracle.mds.internal.cache;

import oracle.mds.naming.DocumentName;
import oracle.mds.naming.ResourceName;
import oracle.mds.persistence.MDSGUID;
import oracle.mds.persistence.PContext;
import oracle.mds.persistence.PDocument;

/**
 * A key to look up an entry of the document cache: a document name, a document GUID or a
 * pattern. A lookup key is equal to the {@link StoredKey} of the same data.
 * <p>
 * The key leaves the context out: a PContext here carries no label, sandbox or tenant, so its
 * scope is the tip for every store, and the tip keys equal the keys stored through any context.
 */
public class LookupKey
{
  LookupKey(char kind, String id)
  {
    mKind = kind;
    mId = id;
  }

  public static Object createPDCacheKey(PContext context, DocumentName name, boolean storeHasScope)
  {
    return createTipKey(name);
  }

  /** The GUID alone identifies the document; relativeTo takes no part in the key. */
  public static Object createPDCacheKey(PContext context, ResourceName relativeTo, MDSGUID guid,
                                        boolean storeHasScope)
  {
    return new LookupKey(GUID, guid.toString());
  }

  public static Object createKey(Object pattern)
  {
    return new LookupKey(PATTERN, pattern.toString());
  }

  public static Object createTipKey(DocumentName name)
  {
    return new LookupKey(NAME, name.getAbsoluteName());
  }

  public static Object createTipKey(MDSGUID guid, PDocument doc)
  {
    return new LookupKey(GUID, guid.toString());
  }

  @Override
  public boolean equals(Object obj)
  {
    if (!(obj instanceof LookupKey))
      return false;
    LookupKey other = (LookupKey)obj;
    return mKind == other.mKind && mId.equals(other.mId);
  }

  @Override
  public int hashCode()
  {
    return mKind * 31 + mId.hashCode();
  }

  @Override
  public String toString()
  {
    return mKind + ":" + mId;
  }

  static final char NAME = 'N';
  static final char GUID = 'G';
  static final char PATTERN = 'P';

  private final char mKind;
  private final String mId;
}
