package oracle.iam.provisioning.vo;

import java.io.Serializable;
import java.util.HashMap;

/** A change to one row of a child form: a row to add, or the key of a row to modify or delete. */
public class ChildTableRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum ACTION { Add, Modify, Delete }

    private final ACTION action;
    private final String rowKey;
    private final HashMap<String, Object> childData;

    /** childData holds the row's values by field label, or by column once mapped to the form. */
    public ChildTableRecord(ACTION action, String rowKey, HashMap<String, Object> childData) {
        this.action = action;
        this.rowKey = rowKey;
        this.childData = childData;
    }

    public ACTION getAction() {
        return action;
    }

    public String getRowKey() {
        return rowKey;
    }

    public HashMap<String, Object> getChildData() {
        return childData;
    }
}
