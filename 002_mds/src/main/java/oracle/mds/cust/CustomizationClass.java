package oracle.mds.cust;

import oracle.mds.core.MetadataObject;
import oracle.mds.core.RestrictedSession;
import oracle.mds.naming.MOName;

/**
 * @product MDS
 *
 * A customization layer, implemented by the application: its name (e.g. "site") and the values
 * in force for a metadata object in a session (e.g. "s1"); each value gives one customization
 * document.
 */
public abstract class CustomizationClass
{
  /** The name of the layer. */
  public abstract String getName();

  /** The layer values in force, in order; null or no values give no layer. */
  public abstract String[] getValue(RestrictedSession sess, MetadataObject mo);

  public abstract CacheHint getCacheHint();

  /** The base document whose customizations the layer holds: by default, the object itself. */
  public MOName getBaseRef(RestrictedSession sess, MetadataObject mo)
  {
    return mo.getReference().getMOName();
  }
}
