package oracle.mds.mopart;

/**
 * @product MDS
 *
 * The content of one part of a metadata object.
 */
public interface MOPartContent
{
}
