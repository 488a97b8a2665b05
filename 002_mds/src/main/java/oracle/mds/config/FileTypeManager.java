package oracle.mds.config;

/**
 * @product MDS
 *
 * The file types (extensions) of an MDS instance's documents.
 */
public class FileTypeManager
{
}
