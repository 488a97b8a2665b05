package oracle.mds.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.mds.internal.core.MOLoader;
import oracle.mds.naming.DocumentName;
import oracle.mds.persistence.MDSIOException;
import oracle.mds.persistence.PContext;
import oracle.mds.persistence.PDocument;

import org.xml.sax.InputSource;

/**
 * @product MDS
 *
 * A session on an MDS instance, with its own properties; it reads the documents of the
 * instance's store in its PContext.
 */
public class MDSSession implements RestrictedSession
{
  public MDSSession(MDSInstance instance)
  {
    this(instance, new SessionOptions(null, null));
  }

  public MDSSession(MDSInstance instance, SessionOptions options)
  {
    this(instance, options, new PContext());
  }

  /**
   * @param context the context of the reads, e.g. one carrying a web application's servlet
   *        context for a {@link oracle.mds.persistence.stores.j2ee.ServletContextMetadataStore}
   */
  public MDSSession(MDSInstance instance, SessionOptions options, PContext context)
  {
    mInstance = instance;
    mOptions = options;
    mContext = context;
  }

  public SessionOptions getSessionOptions()
  {
    return mOptions;
  }

  public MDSInstance getMDSInstance()
  {
    return mInstance;
  }

  public Object getProperty(String name)
  {
    return mProperties.get(name);
  }

  /**
   * Sets a property of this session; a null value removes it.
   */
  public void setProperty(String name, Object value)
  {
    if (value == null)
      mProperties.remove(name);
    else
      mProperties.put(name, value);
  }

  /**
   * A document of the instance's store, through the instance's document cache.
   *
   * @return the document, or null if the store does not hold it
   */
  public PDocument getDocument(DocumentName name)
  {
    return mInstance.getPersistenceManager().getDocument(mContext, name);
  }

  /** The content of a document this session found. */
  public InputSource readDocument(PDocument document)
    throws MDSIOException
  {
    return mInstance.getPersistenceManager().readDocument(document);
  }

  /**
   * A metadata object of the instance's store: its document with the customization documents of
   * the layers in force (those of the session's, else the instance's, customization
   * configuration) applied in order.
   */
  public MetadataObject getMetadataObject(MOReference reference)
    throws MetadataNotFoundException
  {
    return MOLoader.load(this, reference);
  }

  private final MDSInstance mInstance;
  private final SessionOptions mOptions;
  private final PContext mContext;
  private final Map<String, Object> mProperties = new ConcurrentHashMap<String, Object>();
}
