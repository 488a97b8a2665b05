package oracle.mds.internal.persistence.file;

import oracle.mds.persistence.PDocument;

/**
 * Helpers for the documents of web applications.
 */
public final class J2EEUtils
{
  private J2EEUtils()
  {
  }

  /**
   * The web application root (context path, without a leading "/") of a document read from a
   * servlet context, else null.
   */
  public static String getWebAppRoot(PDocument pDoc)
  {
    return pDoc instanceof ServletContextPDocument ? ((ServletContextPDocument)pDoc).getWebAppRoot() : null;
  }
}
