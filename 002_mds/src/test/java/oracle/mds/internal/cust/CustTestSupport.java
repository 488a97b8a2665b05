/*
 * Builds customization classes and class lists for the customization tests, and reads layer names
 * back out of a class list so tests can compare them with plain lists.
 */
package oracle.mds.internal.cust;

import java.util.ArrayList;
import java.util.List;

import oracle.mds.core.MetadataObject;
import oracle.mds.core.RestrictedSession;
import oracle.mds.cust.CacheHint;
import oracle.mds.cust.CustClassList;
import oracle.mds.cust.CustomizationClass;

/** Customization classes with fixed values, as an application writes them. */
public final class CustTestSupport
{
  private CustTestSupport()
  {
  }

  /**
   * The returned class ignores session and object and always gives the same values array and the
   * USER cache hint; calling with no values gives an empty array.
   */
  public static CustomizationClass cc(final String name, final String... values)
  {
    return new CustomizationClass()
    {
      public String getName()
      {
        return name;
      }

      public String[] getValue(RestrictedSession sess, MetadataObject mo)
      {
        return values;
      }

      public CacheHint getCacheHint()
      {
        return CacheHint.USER;
      }
    };
  }

  static CustClassList list(CustomizationClass... classes)
  {
    return new CustClassList(classes);
  }

  /** The layer names of a class list, or null. */
  static List<String> names(CustClassList list)
  {
    if (list == null)
      return null;
    // Names are read in list order through size and item, so comparisons also check the order of
    // the layers.
    List<String> names = new ArrayList<String>();
    for (int i = 0; i < list.size(); i++)
      names.add(list.item(i).getName());
    return names;
  }
}
