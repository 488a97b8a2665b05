package oracle.iam.passwordmgmt.vo;

import java.util.Map;

/** A user as password management sees it: the user key and the attributes that select a policy. */
public class UserInfo {

    private final String userKey;
    private final Map<String, Object> attributes;

    public UserInfo(String userKey, Map<String, Object> attributes) {
        this.userKey = userKey;
        this.attributes = attributes;
    }

    public String getUserKey() {
        return userKey;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }
}
