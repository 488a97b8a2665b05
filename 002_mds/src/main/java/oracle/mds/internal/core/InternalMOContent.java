package oracle.mds.internal.core;

/**
 * The content of a metadata object as the library holds it.
 */
public interface InternalMOContent
{
}
