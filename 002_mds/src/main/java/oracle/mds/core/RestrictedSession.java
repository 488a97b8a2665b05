package oracle.mds.core;

/**
 * @product MDS
 *
 * The view of a session that customization classes get.
 */
public interface RestrictedSession
{
}
