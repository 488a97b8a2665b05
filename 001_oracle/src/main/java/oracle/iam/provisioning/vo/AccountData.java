package oracle.iam.provisioning.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * An account's form data: the parent form row (values by column name) and the child form rows to
 * change, by child form name. The form itself is the account's application instance form, whose
 * key the constructor takes as given by its callers.
 */
public class AccountData implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String udTablePrimaryKey;
    private final HashMap<String, Object> parentData;
    private HashMap<String, ArrayList<ChildTableRecord>> childData;

    public AccountData(String formKey, String udTablePrimaryKey, HashMap<String, Object> parentData) {
        this.udTablePrimaryKey = udTablePrimaryKey;
        this.parentData = parentData;
    }

    public String getUdTablePrimaryKey() {
        return udTablePrimaryKey;
    }

    public HashMap<String, Object> getParentData() {
        return parentData;
    }

    public HashMap<String, ArrayList<ChildTableRecord>> getChildData() {
        return childData;
    }

    public void setChildData(HashMap<String, ArrayList<ChildTableRecord>> childData) {
        this.childData = childData;
    }
}
