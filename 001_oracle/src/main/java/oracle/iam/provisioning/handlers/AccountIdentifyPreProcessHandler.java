/*
 * Pre-process event handler for requests with no AccountKey: it parks the request in a waiting
 * state and ties it to the account-provisioning request it must wait on. isApplicable admits only
 * events that have a current request id and no AccountKey. execute reads the request and then
 * takes one of five paths: keep an existing dependency, ask for missing information, reuse a bulk
 * sibling's dependency, reuse a pending account request, or create a new application-instance
 * provisioning request. Each of these paths marks the request as awaiting its dependency and
 * records the event id. Failures become EventFailedException with a per-step error code.
 */
package oracle.iam.provisioning.handlers;

import static oracle.iam.provisioning.spi.__.LOGGER;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

import oracle.iam.platform.Platform;
import oracle.iam.platform.kernel.EventFailedException;
import oracle.iam.platform.kernel.spi.ConditionalEventHandler;
import oracle.iam.platform.kernel.spi.PreProcessHandler;
import oracle.iam.platform.kernel.vo.AbstractGenericOrchestration;
import oracle.iam.platform.kernel.vo.BulkEventResult;
import oracle.iam.platform.kernel.vo.BulkOrchestration;
import oracle.iam.platform.kernel.vo.EventResult;
import oracle.iam.platform.kernel.vo.Orchestration;
import oracle.iam.platform.utils.vo.OIMType;
import oracle.iam.provisioning.api.ApplicationInstanceService;
import oracle.iam.provisioning.api.ProvisioningServiceInternal;
import oracle.iam.provisioning.util.ProvisioningUtil;
import oracle.iam.provisioning.vo.ApplicationInstance;
import oracle.iam.request.api.RequestInternalService;
import oracle.iam.request.api.RequestService;
import oracle.iam.request.exception.RequestServiceException;
import oracle.iam.request.vo.Beneficiary;
import oracle.iam.request.vo.Request;
import oracle.iam.request.vo.RequestBeneficiaryEntity;
import oracle.iam.request.vo.RequestData;

public class AccountIdentifyPreProcessHandler implements PreProcessHandler, ConditionalEventHandler {

	/**
	 * No parameters are used, and the method does nothing.
	 */
	public void initialize(HashMap<String, String> parameters) {
	}

	/**
	 * Returns null on every normal path. The outcome is carried by the request's status, event id
	 * and dependsOn link, not by the result. DependencyCase must be present in the orchestration
	 * parameters, since equals is called on it; otherwise the resulting exception is wrapped as
	 * IAM-4060040.
	 */
	public EventResult execute(long processId, long eventId, Orchestration orchestration) {
		final String METHOD_NAME = "execute";
		LOGGER.entering(this.getClass().getName(),METHOD_NAME,new Object[] {processId,eventId,orchestration});
		
		String parentRequestId = null; 
		String dependsOnRequest = null;
		String appInstanceKey = null;
		String userId = null;
		String requestId = null;
		String siblingDependentAppInstRequest = null;
		Serializable[] params = null;
		try {
			//retrieve the parameters from passed orchestration object
			HashMap orchParameters = orchestration.getParameters();
			RequestInternalService requestIntService = Platform.getService(RequestInternalService.class);
			String dependencyCase = (String)orchParameters.get("DependencyCase");
			LOGGER.logp(Level.FINE, getClass().getName(),METHOD_NAME,"DependencyCase: " + dependencyCase);
			
			//1. Retrieve the request
			Request request = getRequestDetails();
			requestId = request.getRequestID();
			// A request returned without an id is rejected here. The plain Exception is caught
			// below and rethrown as an EventFailedException coded IAM-4060040, with IAM-4060042 as
			// its message.
			if(requestId == null){
				String errorCode = "IAM-4060042";
				LOGGER.logp(Level.SEVERE, getClass().getName(),METHOD_NAME,errorCode);
				throw new Exception(errorCode);
			}
			
			//2. Check if this request is already dependent on some other request, if it is then leave this request status as awaiting and return 
			dependsOnRequest = request.getDependsOnRequestId();
			// An empty string counts as no dependency, the same as null.
			if(dependsOnRequest != null && !dependsOnRequest.equals("")){
				LOGGER.logp(Level.FINE, getClass().getName(),METHOD_NAME,"Current request " + requestId + " already depends on " + dependsOnRequest);
				updateRequestStatusAndEventId(requestId, eventId,requestIntService);
				return null;
			}
				
			//3. If the dependency case is target not identified for multiple accounts, ask for the missing information and return
			if(dependencyCase.equals("Multiple Accounts Target Not Identified")){
				LOGGER.logp(Level.FINE, getClass().getName(),METHOD_NAME,"Dependency case is Multiple Accounts Target Not Identified");
				updateRequestStatusAndEventId(requestId, eventId,requestIntService);
				// No account request is created in this case. The provide-information workflow
				// runs on the current request itself, unlike the new-request branch, which runs it
				// on the request it created.
				requestIntService.invokeProvideInformationWorkflow(requestId);
				return null;
			}
			
			//4. Retrieve the parent request (it will be there only for bulk uploads)
			Request parentRequest = request.getParentRequest();
			
			//5. retrieve the app instance key and beneficiary key
			appInstanceKey = (String)orchParameters.get("AppInstanceKey");
			// Both keys are read as strings. If either is null, the sibling search returns null,
			// so the flow falls through to the pending-request check.
			userId = (String)orchParameters.get("BeneficiaryKey");
			
			//6. If this is a bulk upload request, check if any of the siblings are dependent for same kind of request (same beneficiary & app instance)
			if(parentRequest != null){
				parentRequestId = parentRequest.getRequestID();
				LOGGER.logp(Level.FINE, getClass().getName(),METHOD_NAME,"Bulk parent request id is" + parentRequestId);
				siblingDependentAppInstRequest = findSiblingDependentApplicationInstanceRequest(appInstanceKey,userId,parentRequestId);
			}
				
			//7. If there is a sibling with the dependent request then update the current request with the sibling's dependent request and return
			if(siblingDependentAppInstRequest != null && !siblingDependentAppInstRequest.equals("")){
				LOGGER.logp(Level.FINE, getClass().getName(),METHOD_NAME,"Found sibling request with dependency on account request with id "+ siblingDependentAppInstRequest);
				requestIntService.setDependsOnRequest(requestId, siblingDependentAppInstRequest);
				updateRequestStatusAndEventId(requestId, eventId,requestIntService);
				return null;
			}
			
			//8. If there is no sibling which has the created application instance request, then create a new application instance request for current request
			LOGGER.logp(Level.FINE, getClass().getName(),METHOD_NAME,"There is no sibling created dependent account request for current request "+ requestId);
			//check if any pending account request of the same kind exists
			ProvisioningServiceInternal provisioningServiceInternal = Platform.getService(ProvisioningServiceInternal.class);
			// When no account request is pending for this user and application instance, a new one
			// is created under the original requester, and the current request is made to depend
			// on it. The provide-information workflow then starts on the new request, after the
			// current request is marked as waiting.
			if(!provisioningServiceInternal.isAccountRequestPending(userId, appInstanceKey)){
				String appInstanceRequest = createAppInstanceRequest(request.getRequesterKey(),appInstanceKey,userId,requestIntService);
				requestIntService.setDependsOnRequest(requestId, appInstanceRequest);
				updateRequestStatusAndEventId(requestId, eventId,requestIntService);
				requestIntService.invokeProvideInformationWorkflow(appInstanceRequest);
			}else{
				// Otherwise the pending request is reused as the dependency, so no second account
				// request is created.
				Request pendingRequest = provisioningServiceInternal.getPendingAccountRequest(userId, appInstanceKey);
				requestIntService.setDependsOnRequest(request.getRequestID(), pendingRequest.getRequestID());
				updateRequestStatusAndEventId(requestId, eventId,requestIntService);
			}
			
		} catch (EventFailedException efe) {
			throw efe;
		} catch (Exception e) {
			String errorCode = "IAM-4060040";
			params = new Serializable[] {getClass().getName(),requestId, e.getMessage()};
			LOGGER.logp(Level.SEVERE,getClass().getName(),METHOD_NAME,errorCode,params);
			throw ProvisioningUtil.createEventFailedException(errorCode,null,getClass().getName(),e,params);
		}
		return null;
	}
		
	/**
	 * Called by every branch of execute that leaves the request waiting. The status update comes
	 * before the event-id update, and a failure in either reaches execute's generic catch as a
	 * RequestServiceException.
	 */
	private void updateRequestStatusAndEventId(String currentRequestId,long eventId,RequestInternalService requestIntService)throws RequestServiceException{
		final String METHOD_NAME = "updateRequestStatusAndEventId";
		LOGGER.entering(getClass().getName(),METHOD_NAME);

		//set the request status to Awaiting Dependent Request Completion
		
		//This will be irrespective of whether it is a bulk or normal request
		//update the event id of the request
		
		requestIntService.updateRequestStatus(currentRequestId, "Request Awaiting Dependent Request Completion");
		requestIntService.updateRequestEventID(currentRequestId, eventId);
		LOGGER.exiting(getClass().getName(),METHOD_NAME);		
	}

	//Retrieves the request object of current request.
	private Request getRequestDetails(){
		final String METHOD_NAME = "getRequestDetails";
		LOGGER.entering(getClass().getName(),METHOD_NAME);
		String requestId = null;
		Request request = null;
		Serializable[] params = null;

		// The request id comes from ProvisioningUtil, not from the orchestration. A null id is
		// only logged here and is still passed to getBasicRequestData.
		requestId = ProvisioningUtil.getRequestId();
		if(requestId == null){
			String errorCode = "IAM-4060042";
			LOGGER.logp(Level.SEVERE, getClass().getName(),METHOD_NAME,errorCode);
		}
				
		//fetch the current request details
		RequestService requestService = Platform.getService(RequestService.class);
		// Any exception from the lookup becomes an EventFailedException coded IAM-4060043, with
		// the class name, request id and message as parameters.
		try {
			request = requestService.getBasicRequestData(requestId);
		} catch (Exception e1) {
			String errorCode = "IAM-4060043";
			params = new Serializable[] {getClass().getName(),requestId,e1.getMessage()};
			LOGGER.logp(Level.SEVERE, getClass().getName(),METHOD_NAME,errorCode,params);
			throw ProvisioningUtil.createEventFailedException(errorCode,null, getClass().getName(), e1,params);
		}
	
		LOGGER.exiting(getClass().getName(),METHOD_NAME);
		return request;
	}

	// Create a application instance request for the beneficiary and application instance combination.
	private String createAppInstanceRequest(String requesterKey,String appInstanceKey, String beneficiaryId, RequestInternalService reqIntSvc){
		// Builds one request with a single User beneficiary and a single PROVISION target for the
		// application instance, submits it under the original requester, and returns the new
		// request's id.
		final String METHOD_NAME = "createAppInstanceRequest";
		LOGGER.entering(getClass().getName(),METHOD_NAME);
		Serializable[] params = null;
		String appInstanceRequest = null;
		try{
			RequestData requestData = new RequestData();		
			
			ApplicationInstanceService appInstService = Platform.getService(ApplicationInstanceService.class);
			// appInstanceKey must be a decimal number string. A value such as "abc" makes
			// parseLong throw, and the catch turns that into IAM-4060041.
			ApplicationInstance appInstance = appInstService.findApplicationInstanceByKey(Long.parseLong(appInstanceKey));
			String appInstanceName = appInstance.getApplicationInstanceName();
			
			RequestBeneficiaryEntity requestEntity = new RequestBeneficiaryEntity();
			requestEntity.setRequestEntityType(OIMType.ApplicationInstance);
			requestEntity.setEntitySubType(appInstanceName);
			requestEntity.setEntityKey(appInstanceKey);
			requestEntity.setOperation("PROVISION");
			List<RequestBeneficiaryEntity> entities = new ArrayList<RequestBeneficiaryEntity>();
			entities.add(requestEntity);
			
			Beneficiary beneficiary = new Beneficiary();
			beneficiary.setBeneficiaryKey(beneficiaryId);
			beneficiary.setBeneficiaryType("User");
			beneficiary.setTargetEntities(entities);
			
			List<Beneficiary> beneficiaries = new ArrayList<Beneficiary>(); 
			beneficiaries.add(beneficiary);
			requestData.setBeneficiaries(beneficiaries);
			
			// The justification embeds the instance name: an instance named HR gives a text ending
			// in "in application HR".
			requestData.setJustification("System generated account request to enable provisioning of entitlements in application "+appInstanceName);
				
			appInstanceRequest = reqIntSvc.createRequest(requesterKey, requestData);
		}catch(Exception e){
			String errorCode = "IAM-4060041";
			params = new Serializable[] {getClass().getName(),e.getMessage()};
			LOGGER.logp(Level.SEVERE,getClass().getName(),METHOD_NAME,errorCode,params);
			throw ProvisioningUtil.createEventFailedException(errorCode,null,getClass().getName(),e,params);
		}
		LOGGER.exiting(getClass().getName(),METHOD_NAME);
		return appInstanceRequest;
	}
	
	/**
	 * Looks through the bulk parent's children for one that already depends on a provisioning
	 * request for this same user and application instance. Returns that request's id, or null if
	 * none is found.
	 */
	private String findSiblingDependentApplicationInstanceRequest(String appInstanceKey,String userId, String parentRequestId){
		final String METHOD_NAME = "findSiblingDependentApplicationInstanceRequest";
		LOGGER.entering(getClass().getName(),METHOD_NAME);
		Serializable[] params = null;
		String siblingAppInstanceRequest = null;
		//Check if the request is a sub request ?
		if(parentRequestId != null && !parentRequestId.equals("") && appInstanceKey != null && userId != null){
			try{
				//Get the parent request object
				RequestService requestService = Platform.getService(RequestService.class);
				Request parentRequest = requestService.getBasicRequestData(parentRequestId);
				List<Request> childRequestList = parentRequest.getChildRequests();
				
				if(childRequestList != null && childRequestList.size() != 0){
					for(Request childRequest: childRequestList){
						String childReqdependsOnRequest = childRequest.getDependsOnRequestId();
						if(childReqdependsOnRequest != null && !childReqdependsOnRequest.equals("")){
							// Loads the request the child depends on and inspects only its first
							// beneficiary and that beneficiary's first target entity.
							Request independentRequest = requestService.getBasicRequestData(childReqdependsOnRequest);
							List<Beneficiary> irbList = independentRequest.getBeneficiaries();
							if(irbList != null && irbList.size() != 0){
								Beneficiary independentRequestBeneficiary = irbList.get(0);
								String beneficiaryKey = independentRequestBeneficiary.getBeneficiaryKey();
								List<RequestBeneficiaryEntity> entities = independentRequestBeneficiary.getTargetEntities();
								// A beneficiary with an empty target list is skipped.
								if(entities.size() == 0) continue;
								RequestBeneficiaryEntity rbe = entities.get(0);
								String entityKey = rbe.getEntityKey();
								String entityType = rbe.getEntityType();
								String operation = rbe.getOperation();
								
								// User and instance keys are compared exactly, while type and
								// operation ignore case. So the operation "PROVISION" set by
								// createAppInstanceRequest matches "Provision" here, as long as
								// userId and appInstanceKey equal the stored keys.
								if(userId.equals(beneficiaryKey) && appInstanceKey.equals(entityKey) && entityType.equalsIgnoreCase("ApplicationInstance") && operation.equalsIgnoreCase("Provision")){
									siblingAppInstanceRequest = childReqdependsOnRequest;
									LOGGER.logp(Level.FINE, getClass().getName(),METHOD_NAME,"Sibling has already set dependency on app instance request "+ siblingAppInstanceRequest);
									// The first matching child wins, and the remaining children
									// are not examined.
									return siblingAppInstanceRequest;
								}
							}
						}
					}
					LOGGER.exiting(getClass().getName(),METHOD_NAME);
				}
			}catch(Exception e){
			String errorCode = "IAM-4060036";
			params = new Serializable[] {getClass().getName(),e.getMessage()};
			LOGGER.logp(Level.SEVERE,getClass().getName(),METHOD_NAME,errorCode,params);
			throw ProvisioningUtil.createEventFailedException(errorCode,null,getClass().getName(),e,params);
			}
		}
		return siblingAppInstanceRequest;
	}

	public void compensate(long processId, long eventId, AbstractGenericOrchestration orchestration) {
	}

	public boolean cancel(long processId, long eventId, AbstractGenericOrchestration orchestration) {
		// Always allows cancellation. compensate above does nothing.
		return true;
	}

	public BulkEventResult execute(long processId, long eventId, BulkOrchestration orchestration) {
		// Bulk orchestrations are not handled: calling this always throws.
		throw new RuntimeException("method not implemented");
	}

	/**
	 * Example: request id "100" with no AccountKey gives true. Request id "100" with AccountKey
	 * "55" gives false. No current request id gives false, whatever the AccountKey.
	 */
	public boolean isApplicable(AbstractGenericOrchestration orchestration) {
		final String METHOD_NAME = "isApplicable";
		LOGGER.entering(getClass().getName(),METHOD_NAME);
		String accountId = null;
		String requestId = null;
		boolean retValue = false;
		Serializable[] params = null;
		try {
			//retrive the account id from passed orchestration object
			HashMap orchParameters = orchestration.getParameters();
			accountId = (String)orchParameters.get("AccountKey");
			
			requestId = ProvisioningUtil.getRequestId();
			if(requestId == null || requestId.equals("")){
				return false;
			}
			if(accountId == null || accountId.equals("")) {
				retValue = true;
			} else {
				retValue = false;
			}
		} catch (Exception e) {
			// An exception is only logged, not rethrown. retValue is then still false, so the
			// handler is not applied.
			String errorCode = "IAM-4060043";
			params = new Serializable[] {getClass().getName(),requestId,e.getMessage()};
			LOGGER.logp(Level.SEVERE, getClass().getName(),METHOD_NAME,errorCode,params);
		}
		LOGGER.exiting(getClass().getName(),METHOD_NAME);		
		return retValue;
	}
}
