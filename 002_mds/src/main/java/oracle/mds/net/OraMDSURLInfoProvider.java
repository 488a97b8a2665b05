package oracle.mds.net;

/**
 * @product MDS
 *
 * Supplied by a caller of {@link MDSURLHelper#setMDSSession(oracle.mds.core.MDSSession, boolean,
 * OraMDSURLInfoProvider)}; kept in the session property "oramds_urlinfo_provider".
 */
public interface OraMDSURLInfoProvider
{
}
