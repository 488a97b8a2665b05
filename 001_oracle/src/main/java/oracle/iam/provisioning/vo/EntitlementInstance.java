package oracle.iam.provisioning.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

/** An entitlement granted to an account: a row of the entitlement's child form, with its validity. */
public class EntitlementInstance implements Serializable {

    private static final long serialVersionUID = 1L;

    private final long entitlementInstanceKey;
    private final Entitlement entitlement;
    private final long rowKey;
    private HashMap<String, Object> childFormValues;
    private Date validFromDate;
    private Date validToDate;

    public EntitlementInstance(long entitlementInstanceKey, Entitlement entitlement, long rowKey) {
        this.entitlementInstanceKey = entitlementInstanceKey;
        this.entitlement = entitlement;
        this.rowKey = rowKey;
    }

    public long getEntitlementInstanceKey() {
        return entitlementInstanceKey;
    }

    public Entitlement getEntitlement() {
        return entitlement;
    }

    /** The key of the child form row that grants the entitlement. */
    public long getRowKey() {
        return rowKey;
    }

    /** The row's values by column name; keys that are no column of the form are not stored. */
    public HashMap<String, Object> getChildFormValues() {
        return childFormValues;
    }

    public void setChildFormValues(HashMap<String, Object> childFormValues) {
        this.childFormValues = childFormValues;
    }

    public Date getValidFromDate() {
        return validFromDate;
    }

    public void setValidFromDate(Date validFromDate) {
        this.validFromDate = validFromDate;
    }

    public Date getValidToDate() {
        return validToDate;
    }

    public void setValidToDate(Date validToDate) {
        this.validToDate = validToDate;
    }
}
