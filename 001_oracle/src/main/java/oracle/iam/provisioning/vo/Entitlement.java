package oracle.iam.provisioning.vo;

import java.io.Serializable;

/**
 * An entitlement of an application instance: a value of one field of a child form of the account
 * form, granted to an account as a row of that child form.
 */
public class Entitlement implements Serializable {

    private static final long serialVersionUID = 1L;

    private final long entitlementKey;
    private final String entitlementValue;
    private final FormInfo form;
    private final String formFieldLabel;

    public Entitlement(long entitlementKey, String entitlementValue, FormInfo form, String formFieldLabel) {
        this.entitlementKey = entitlementKey;
        this.entitlementValue = entitlementValue;
        this.form = form;
        this.formFieldLabel = formFieldLabel;
    }

    public long getEntitlementKey() {
        return entitlementKey;
    }

    public String getEntitlementValue() {
        return entitlementValue;
    }

    /** The child form whose rows grant the entitlement. */
    public FormInfo getForm() {
        return form;
    }

    /** The label of the form field that holds the entitlement value. */
    public String getFormFieldLabel() {
        return formFieldLabel;
    }

    @Override
    public String toString() {
        return "Entitlement[" + entitlementKey + ", " + entitlementValue + "]";
    }
}
