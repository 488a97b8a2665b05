package oracle.mds.internal.persistence.db;

import java.util.HashMap;
import java.util.Map;

/**
 * Where a database store finds its database, as named properties.
 */
public abstract class DatabaseContext
{
  public Object getProperty(String name)
  {
    return mProperties.get(name);
  }

  public void setProperty(String name, Object value)
  {
    mProperties.put(name, value);
  }

  private final Map<String, Object> mProperties = new HashMap<String, Object>();
}
