package oracle.iam.provisioning.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.selmedor.xl.dataobj.APIUtils;

import oracle.iam.platform.context.ContextManager;
import oracle.iam.platform.kernel.EventFailedException;
import oracle.iam.platform.kernel.ValidationFailedException;
import oracle.iam.provisioning.vo.ApplicationInstance;
import oracle.iam.provisioning.vo.ChildTableRecord;
import oracle.iam.provisioning.vo.Entitlement;
import oracle.iam.provisioning.vo.FormInfo;

/**
 * Helpers of the provisioning handlers: their failures, and the mapping of orchestration form data
 * (values by field label) onto process forms (values by column name).
 */
public final class ProvisioningUtil {

    private ProvisioningUtil() {
    }

    /**
     * The id of the request that the current operation serves, which the request engine puts in the
     * thread context under the name of the request id parameter; null when it is not request-driven.
     */
    public static String getRequestId() {
        Object requestId = ContextManager.getValue(APIUtils.REQUEST_ID);
        return requestId == null ? null : requestId.toString();
    }

    public static EventFailedException createEventFailedException(String errorCode, String message,
            String sourceClass, Throwable cause, Object[] params) {
        return new EventFailedException(errorCode, message, params, cause);
    }

    public static ValidationFailedException createValidationFailedException(String errorCode, String message,
            long processId, Throwable cause, Serializable[] params) {
        return new ValidationFailedException(errorCode, message, params, cause);
    }

    /** The "ParentData" values of the account form's fields, by column name. */
    public static HashMap<String, Object> convertOrchDataToProcessParentData(ApplicationInstance appInstance,
            HashMap orchParams) {
        return toColumns(appInstance.getAccountForm(), (Map<?, ?>) orchParams.get("ParentData"));
    }

    /**
     * The child records by child form name, their values by column name; data of a name that is no
     * child form of the application instance is left out. Null stays null.
     */
    public static HashMap<String, ArrayList<ChildTableRecord>> updateChildTableRecordDataMap(
            ApplicationInstance appInstance, HashMap<String, ArrayList<ChildTableRecord>> childData) {
        if (childData == null) {
            return null;
        }
        HashMap<String, ArrayList<ChildTableRecord>> mapped = new HashMap<String, ArrayList<ChildTableRecord>>();
        for (FormInfo childForm : appInstance.getAccountForm().getChildForms()) {
            ArrayList<ChildTableRecord> records = childData.get(childForm.getName());
            if (records != null) {
                ArrayList<ChildTableRecord> rows = new ArrayList<ChildTableRecord>();
                for (ChildTableRecord record : records) {
                    rows.add(new ChildTableRecord(record.getAction(), record.getRowKey(),
                            toColumns(childForm, record.getChildData())));
                }
                mapped.put(childForm.getName(), rows);
            }
        }
        return mapped;
    }

    /** The "ServiceAccount" parameter (Boolean or its text), null when absent. */
    public static Boolean getServiceAccountFromOrchParameters(HashMap orchParams) {
        Object value = orchParams.get("ServiceAccount");
        return value == null ? null : Boolean.valueOf(value.toString());
    }

    /**
     * Renames, in place, the entitlement form's field labels to their column names; other entries,
     * such as startDate and endDate, stay as they are.
     */
    public static void updateChildData(Entitlement entitlement, HashMap<String, Object> childData) {
        if (childData == null) {
            return;
        }
        for (Map.Entry<String, String> field : entitlement.getForm().getColumnsByLabel().entrySet()) {
            if (childData.containsKey(field.getKey())) {
                childData.put(field.getValue(), childData.remove(field.getKey()));
            }
        }
    }

    /**
     * The form data may not name another entitlement: the value under the entitlement's field label,
     * where given, must be this entitlement's value.
     */
    public static boolean isEntitlementFormDataValid(Entitlement entitlement, HashMap<String, Object> childData) {
        Object value = childData == null ? null : childData.get(getEntitlementFormFieldLabel(entitlement));
        return value == null || entitlement.getEntitlementValue().equals(value.toString());
    }

    public static String getEntitlementFormFieldLabel(Entitlement entitlement) {
        return entitlement.getFormFieldLabel();
    }

    private static HashMap<String, Object> toColumns(FormInfo form, Map<?, ?> valuesByLabel) {
        HashMap<String, Object> values = new HashMap<String, Object>();
        if (valuesByLabel != null) {
            for (Map.Entry<String, String> field : form.getColumnsByLabel().entrySet()) {
                if (valuesByLabel.containsKey(field.getKey())) {
                    values.put(field.getValue(), valuesByLabel.get(field.getKey()));
                }
            }
        }
        return values;
    }
}
