/*
 * Handles one account-modify orchestration event. execute finds the existing account, either from
 * the "Account" parameter or by loading it through the "AccountKey" parameter.
 * updateExistingAccount then writes the orchestration's parent data, child-table data,
 * service-account flag and start/end dates onto that same Account, which is passed to the
 * provisioning service's modify call. Failures become event-failed exceptions that carry the
 * account key and user key, except two provisioning error codes, which are only logged. The bulk
 * execute, cancel, compensate and initialize methods do no work.
 */
package oracle.iam.provisioning.handlers;

import com.selmedor.xl.dataobj.APIUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.logging.Level;

import oracle.iam.platform.Platform;
import oracle.iam.platform.context.ContextAware;
import oracle.iam.platform.context.ContextAwareNumber;
import oracle.iam.platform.kernel.EventFailedException;
import oracle.iam.platform.kernel.spi.ActionHandler;
import oracle.iam.platform.kernel.vo.AbstractGenericOrchestration;
import oracle.iam.platform.kernel.vo.BulkOrchestration;
import oracle.iam.platform.kernel.vo.BulkResult;
import oracle.iam.platform.kernel.vo.Orchestration;
import oracle.iam.provisioning.api.ProvisioningService;
import oracle.iam.provisioning.exception.GenericProvisioningException;
import oracle.iam.provisioning.util.CommonUtil;
import oracle.iam.provisioning.util.ProvisioningUtil;
import oracle.iam.provisioning.vo.Account;
import oracle.iam.provisioning.vo.AccountData;
import oracle.iam.provisioning.vo.ChildTableRecord;

/**
 * Action Handler to modify an application instance account.
 */
public class ModifyAppInstanceAccountActionHandler implements ActionHandler {

    @Override
    public boolean cancel(long processId, long eventId, AbstractGenericOrchestration orchestration) {
        return false;
    }

    @Override
    public void compensate(long processId, long eventId, AbstractGenericOrchestration orchestration) {

    }

    @Override
    public BulkResult execute(long processId, long eventId, BulkOrchestration orchestration) {
        return null;
    }

    @Override
    public void initialize(HashMap<String, String> parameters) {

    }

    /**
     * Returns the existing account's key wrapped as a ContextAwareNumber, both after a successful
     * modify and after one of the two tolerated error codes.
     */
    @Override
    public ContextAware execute(long processId, long eventId, Orchestration orchestration) {
        __.LOGGER.entering(this.getClass().getName(), "execute", new Object[] { processId, eventId,
        orchestration });
        String METHOD_NAME = "execute";
        // These locals start with empty defaults so the outer catch blocks can build their message
        // parameters even when the failure happened before the account was read.
        Account existingAccount = null;
        Object[] params = null;
        String appInstanceId = "";
        long oiuKey = 0L;
        String userId = "";
        ProvisioningService provisioningService = Platform.getService(ProvisioningService.class);

        try {
            HashMap orchParameters = orchestration.getParameters();
            // Get oiuKey for the event failed exception
            try {
                existingAccount = (Account) orchParameters.get("Account");
                if (existingAccount == null) {
                    String accountId = (String) orchParameters.get("AccountKey");
                    // AccountKey must be a decimal string: a null or non-numeric value such as
                    // "12a" throws NumberFormatException, which the inner catch reports.
                    existingAccount = provisioningService.getAccountDetails(Long.valueOf(accountId).longValue());
                }
                // The account ID string is parsed for the error messages and the return value; for
                // example "1045" becomes 1045L.
                oiuKey = Long.parseLong(existingAccount.getAccountID());
                userId = existingAccount.getUserKey();

            } catch (Exception e) {
                params = new Object[] { this.getClass().getName(), appInstanceId, e.getMessage() };
                __.LOGGER.logp(Level.SEVERE, this.getClass().getName(), METHOD_NAME, "IAM-4060001", params);
                throw ProvisioningUtil.createEventFailedException("IAM-4060001", null,
                        this.getClass().getName(), e, params);
            }

            // updateExistingAccount changes and returns the same instance, so modifiedAccount and
            // existingAccount are one object.
            Account modifiedAccount = updateExistingAccount(existingAccount, orchParameters);
            provisioningService.modify(modifiedAccount);
            // Request status is updated only after modify has returned without an exception.
            APIUtils.updateOrchestrationParamForRequestStatus(processId, orchestration);

        } catch (EventFailedException eventFailedException) {
            // EventFailedException is rethrown as is, so the broader Exception clause below does
            // not wrap it again.
            throw eventFailedException;
        } catch (GenericProvisioningException e) {
            String errCode = e.getErrorCode();
            // The two codes are compared ignoring case, logged as a warning and not rethrown, so
            // execute goes on to return the account key as if the modify had succeeded.
            if ("IAM-4065027".equalsIgnoreCase(e.getErrorCode())
                    || "IAM-4065028".equalsIgnoreCase(e.getErrorCode())) {
                __.LOGGER.logp(Level.WARNING, this.getClass().getName(), METHOD_NAME, e.getMessage());
            } else {
                params = new Object[] { this.getClass().getName(), oiuKey + "", userId, e.getMessage() };
                __.LOGGER.logp(Level.SEVERE, this.getClass().getName(), METHOD_NAME,
                        "IAM-40600019", params);
                throw ProvisioningUtil.createEventFailedException("IAM-40600019", null,
                        this.getClass().getName(), e, params);
            }
        } catch (Exception e) {
            params = new Object[] { this.getClass().getName(), oiuKey + "", userId, e.getMessage() };
            __.LOGGER.logp(Level.SEVERE, this.getClass().getName(), METHOD_NAME,
                    "IAM-40600019", params);
            throw ProvisioningUtil.createEventFailedException("IAM-40600019", null,
                    this.getClass().getName(), e, params);
        }
        return new ContextAwareNumber(oiuKey);
    }

    /**
     * Builds the modified state on the existing account: parent values from the orchestration,
     * child records adjusted for the app instance, and the service flag and validity dates.
     */
    private Account updateExistingAccount(Account existingAccount, HashMap orchParameters) throws Exception {
        HashMap<String, ArrayList<ChildTableRecord>> orchChildData = (HashMap<String, ArrayList<ChildTableRecord>>) orchParameters
                .get("ChildData");
        HashMap<String, Object> parentData = ProvisioningUtil.convertOrchDataToProcessParentData(
                existingAccount.getAppInstance(), orchParameters);

        // The new AccountData keeps the form key (as a string) and the existing UD table primary
        // key, so the same form row is targeted while its parent values are replaced.
        AccountData objAccountData = new AccountData(String.valueOf(existingAccount.getAppInstance().getAccountForm()
                .getFormKey()), existingAccount.getAccountData().getUdTablePrimaryKey(), parentData);

        orchChildData = ProvisioningUtil.updateChildTableRecordDataMap(existingAccount.getAppInstance(), orchChildData);

        objAccountData.setChildData(orchChildData);
        existingAccount.setAccountData(objAccountData);
        Boolean serviceAccount = ProvisioningUtil.getServiceAccountFromOrchParameters(orchParameters);
        // A null flag leaves the account unchanged; the account is only updated when a flag is
        // supplied and differs from the current one.
        if ((null != serviceAccount) && (existingAccount.isServiceAccount() != serviceAccount)) {
            existingAccount.setServiceAccount(serviceAccount);
        }

        Date sunriseDate = CommonUtil.getDateParamFromOrchParameters(orchParameters,
                "ParentData", "startDate");
        // Both dates are set whatever the helper returns, so its result for an absent key replaces
        // the account's current date.
        existingAccount.setValidFromDate(sunriseDate);

        Date sunsetDate = CommonUtil.getDateParamFromOrchParameters(orchParameters,
                "ParentData", "endDate");
        existingAccount.setValidToDate(sunsetDate);

        return existingAccount;
    }
}
