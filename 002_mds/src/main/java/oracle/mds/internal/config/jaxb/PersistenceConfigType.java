package oracle.mds.internal.config.jaxb;

/**
 * Bean of the MDS config schema, which is not in the repository: it holds no fields yet.
 */
public class PersistenceConfigType {
    public static class AutoPurge {
    }
    public static class ExternalChangeDetection {
    }
    public static class MetadataStoreUsages {
    }
    public static class ReadOnlyMode {
    }
    public static class RetryConnection {
    }
}
