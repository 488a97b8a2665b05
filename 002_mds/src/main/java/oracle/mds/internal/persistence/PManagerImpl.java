package oracle.mds.internal.persistence;

import oracle.mds.internal.core.CorePDCacheStrategy;
import oracle.mds.naming.DocumentName;
import oracle.mds.persistence.DocumentsPChange;
import oracle.mds.persistence.MDSIOException;
import oracle.mds.persistence.MetadataStore;
import oracle.mds.persistence.MetadataStoreConnection;
import oracle.mds.persistence.PChange;
import oracle.mds.persistence.PContext;
import oracle.mds.persistence.PDocument;
import oracle.mds.persistence.PManager;
import oracle.mds.sandbox.persistence.SandboxPChange;

import org.xml.sax.InputSource;

/**
 * The persistence manager of an MDS instance: reads the documents of its metadata store through
 * the document cache, which the store's changes keep current, and holds the instance's namespace
 * rules.
 */
public class PManagerImpl implements PManager
{
  /** The most documents (and not-found marks) the cache holds. */
  public static final int MAX_CACHED_DOCUMENTS = 1000;

  /**
   * @param store the metadata store, or null for none (nothing can be read)
   * @param namespaceRules stores, tenant namespaces and tenant layers, or null for none
   */
  public PManagerImpl(MetadataStore store, NamespaceRules namespaceRules)
  {
    mStore = store;
    mNamespaceRules = namespaceRules;
    mCache = new PDCache(-1, MAX_CACHED_DOCUMENTS, null, String.valueOf(store));
    mCache.setStrategy(CorePDCacheStrategy.getOrCreateInstance());
    if (store != null)
      store.addPManager(this);
  }

  public MetadataStore getMetadataStore()
  {
    return mStore;
  }

  public NamespaceRules getNamespaceRules()
  {
    return mNamespaceRules;
  }

  public synchronized MetadataStoreConnection getConnection()
  {
    if (mConnection == null)
      mConnection = mStore.createConnection();
    return mConnection;
  }

  /**
   * A document of the store, from the cache where it holds the name (a document or a
   * not-found mark), else from the store, and then cached.
   *
   * @return the document, or null if the store does not hold it
   */
  public PDocument getDocument(PContext context, DocumentName name)
  {
    PDCache cache = mCache.getPDCache(this, context, name);
    Object cached = cache.get(context, name, false);
    if (cached == PDCache.NOT_FOUND)
      return null;
    if (cached instanceof PDocument)
      return (PDocument)cached;

    PDocument doc = getConnection().getDocument(context, name);
    if (doc == null)
      cache.markNotFound(context, name, false);
    else
      cache.put(context, doc, false, false);
    return doc;
  }

  public InputSource readDocument(PDocument document)
    throws MDSIOException
  {
    return getConnection().read(document);
  }

  public void handlePChange(PChange change)
  {
    if (change instanceof DocumentsPChange)
      mCache.handleDocumentsPChange((DocumentsPChange)change);
    else if (change instanceof SandboxPChange)
      mCache.getPDCache((SandboxPChange)change).handlePChange((SandboxPChange)change);
  }

  private final MetadataStore mStore;
  private final NamespaceRules mNamespaceRules;
  private final PDCache mCache;
  private MetadataStoreConnection mConnection;
}
