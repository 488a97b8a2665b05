package oracle.mds.internal.persistence;

import java.io.IOException;
import java.net.URL;

import oracle.mds.config.PConfig;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.naming.DocumentName;
import oracle.mds.naming.Namespace;
import oracle.mds.persistence.MDSIOException;
import oracle.mds.persistence.MetadataStore;

import org.xml.sax.InputSource;

/**
 * Helpers of the stores.
 */
public final class PersistenceUtils
{
  private PersistenceUtils()
  {
  }

  /**
   * Opens a document's content at a URL.
   *
   * @throws MDSIOException naming the document if the URL cannot be read
   */
  public static InputSource readURL(DocumentName name, URL url)
    throws MDSIOException
  {
    try
    {
      InputSource source = new InputSource(url.openStream());
      source.setSystemId(url.toString());
      return source;
    }
    catch (IOException e)
    {
      throw new MDSIOException(e, MDSExceptionKey.SO_READ_ERROR, name.getAbsoluteName());
    }
  }

  /** The metadata store of a namespace in the configuration, or null when none holds it. */
  public static MetadataStore getMetadataStore(PConfig pConfig, Namespace namespace)
  {
    return pConfig.getNamespaceRules().getStoreForNamespace(namespace);
  }
}
