/*
 * Holds an entity key and a mutable attribute map. Callers fill the map through getAttributes, as
 * UserManagerImpl does with column values.
 */
package oracle.iam.identity.vo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * An identity: its key and the attribute values read for it.
 */
public class Identity implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String entityId;
    private final Map<String, Object> attributes = new HashMap<String, Object>();

    public Identity(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityId() {
        return entityId;
    }

    /**
     * Returns the live map, not a copy, so a caller's puts change this identity.
     */
    public Map<String, Object> getAttributes() {
        return attributes;
    }

    /**
     * Returns null both for a missing attribute and for one stored as null.
     */
    public Object getAttribute(String name) {
        return attributes.get(name);
    }
}
