package oracle.mds.core;

/**
 * @product MDS
 *
 * A predicate on the extended metadata (MDX) of metadata objects.
 */
public interface Predicate
{
}
