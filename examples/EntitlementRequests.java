// Plays the request engine: for each request id given, puts the id in the thread context and hands
// the orchestration kernel the request's entitlement provisioning for a user who has no account in
// the application instance; then prints the request and the request it waits for.
// Usage: java -cp <001_oracle classpath> -Dsoa.infra.schema=oim_core examples/EntitlementRequests.java
//        USER_KEY APP_INSTANCE_KEY REQUEST_ID...

import java.io.Serializable;
import java.util.HashMap;

import oracle.iam.platform.Platform;
import oracle.iam.platform.context.ContextManager;
import oracle.iam.platform.kernel.OrchestrationKernel;
import oracle.iam.platform.kernel.vo.Orchestration;
import oracle.iam.platform.kernel.vo.OrchestrationResult;
import oracle.iam.request.api.RequestService;
import oracle.iam.request.vo.Beneficiary;
import oracle.iam.request.vo.Request;
import oracle.iam.request.vo.RequestBeneficiaryEntity;

public class EntitlementRequests {

    public static void main(String[] args) throws Exception {
        OrchestrationKernel kernel = new OrchestrationKernel();
        RequestService requests = Platform.getService(RequestService.class);
        for (int i = 2; i < args.length; i++) {
            ContextManager.setValue("RequestId", args[i]);
            HashMap<String, Serializable> parameters = new HashMap<>();
            parameters.put("BeneficiaryKey", args[0]);
            parameters.put("AppInstanceKey", args[1]);
            parameters.put("DependencyCase", "No Account");
            OrchestrationResult result = kernel.orchestrate(new Orchestration("PROVISION", "Entitlement", parameters));
            if (result.getErrorCode() != null) {
                System.out.println("request " + args[i] + ": failed, " + result.getErrorCode());
                continue;
            }
            Request request = requests.getBasicRequestData(args[i]);
            System.out.println("request " + args[i] + ": " + request.getRequestStatus() + ", waits for request "
                    + request.getDependsOnRequestId());
            Request account = requests.getBasicRequestData(request.getDependsOnRequestId());
            for (Beneficiary beneficiary : account.getBeneficiaries()) {
                for (RequestBeneficiaryEntity entity : beneficiary.getTargetEntities()) {
                    System.out.println("  request " + account.getRequestID() + ": " + account.getRequestStatus() + ", "
                            + beneficiary.getBeneficiaryType() + " " + beneficiary.getBeneficiaryKey() + " "
                            + entity.getOperation() + " " + entity.getEntityType() + " " + entity.getEntitySubType()
                            + " (" + entity.getEntityKey() + ")");
                }
            }
        }
    }
}
