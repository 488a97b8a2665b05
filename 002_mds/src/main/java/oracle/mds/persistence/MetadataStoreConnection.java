package oracle.mds.persistence;

import java.util.Iterator;

import oracle.mds.internal.util.MDSTimer;
import oracle.mds.naming.DocumentName;
import oracle.mds.naming.PackageName;
import oracle.mds.naming.ResourceName;
import oracle.mds.query.Query;
import oracle.mds.query.QueryIterator;

import org.xml.sax.InputSource;

/**
 * @product MDS
 *
 * A connection to a metadata store: finds and reads its documents and runs queries on it.
 */
public abstract class MetadataStoreConnection
{
  protected MetadataStoreConnection(MetadataStore store)
  {
    mStore = store;
  }

  public MetadataStore getMetadataStore()
  {
    return mStore;
  }

  public MDSTimer getGetDocumentTimer()
  {
    return mGetDocumentTimer;
  }

  public MDSTimer getReadDocumentTimer()
  {
    return mReadDocumentTimer;
  }

  /**
   * @return the document, or null if the store does not hold it
   */
  public PDocument getDocument(PContext context, DocumentName name)
  {
    return getStoreDocument(name, context, false);
  }

  /** The content of a document this connection found. */
  public InputSource read(PDocument document)
    throws MDSIOException
  {
    return readDocument(document);
  }

  public void close()
  {
    doClose();
  }

  public abstract QueryIterator executeQuery(Query query);

  public abstract void doClose();

  protected abstract PDocument getStoreDocument(DocumentName name, PContext context,
                                                boolean includeDeletedDoc);

  protected abstract PDocument getStoreDocument(PContext context, ResourceName relativeTo,
                                                MDSGUID guid, boolean includeDeletedDoc);

  protected abstract InputSource readDocument(PDocument document)
    throws MDSIOException;

  protected abstract PPackage getStorePackage(PContext context, PackageName name);

  protected abstract Iterator getStoreResources(PPackage parentPackage);

  private final MetadataStore mStore;
  private final MDSTimer mGetDocumentTimer = new MDSTimer("getDocument");
  private final MDSTimer mReadDocumentTimer = new MDSTimer("readDocument");
}
