// Stand-in for the XML grammar framework's metadata provider (oracle.bali.xml.metadata), which no
// public registry serves. The framework reads these items from the type's grammar; here they are
// kept in memory, set per key and item name.
package oracle.bali.xml.metadata;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.bali.xml.grammar.QualifiedName;

public class MetadataProvider
{
  /** The item of the given name for the given key, or null. */
  public Object getMetadataItem(XmlKey key, QualifiedName itemName)
  {
    return mItems.get(Arrays.asList(key, itemName));
  }

  /** Sets the item of the given name for the given key; null removes it. */
  public void setMetadataItem(XmlKey key, QualifiedName itemName, Object value)
  {
    if (value == null)
      mItems.remove(Arrays.asList(key, itemName));
    else
      mItems.put(Arrays.asList(key, itemName), value);
  }

  private final Map<List<Object>, Object> mItems = new ConcurrentHashMap<List<Object>, Object>();
}
