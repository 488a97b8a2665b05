/*
 * Describes an application instance as a mutable bean that a no-argument constructor and then
 * setters fill in. ProvisioningUtil reads its account form to map orchestration data from field
 * labels onto column names and to choose the child forms whose records it keeps. Until their
 * setters run, the numeric keys read 0 and the other fields read null.
 */
package oracle.iam.provisioning.vo;

import java.io.Serializable;

/**
 * An application instance: its key, name and display name, the resource object and IT resource
 * it provisions through (key and name), and the form its accounts fill.
 */
public class ApplicationInstance implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A primitive long, so an unset key reads 0 and looks the same here as a key set to 0.
     */
    private long applicationInstanceKey;
    private String applicationInstanceName;
    private String displayName;
    private long objectKey;
    private String objectName;
    private long itResourceKey;
    private String itResourceName;
    /**
     * Must be set before ProvisioningUtil maps data for this instance, because
     * convertOrchDataToProcessParentData and updateChildTableRecordDataMap call getAccountForm()
     * and use its result without a null check.
     */
    private FormInfo accountForm;

    public ApplicationInstance() {
    }

    public long getApplicationInstanceKey() {
        return applicationInstanceKey;
    }

    public void setApplicationInstanceKey(long applicationInstanceKey) {
        this.applicationInstanceKey = applicationInstanceKey;
    }

    public String getApplicationInstanceName() {
        return applicationInstanceName;
    }

    public void setApplicationInstanceName(String applicationInstanceName) {
        this.applicationInstanceName = applicationInstanceName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(long objectKey) {
        this.objectKey = objectKey;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public long getItResourceKey() {
        return itResourceKey;
    }

    public void setItResourceKey(long itResourceKey) {
        this.itResourceKey = itResourceKey;
    }

    public String getItResourceName() {
        return itResourceName;
    }

    public void setItResourceName(String itResourceName) {
        this.itResourceName = itResourceName;
    }

    public FormInfo getAccountForm() {
        return accountForm;
    }

    public void setAccountForm(FormInfo accountForm) {
        this.accountForm = accountForm;
    }
}
