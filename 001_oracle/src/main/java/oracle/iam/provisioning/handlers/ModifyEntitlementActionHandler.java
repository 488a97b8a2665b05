/*
 * Handles one entitlement-modify orchestration. execute reads the entitlement instance key and
 * beneficiary key from the parameters and loads the entitlement instance. It copies the
 * "ChildData" form values and start/end dates onto that instance, then passes it to the
 * provisioning service's updateEntitlement. Any exception in these steps is logged and turned into
 * an event-failed exception. The bulk execute, compensate and cancel methods do no work.
 */
package oracle.iam.provisioning.handlers;

import com.selmedor.xl.dataobj.APIUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.logging.Level;

import oracle.iam.platform.Platform;
import oracle.iam.platform.context.ContextAware;
import oracle.iam.platform.context.ContextAwareNumber;
import oracle.iam.platform.kernel.spi.ActionHandler;
import oracle.iam.platform.kernel.vo.AbstractGenericOrchestration;
import oracle.iam.platform.kernel.vo.BulkOrchestration;
import oracle.iam.platform.kernel.vo.BulkResult;
import oracle.iam.platform.kernel.vo.Orchestration;
import oracle.iam.provisioning.api.ProvisioningService;
import oracle.iam.provisioning.spi.__;
import oracle.iam.provisioning.util.CommonUtil;
import oracle.iam.provisioning.util.ProvisioningUtil;
import oracle.iam.provisioning.vo.Entitlement;
import oracle.iam.provisioning.vo.EntitlementInstance;

/**
 * Action Handler to modify an entitlement assignment for a user.
 */
public class ModifyEntitlementActionHandler implements ActionHandler {

    @Override
    public void initialize(HashMap<String, String> parameters) {

    }

    @Override
    public ContextAware execute(long processId, long eventId, Orchestration orch) {
        String METHOD_NAME = "execute";
        __.LOGGER.entering(this.getClass().getName(), METHOD_NAME,
                new Object[] { processId, eventId, orch });

        Object[] params = null;
        String userId = "";
        String appInstanceKey = "";
        String entitlementInstanceKey = "";

        Entitlement entitlement = null;
        ProvisioningService provisioningService = Platform.getService(ProvisioningService.class);
        EntitlementInstance entitlementInstance = null;

        // Parameters are read before the try block, so a failure here is not converted into an
        // event-failed exception.
        HashMap orchParameters = orch.getParameters();
        try {
            entitlementInstanceKey = (String) orchParameters.get("EntitlementInstanceKey");
            __.LOGGER.logp(Level.INFO, this.getClass().getName(), METHOD_NAME,
                    "entitlementInstanceKey: " + entitlementInstanceKey);
            userId = (String) orchParameters.get("BeneficiaryKey");

            // The key must be a decimal string; a null or non-numeric value throws
            // NumberFormatException, which the catch below reports.
            entitlementInstance = provisioningService.getEntitlementInstance(Long.valueOf(entitlementInstanceKey).longValue());
            entitlement = entitlementInstance.getEntitlement();

            /*
             * Modify entitlement form
             */
            HashMap<String, Object> childData = (HashMap<String, Object>) orchParameters
                    .get("ChildData");
            // The same map object given to updateChildData is then stored as the instance's form
            // values.
            ProvisioningUtil.updateChildData(entitlementInstance.getEntitlement(), childData);
            entitlementInstance.setChildFormValues(childData);

            // Here the dates are read from the "ChildData" section of the parameters, not from
            // "ParentData".
            Date sunriseDate = CommonUtil.getDateParamFromOrchParameters(orchParameters,
                    "ChildData", "startDate");
            entitlementInstance.setValidFromDate(sunriseDate);

            Date sunsetDate = CommonUtil.getDateParamFromOrchParameters(orchParameters,
                    "ChildData", "endDate");
            entitlementInstance.setValidToDate(sunsetDate);

            /*
             * Modify Entitlement
             */
            __.LOGGER.logp(Level.INFO, this.getClass().getName(), METHOD_NAME,
                    "Calling provisioningService/updateEntitlement() ");
            provisioningService.updateEntitlement(entitlementInstance);
            // Request status is updated only after updateEntitlement returns without an exception.
            APIUtils.updateOrchestrationParamForRequestStatus(processId, orch);

        } catch (Exception e) {
            // The entitlement key is reported only if the instance was loaded; if
            // getEntitlementInstance failed, entitlement is still null and null is logged instead.
            params = new Object[] { this.getClass().getName(),
                    entitlement != null ? entitlement.getEntitlementKey() : null, userId,
                    appInstanceKey, e.getMessage() };
            __.LOGGER.logp(Level.SEVERE, this.getClass().getName(), METHOD_NAME,
                    "IAM-40600010", params);
            throw ProvisioningUtil.createEventFailedException(
                    "IAM-40600010", null, this.getClass().getName(), e, params);
        }
        // Exit is logged only on the success path, because the catch always throws.
        __.LOGGER.exiting(this.getClass().getName(), METHOD_NAME,
                new Object[] { processId, eventId, orch });
        // Returns the entitlement instance key as the string it was read from the parameters.
        return new ContextAwareNumber(entitlementInstanceKey);
    }

    @Override
    public BulkResult execute(long processId, long eventId, BulkOrchestration orchestration) {
        return null;
    }

    @Override
    public void compensate(long processId, long eventId, AbstractGenericOrchestration orchestration) {
    }

    @Override
    public boolean cancel(long processId, long eventId, AbstractGenericOrchestration orchestration) {
        return false;
    }

}
