package oracle.mds.persistence;

/**
 * @product MDS
 *
 * The context of a session's reads: here the tip of the store (no label, sandbox or tenant) and,
 * in a web application, its servlet context.
 */
public class PContext
{
  public PContext()
  {
    this(null);
  }

  /**
   * @param servletContext the web application's javax.servlet.ServletContext, or null
   */
  public PContext(Object servletContext)
  {
    mServletContext = servletContext;
  }

  public Object getServletContextAsObject()
  {
    return mServletContext;
  }

  private final Object mServletContext;
}
