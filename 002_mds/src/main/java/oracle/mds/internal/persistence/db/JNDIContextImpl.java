package oracle.mds.internal.persistence.db;

/**
 * A database reached through a data source bound at a JNDI location.
 */
public class JNDIContextImpl extends DatabaseContext
{
  /** The JNDI location of the data source. */
  public static final String JNDI_LOCATION = "jndi-datasource";
  /** The name of the repository, used in messages; may be null. */
  public static final String REPOS_NAME = "repository-name";

  public JNDIContextImpl(String jndiLocation, String reposName)
  {
    setProperty(JNDI_LOCATION, jndiLocation);
    if (reposName != null)
      setProperty(REPOS_NAME, reposName);
  }
}
