/*
 * Declares internal provisioning operations outside the public ProvisioningService contract:
 * pushing an entitlement instance to its target, updating an account's application instance and
 * type, looking up entitlement instances and accounts by String keys, calling a legacy API named
 * by strings, and checking for a pending account request.
 */
package oracle.iam.provisioning.api;

import java.util.HashMap;
import java.util.List;

import oracle.iam.platform.annotations.Service;
import oracle.iam.platform.authopss.exception.AccessDeniedException;
import oracle.iam.provisioning.exception.GenericProvisioningException;
import oracle.iam.provisioning.vo.Account;
import oracle.iam.provisioning.vo.EntitlementInstance;
import oracle.iam.request.vo.Request;

@Service
public interface ProvisioningServiceInternal {
	public void propagateEntitlementToTarget(
											EntitlementInstance entitlementInstance)
	throws GenericProvisioningException;
	
	public void updateAccountWithAppInstanceAndType(
													long accountId)
	throws GenericProvisioningException;

	/**
	 * Keys are Strings here, unlike the long keys taken by the public lookups.
	 */
	public List<EntitlementInstance> findEntitlementInstances(
			List<String> entitlementInstanceKeys)
	throws GenericProvisioningException;

	public List<Account> findProvisionedAccounts(
			List<String> accountKeys, HashMap<String, Object> optionalParams)
	throws GenericProvisioningException;

	public Account findProvisionedAccount(long accountKey)
	throws GenericProvisioningException;
	
	/**
	 * The API and method are given by name, so the result is a plain Object that the caller must
	 * cast.
	 */
	public Object invokeLegacyAPI(String apiName, 
											String methodName, 
											Object[] apiArguments)
	throws GenericProvisioningException, AccessDeniedException;
	
	/**
	 * Looked up by user key and application instance key, as the account handlers pass them.
	 */
	public boolean isAccountRequestPending(String userKey, String appInstanceKey) 
	throws GenericProvisioningException;
	
	public Request getPendingAccountRequest(String userKey, String appInstanceKey)
	throws GenericProvisioningException;
}
