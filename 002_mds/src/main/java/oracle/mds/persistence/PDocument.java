package oracle.mds.persistence;

/**
 * @product MDS
 *
 * A document as a metadata store holds it.
 */
public interface PDocument
{
}
