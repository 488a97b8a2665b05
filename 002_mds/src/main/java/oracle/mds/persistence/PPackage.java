package oracle.mds.persistence;

/**
 * @product MDS
 *
 * A package (folder) as a store found it.
 */
public interface PPackage
{
}
