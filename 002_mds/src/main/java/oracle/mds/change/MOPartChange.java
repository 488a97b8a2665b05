package oracle.mds.change;

/**
 * @product MDS
 *
 * A change to one part of a metadata object.
 */
public interface MOPartChange
{
}
