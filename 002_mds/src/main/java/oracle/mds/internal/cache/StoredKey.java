package oracle.mds.internal.cache;

import oracle.mds.naming.DocumentName;
import oracle.mds.persistence.PContext;
import oracle.mds.persistence.PDocument;

/**
 * The key under which an entry of the document cache is stored; equal to the
 * {@link LookupKey} of the same data.
 */
public final class StoredKey extends LookupKey
{
  private StoredKey(char kind, String id)
  {
    super(kind, id);
  }

  public static StoredKey createPDCacheKey(PContext context, DocumentName name, boolean storeHasScope)
  {
    return new StoredKey(NAME, name.getAbsoluteName());
  }

  /**
   * @param byGuid whether the key is the document's GUID rather than its name
   */
  public static StoredKey createPDCacheKey(PContext context, PDocument doc, boolean byGuid,
                                           boolean storeHasScope)
  {
    return byGuid ? new StoredKey(GUID, doc.getGUID().toString())
                  : new StoredKey(NAME, doc.getDocumentName().getAbsoluteName());
  }

  public static Object create(Object pattern)
  {
    return new StoredKey(PATTERN, pattern.toString());
  }
}
