/*
 * Carries one account between provisioning steps. Its id, user key and application instance are
 * fixed at construction, while the form data, service-account flag and validity dates are set
 * later through setters. Until those setters run, accountData and both dates stay null and
 * serviceAccount stays false. The class is Serializable, and every type it holds (AccountData,
 * ApplicationInstance, Date) is serializable too.
 */
package oracle.iam.provisioning.vo;

import java.io.Serializable;
import java.util.Date;

/** An account of a user in an application instance. */
public class Account implements Serializable {

    /**
     * A fixed serial version, so changing the field layout without changing it can break reading
     * serialized instances made before the change.
     */
    private static final long serialVersionUID = 1L;

    public enum ACCOUNT_TYPE { }

    private final String accountID;
    private final String userKey;
    private final ApplicationInstance appInstance;
    /**
     * Null until setAccountData runs; callers read it through getAccountData and must allow for
     * null.
     */
    private AccountData accountData;
    private boolean serviceAccount;
    private Date validFromDate;
    private Date validToDate;

    public Account(String accountID, String userKey, ApplicationInstance appInstance) {
        this.accountID = accountID;
        this.userKey = userKey;
        this.appInstance = appInstance;
    }

    public String getAccountID() {
        return accountID;
    }

    public String getUserKey() {
        return userKey;
    }

    public ApplicationInstance getAppInstance() {
        return appInstance;
    }

    public AccountData getAccountData() {
        return accountData;
    }

    public void setAccountData(AccountData accountData) {
        this.accountData = accountData;
    }

    public boolean isServiceAccount() {
        return serviceAccount;
    }

    public void setServiceAccount(boolean serviceAccount) {
        this.serviceAccount = serviceAccount;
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
