package oracle.iam.configservice.api;

public interface Constants {

    /** The entities the configuration service describes. */
    enum Entity {
    }
}
