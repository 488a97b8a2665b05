package oracle.mds.internal.persistence.file;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;

import javax.servlet.ServletContext;

import oracle.adf.share.perf.TimerToken;
import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.exception.MDSRuntimeException;
import oracle.mds.internal.persistence.PersistenceUtils;
import oracle.mds.internal.util.MDSDebugLogLevel;
import oracle.mds.internal.util.MDSLogger;
import oracle.mds.internal.util.MDSTimer;
import oracle.mds.naming.DocumentName;
import oracle.mds.naming.PackageName;
import oracle.mds.naming.ResourceName;
import oracle.mds.persistence.MDSGUID;
import oracle.mds.persistence.MDSIOException;
import oracle.mds.persistence.MetadataStore;
import oracle.mds.persistence.PContext;
import oracle.mds.persistence.PDocument;
import oracle.mds.persistence.PPackage;
import oracle.mds.persistence.stores.j2ee.ServletContextMetadataStore;
import oracle.mds.query.Query;
import oracle.mds.query.QueryIterator;

import org.xml.sax.InputSource;

  /**
 * This class provides MetadataStore implementation for given ServletContext.
 * Note: the ServletContext is passed in via the PContext.
 *
 */
public final class ServletContextMSConnection extends ReadOnlyMSConnection {
  /**
   * Noun passed to MDSLogger.entering for trace entries from this class.
   */
  private static final String NOUN_NAME = "/oracle/mds/internal/j2ee/ServletContextMSConnection/";

  /**
   * Constructor for ServletContextMSConnection.
   * @param store MetadataStore
   */
  public ServletContextMSConnection(MetadataStore store) {
    super(store);
  }

  /** 
   * Execute a query on this connection.
   * The query should be Mode.METADATA, as the targetNamespace
   * detail is irrelevant.
   *
   * @param query The filter to restrict the results.
   * @see Query
   * @return An iterator for the query result.
   */
  @Override
  public QueryIterator executeQuery(Query query) {
    // this implementation supports simple query - nothing needed for simple query
    return new DummyQueryIterator();
  }

  /**
   * This method is primarily used by the MDSSession.
   *
   * @param docName the document name
   * @return null if the MDS document does not exist
   */
  @Override
  protected PDocument getStoreDocument(DocumentName docName, PContext pContext,
                                       boolean includeDeletedDoc) {
    // The timer is stopped on each normal return, and cleanup runs in finally on every path,
    // including the ClassCastException path, which does not stop it.
    MDSTimer getDocumentTimer = getGetDocumentTimer();
    TimerToken token = null;
    try {
      token = getDocumentTimer.start();

      if (MDSLogger.willLog(MDSDebugLogLevel.TRACE)) {
        MDSLogger.entering(NOUN_NAME, "getDocument",
                           new Object[] { docName });
      }

      // for SCMS, we need to check for servlet context
      // if it is here, we will find the file from the context and
      // return, otherwise return null
      Object srvCtxObj = pContext.getServletContextAsObject();

      String fullName = docName.getAbsoluteName();
      String webAppRoot = null;
      URL url = null;
      // Without a servlet context in the PContext, every lookup returns null rather than failing.
      if (srvCtxObj != null) {
        // If the context object is not a ServletContext, the ClassCastException is caught below
        // and rethrown as MDSRuntimeException.
        ServletContext srvCtx = (ServletContext)srvCtxObj;
        // A null URL means the web application has no such resource, and the method returns null.
        url = srvCtx.getResource(fullName);
        if (url != null) {
          // The web application root is looked up only after the resource is found.
          webAppRoot = ServletContextMetadataStore.getWebAppMDSRoot(srvCtx);
          PDocument pDoc = new ServletContextPDocument(pContext, docName,
                                                       getMetadataStore(),
                                                       url, webAppRoot);
          getDocumentTimer.stop(token);
          return pDoc;
        }
      }
      getDocumentTimer.stop(token);
      return null;
    }
    catch (ClassCastException e) {
      throw new MDSRuntimeException(e);
    }
    catch (MalformedURLException e1) {
      // A name that the servlet context rejects as malformed is reported as a missing document.
      getDocumentTimer.stop(token);
      return null;
    }
    finally { 
      getDocumentTimer.cleanup(token);
    }
  }

  /**
   * Returns a PDocument represented by the given Guid relative to the given 
   * ResourceName.  Throws an UnsupportedOperationException since Guid's are not 
   * applicable for file based PStores.
   */
  @Override
  protected PDocument getStoreDocument(PContext pContext,
                                       ResourceName relativeTo,
                                       MDSGUID mdsGuid,
                                       boolean includeDeletedDoc) {
    // GUID lookups always fail; the message text comes from the MDSException key.
    MDSException me = new MDSException(MDSExceptionKey.GUID_FEATURE_NOT_IMPLEMENTED_YET);
    throw new UnsupportedOperationException(me.getLocalizedMessage());
  }
    
  /**
   * Fetch the body of the document.
   *
   * @return the body in an InputSource
   */
  @Override
  protected InputSource readDocument(PDocument document) throws MDSIOException {
    MDSTimer readDocumentTimer = getReadDocumentTimer();
    TimerToken token = null;
    try {
      token = readDocumentTimer.start();

      if (MDSLogger.willLog(MDSDebugLogLevel.TRACE)) {
        MDSLogger.entering(NOUN_NAME, "readDocument",
                           new Object[] { document.getDocumentName().
                                          getAbsoluteName() });
      }

      // cast the document to get the URL
      URLPDocument urlPd = (URLPDocument)document;
      // The document must be a URLPDocument, since the cast above throws otherwise. The body is
      // read from the URL captured when the document was looked up.
      InputSource src =
        PersistenceUtils.readURL(urlPd.getDocumentName(), urlPd.getFileURL());
      readDocumentTimer.stop(token);
      return src;
    } finally {
      readDocumentTimer.cleanup(token);
    }
  }
  
  /**
   * Package reads are not supported on this store; always throws
   * an UnsupportedOperationException.
   * 
   * @param pName The package name.
   * @return never returns normally.
   */
  @Override
  protected PPackage getStorePackage(PContext pContext , PackageName pName) {
    // Package reads always fail on this store.
    MDSException me = new MDSException(MDSExceptionKey.PM_PKG_READ_UNSUPPORTED_ON_SCMS);
    throw new UnsupportedOperationException(me.getLocalizedMessage());
  }
  
  /**
   * Package reads are not supported on this store; always throws
   * an UnsupportedOperationException.
   * 
   * @param parentPackage The #<code>PPackage</code> instance for which
   *                      we are trying to load the children.
   * @return never returns normally.
   */
  @Override
  protected Iterator getStoreResources(PPackage parentPackage) {
	  // Listing package contents always fails, for the same reason as getStorePackage.
	  MDSException me = new MDSException(MDSExceptionKey.PM_PKG_READ_UNSUPPORTED_ON_SCMS);
	  throw new UnsupportedOperationException(me.getLocalizedMessage());
  }
  
  /**
   * Nothing is held open, so closing has nothing to release.
   */
  @Override
  public void doClose() {
    // do nothing for ServletContext Metadata Store
  }
}
