package oracle.mds.persistence;

/**
 * @product MDS
 *
 * A store of metadata documents.
 */
public abstract class MetadataStore
{
}
