/*
 * Serves a store whose documents are plain files under one root folder. A lookup appends the
 * absolute name to the root and wraps an existing regular file as a URLPDocument holding its URL.
 * A later read opens that URL through PersistenceUtils.readURL. Queries search the same root with
 * a FileSearchStrategy. GUID, package and resource lookups throw UnsupportedOperationException.
 */
package oracle.mds.internal.persistence.file;

import java.io.File;
import java.net.MalformedURLException;
import java.util.Iterator;

import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.exception.MDSRuntimeException;
import oracle.mds.internal.persistence.MetadataStoreQuery;
import oracle.mds.internal.persistence.PersistenceUtils;
import oracle.mds.internal.query.QueryImpl;
import oracle.mds.naming.DocumentName;
import oracle.mds.naming.PackageName;
import oracle.mds.naming.ResourceName;
import oracle.mds.persistence.MDSGUID;
import oracle.mds.persistence.MDSIOException;
import oracle.mds.persistence.MetadataStore;
import oracle.mds.persistence.MetadataStoreConnection;
import oracle.mds.persistence.PContext;
import oracle.mds.persistence.PDocument;
import oracle.mds.persistence.PPackage;
import oracle.mds.query.Query;
import oracle.mds.query.QueryIterator;

import org.xml.sax.InputSource;

/**
 * A connection to a folder store: the document "/a/x.xml" is the file a/x.xml under the root
 * folder.
 */
public class FileMSConnection extends MetadataStoreConnection
{
  public FileMSConnection(MetadataStore store, String rootPath)
  {
    super(store);
    mRootPath = rootPath;
  }

  @Override
  public QueryIterator executeQuery(Query query)
  {
    MetadataStoreQuery storeQuery = new MetadataStoreQuery((QueryImpl)query);
    // Only this connection's root folder is searched, starting from the package prefixes of the
    // query's name conditions.
    SearchStrategy search = new FileSearchStrategy(new String[] { mRootPath });
    return new BasicQueryStrategy(storeQuery, this, search).execute();
  }

  @Override
  protected PDocument getStoreDocument(DocumentName name, PContext context, boolean includeDeletedDoc)
  {
    // The absolute name starts with "/", so it is appended as it is: root "/m" and "/a/x.xml" give
    // "/m/a/x.xml".
    File file = new File(mRootPath + name.getAbsoluteName());
    try
    {
      // A missing path or a folder gives null, meaning not found; the context and
      // includeDeletedDoc are not used.
      return file.isFile() ? new URLPDocument(name, file.toURI().toURL()) : null;
    }
    catch (MalformedURLException e)
    {
      // The checked URL error is rethrown unchecked.
      throw new MDSRuntimeException(e);
    }
  }

  /** Files have no GUID. */
  @Override
  protected PDocument getStoreDocument(PContext context, ResourceName relativeTo, MDSGUID guid,
                                       boolean includeDeletedDoc)
  {
    MDSException me = new MDSException(MDSExceptionKey.GUID_FEATURE_NOT_IMPLEMENTED_YET);
    throw new UnsupportedOperationException(me.getLocalizedMessage());
  }

  @Override
  protected InputSource readDocument(PDocument document)
    throws MDSIOException
  {
    // The cast holds for documents this connection made; any other document class fails with
    // ClassCastException.
    URLPDocument urlDoc = (URLPDocument)document;
    return PersistenceUtils.readURL(urlDoc.getDocumentName(), urlDoc.getFileURL());
  }

  /** Packages are listed by name queries; package reads are not supported. */
  @Override
  protected PPackage getStorePackage(PContext context, PackageName name)
  {
    throw new UnsupportedOperationException();
  }

  @Override
  protected Iterator getStoreResources(PPackage parentPackage)
  {
    throw new UnsupportedOperationException();
  }

  /**
   * The connection holds nothing open; each read hands its stream to the caller inside the
   * InputSource.
   */
  @Override
  public void doClose()
  {
  }

  private final String mRootPath;
}
