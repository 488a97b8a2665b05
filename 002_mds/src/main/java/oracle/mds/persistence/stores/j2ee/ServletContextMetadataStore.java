package oracle.mds.persistence.stores.j2ee;

import javax.servlet.ServletContext;

import oracle.mds.internal.persistence.file.ServletContextMSConnection;
import oracle.mds.persistence.MetadataStore;
import oracle.mds.persistence.MetadataStoreConnection;

/**
 * @product MDS
 *
 * A read-only metadata store over the resources of a web application: the document
 * "/a/x.xml" is the resource "/a/x.xml" of the javax.servlet.ServletContext that a session's
 * PContext carries.
 */
public class ServletContextMetadataStore extends MetadataStore
{
  @Override
  public MetadataStoreConnection createConnection()
  {
    return new ServletContextMSConnection(this);
  }

  /**
   * The metadata root of a web application: its context path without the leading "/", or null
   * for the root context.
   */
  public static String getWebAppMDSRoot(ServletContext context)
  {
    String path = context.getContextPath();
    return path == null || path.length() <= 1 ? null : path.substring(1);
  }
}
