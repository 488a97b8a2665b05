/*
 * Describes a process form whose key and name are fixed at construction. Its field map and
 * child-form list are mutable and returned directly, so callers add fields and child forms through
 * the getters.
 */
package oracle.iam.provisioning.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** A process form: its fields (column name by field label) and, for an account form, its child forms. */
public class FormInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final long formKey;
    private final String name;
    /**
     * A LinkedHashMap keeps fields in insertion order, which is the order ProvisioningUtil walks
     * them when it maps labels to columns.
     */
    private final LinkedHashMap<String, String> columnsByLabel = new LinkedHashMap<String, String>();
    private final List<FormInfo> childForms = new ArrayList<FormInfo>();

    public FormInfo(long formKey, String name) {
        this.formKey = formKey;
        this.name = name;
    }

    public long getFormKey() {
        return formKey;
    }

    public String getName() {
        return name;
    }

    public LinkedHashMap<String, String> getColumnsByLabel() {
        return columnsByLabel;
    }

    public List<FormInfo> getChildForms() {
        return childForms;
    }
}
