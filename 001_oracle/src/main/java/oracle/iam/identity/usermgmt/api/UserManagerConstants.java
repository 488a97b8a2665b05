package oracle.iam.identity.usermgmt.api;

public interface UserManagerConstants {

    /** User attributes; the id is the column of usr that holds the attribute. */
    enum AttributeName {
        USER_LOGIN("usr_login"),
        STATUS("usr_status");

        private final String id;

        AttributeName(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
