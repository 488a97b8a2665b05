package oracle.mds.internal.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The properties of one operation on a metadata object, e.g. the loading of its customized
 * document; the model reads them while it changes the document.
 */
public class MDSContext
{
  public Object getProperty(String name)
  {
    return mProperties.get(name);
  }

  /** Sets a property; a null value removes it. */
  public void setProperty(String name, Object value)
  {
    if (value == null)
      mProperties.remove(name);
    else
      mProperties.put(name, value);
  }

  private final Map<String, Object> mProperties = new HashMap<String, Object>();
}
