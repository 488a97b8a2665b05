// Plays the request engine: hands the orchestration kernel the modify operations of approved
// requests and prints each outcome (the entity key, or the error code).
// With the README's seed: JDOE (user 1) has account 50, whose child row grants Admins (instance 70);
// ASMITH (user 2) holds no entitlement.
// Usage: java -cp <001_oracle classpath> examples/ModifyRequests.java

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;

import oracle.iam.platform.kernel.OrchestrationKernel;
import oracle.iam.platform.kernel.vo.Orchestration;
import oracle.iam.platform.kernel.vo.OrchestrationResult;

public class ModifyRequests {

    public static void main(String[] args) {
        OrchestrationKernel kernel = new OrchestrationKernel();

        HashMap<String, Object> form = new HashMap<>();
        form.put("Group", "Admins");
        form.put("Level", "3");
        form.put("startDate", Timestamp.valueOf("2027-01-01 00:00:00"));
        form.put("endDate", Timestamp.valueOf("2027-12-31 00:00:00"));
        print("entitlement modify for JDOE", kernel, "Entitlement", entitlement("1", form));

        HashMap<String, Object> parent = new HashMap<>();
        parent.put("Department", "Finance");
        HashMap<String, Serializable> account = new HashMap<>();
        account.put("AccountKey", "50");
        account.put("ParentData", parent);
        print("account modify", kernel, "Account", account);

        print("entitlement modify for ASMITH", kernel, "Entitlement", entitlement("2", form));
    }

    private static HashMap<String, Serializable> entitlement(String beneficiaryKey, HashMap<String, Object> form) {
        HashMap<String, Serializable> parameters = new HashMap<>();
        parameters.put("EntitlementInstanceKey", "70");
        parameters.put("BeneficiaryKey", beneficiaryKey);
        parameters.put("ChildData", new HashMap<>(form));
        return parameters;
    }

    private static void print(String request, OrchestrationKernel kernel, String entityType,
            HashMap<String, Serializable> parameters) {
        OrchestrationResult result = kernel.orchestrate(new Orchestration("MODIFY", entityType, parameters));
        System.out.println(request + ": " + (result.getErrorCode() == null
                ? "done, key " + result.getResult() : "failed, " + result.getErrorCode()));
    }
}
