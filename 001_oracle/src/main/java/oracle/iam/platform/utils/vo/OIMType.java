package oracle.iam.platform.utils.vo;

/** The server's entity types, as a request names the entity it is about. */
public enum OIMType {
    ApplicationInstance
}
