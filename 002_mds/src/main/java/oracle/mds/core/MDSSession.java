package oracle.mds.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @product MDS
 *
 * A session on an MDS instance, with its own properties.
 */
public class MDSSession implements RestrictedSession
{
  public MDSSession(MDSInstance instance)
  {
    this(instance, new SessionOptions(null, null));
  }

  public MDSSession(MDSInstance instance, SessionOptions options)
  {
    mInstance = instance;
    mOptions = options;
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

  private final MDSInstance mInstance;
  private final SessionOptions mOptions;
  private final Map<String, Object> mProperties = new ConcurrentHashMap<String, Object>();
}
