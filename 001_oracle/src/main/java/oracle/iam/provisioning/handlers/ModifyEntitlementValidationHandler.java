/*
 * Checks one entitlement-modify orchestration before it runs. validate loads the entitlement
 * instance named by "EntitlementInstanceKey". It then requires that the beneficiary named by
 * "BeneficiaryKey" holds that entitlement and that the "ChildData" form values pass the
 * entitlement form check. Each check throws a validation-failed exception with its own error code.
 * Those are rethrown untouched, while any other exception is wrapped under a general error code.
 * Bulk orchestrations are always rejected.
 */
package oracle.iam.provisioning.handlers;

import java.io.Serializable;
import java.util.HashMap;
import java.util.logging.Level;

import oracle.iam.platform.Platform;
import oracle.iam.platform.authopss.exception.AccessDeniedException;
import oracle.iam.platform.kernel.ValidationException;
import oracle.iam.platform.kernel.ValidationFailedException;
import oracle.iam.platform.kernel.spi.ValidationHandler;
import oracle.iam.platform.kernel.vo.BulkOrchestration;
import oracle.iam.platform.kernel.vo.Orchestration;
import oracle.iam.provisioning.api.ProvisioningService;
import oracle.iam.provisioning.exception.EntitlementNotFoundException;
import oracle.iam.provisioning.exception.GenericProvisioningException;
import oracle.iam.provisioning.exception.UserNotFoundException;
import oracle.iam.provisioning.spi.__;
import oracle.iam.provisioning.util.ProvisioningUtil;
import oracle.iam.provisioning.vo.Entitlement;
import oracle.iam.provisioning.vo.EntitlementInstance;

/**
 * Validation Handler to validate entitlement data before modifying entitlement
 * assignment to a user.
 */
public class ModifyEntitlementValidationHandler implements ValidationHandler {

    @Override
    public void initialize(HashMap<String, String> parameters) {

    }

    /**
     * The ownership check runs before the form check, so a user who lacks the entitlement gets the
     * ownership error even when the form data is also invalid.
     */
    @Override
    public void validate(long processId, long eventId, Orchestration orch) throws ValidationException,
            ValidationFailedException {
        String METHOD_NAME = "validate";
        __.LOGGER.entering(this.getClass().getName(), METHOD_NAME,
                new Object[] { processId, eventId, orch });

        String userId = "";
        EntitlementInstance entitlementInstance = null;
        ProvisioningService provisioningService = Platform.getService(ProvisioningService.class);

        HashMap orchParameters = orch.getParameters();
        try {
            String entitlementInstanceKey = (String) orchParameters.get("EntitlementInstanceKey");
            __.LOGGER.logp(Level.INFO, this.getClass().getName(), METHOD_NAME,
                    "entitlementInstanceKey: " + entitlementInstanceKey);
            userId = (String) orchParameters.get("BeneficiaryKey");
            HashMap<String, Object> childData = (HashMap<String, Object>) orchParameters.get("ChildData");

            // A null or non-numeric key throws NumberFormatException here, which ends up under the
            // general error code.
            entitlementInstance = provisioningService.getEntitlementInstance(Long.valueOf(entitlementInstanceKey).longValue());

            /*
             * Check if the user <usr> has the entitlement <ent> to modify
             */
            validateIfUserHasEntitlement(processId, userId, entitlementInstance.getEntitlement());

            /*
             * Check if the entitlement form data is valid
             */
            validateChildData(processId, entitlementInstance.getEntitlement(), childData);
        } catch (ValidationFailedException e) {
            // Rethrowing keeps the specific codes raised by the two helper checks instead of
            // replacing them with the general one.
            throw e;
        } catch (Exception e) {
            String errorCode = "IAM-4060046";
            // The entitlement is null when loading the instance failed, so the message then shows
            // no entitlement.
            Serializable[] params = { this.getClass().getName() + "/" + METHOD_NAME,
                    entitlementInstance != null ? entitlementInstance.getEntitlement() : null, userId };
            __.LOGGER.logp(Level.SEVERE, this.getClass().getName(), METHOD_NAME, errorCode, params);
            throw ProvisioningUtil.createValidationFailedException(errorCode, null, processId, e, params);
        }
    }

    /**
     * Check if the user <usr> has the entitlement <ent> to modify.
     */
    private void validateIfUserHasEntitlement(long processId, String userId, Entitlement entitlement)
            throws AccessDeniedException, UserNotFoundException, EntitlementNotFoundException,
            GenericProvisioningException {
        String METHOD_NAME = "validateEntitlementInstance";
        ProvisioningService provisioningService = Platform.getService(ProvisioningService.class);
        // The lookup is by user key and Entitlement object; a false result, not an exception,
        // marks a user without the entitlement.
        boolean isEntitlementProvisionedToUser = provisioningService.isEntitlementProvisionedToUser(userId, entitlement);

        if (!isEntitlementProvisionedToUser) {
            String errorCode = "IAM-4060044";
            Serializable[] params = { entitlement.getEntitlementValue(), userId };
            __.LOGGER.logp(Level.SEVERE, this.getClass().getName(), METHOD_NAME, errorCode, params);
            // No cause is attached because this is a rule failure, not an exception from another
            // call.
            throw ProvisioningUtil.createValidationFailedException(errorCode, null, processId, null, params);
        }
    }

    /**
     * Validate the entitlement form data of the entitlement to be modified.
     */
    private void validateChildData(long processId, Entitlement entitlement, HashMap<String, Object> childData)
            throws GenericProvisioningException {
        String METHOD_NAME = "validateChildData";
        if (!ProvisioningUtil.isEntitlementFormDataValid(entitlement, childData)) {
            String errorCode = "IAM-4060045";
            // The second parameter is the submitted value under the entitlement's form field
            // label; String.valueOf turns an absent value into the text "null".
            Serializable[] params = {
                    entitlement.getEntitlementValue(),
                    String.valueOf(childData.get(ProvisioningUtil
                            .getEntitlementFormFieldLabel(entitlement))) };
            __.LOGGER.logp(Level.SEVERE, this.getClass().getName(), METHOD_NAME, errorCode,
                    params);
            throw ProvisioningUtil.createValidationFailedException(errorCode, null, processId, null, params);
        }
    }


    @Override
    public void validate(long processId, long eventId, BulkOrchestration orchestration)
            throws ValidationException, ValidationFailedException {
        /*
         * Bulk orchestrations are always rejected
         */
        String errorCode = "IAM-4060047";
        // The parameter array is empty because a bulk rejection has no per-entity details to
        // report.
        Serializable[] params = {};
        __.LOGGER.logp(Level.SEVERE, this.getClass().getName(), "validate", errorCode, params);
        throw ProvisioningUtil.createValidationFailedException(errorCode, null, processId, null, params);
    }

}
