package oracle.mds.internal.persistence.file;

import java.net.URL;

import oracle.mds.naming.DocumentName;
import oracle.mds.persistence.MetadataStore;
import oracle.mds.persistence.PContext;

/**
 * A document of a web application, with the application's metadata root.
 */
public class ServletContextPDocument extends URLPDocument
{
  ServletContextPDocument(PContext context, DocumentName name, MetadataStore store, URL url,
                          String webAppRoot)
  {
    super(name, url);
    mWebAppRoot = webAppRoot;
  }

  /** The web application's metadata root, without a leading "/"; null for none. */
  public String getWebAppRoot()
  {
    return mWebAppRoot;
  }

  private final String mWebAppRoot;
}
