package oracle.mds.persistence;

/**
 * @product MDS
 *
 * The persistence manager of an MDS instance.
 */
public interface PManager
{
}
