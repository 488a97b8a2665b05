package oracle.mds.internal.config.jaxb;

/**
 * Bean of the MDS config schema, which is not in the repository: it holds no fields yet.
 */
public class MatchType {
}
