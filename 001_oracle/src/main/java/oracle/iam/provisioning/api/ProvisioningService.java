package oracle.iam.provisioning.api;

import java.util.HashMap;
import java.util.List;

import oracle.iam.platform.annotations.Service;
import oracle.iam.platform.authopss.exception.AccessDeniedException;
import oracle.iam.platform.entitymgr.vo.SearchCriteria;
import oracle.iam.provisioning.exception.AccountNotFoundException;
import oracle.iam.provisioning.exception.ApplicationInstanceNotFoundException;
import oracle.iam.provisioning.exception.BulkProvisioningException;
import oracle.iam.provisioning.exception.EntitlementAlreadyProvisionedException;
import oracle.iam.provisioning.exception.EntitlementInstanceNotFoundException;
import oracle.iam.provisioning.exception.EntitlementNotFoundException;
import oracle.iam.provisioning.exception.EntitlementNotProvisionedException;
import oracle.iam.provisioning.exception.GenericProvisioningException;
import oracle.iam.provisioning.exception.ImproperAccountStateException;
import oracle.iam.provisioning.exception.UserNotFoundException;
import oracle.iam.provisioning.vo.Account;
import oracle.iam.provisioning.vo.ApplicationInstance;
import oracle.iam.provisioning.vo.Entitlement;
import oracle.iam.provisioning.vo.EntitlementInstance;

/**
 * The oracle.iam.provisioning.api.ProvisioningService interface exposes the
 * contract to access and perform various provisioning operations on a user of 
 * the Oracle Identity Manager. 
 * 
 * This includes the provisioning, enabling, disabling and revoking of accounts
 * and entitlements to and from a user in the Oracle Identity Manager, 
 * the modification of account data and the grant, revoke and update of an 
 * entitlement for an account associated with a user in the Oracle Identity 
 * Manager. Various methods also exist to access account and entitlement data for
 * a user in the Oracle Identity Manager. 
 * 
 * Note that operation success or failure are returned through
 * exceptions. 
 */
@Service
public interface ProvisioningService {
	/**
	 * provision a new account to a user in OIM. The account will be provisioned
	 * to the resource associated with the application instance referenced by the 
	 * account instance passed.
	 * 
	 * @param login the OIM login of the user to receive the account.
	 * @param account the account to provision.
	 * @return the key of the account.
	 * @throws UserNotFoundException if the user could not be found in OIM.
	 * @throws ApplicationInstanceNotFoundException if a valid instance for the 
	 * 	ApplicationInstance associated with the account does not exist in OIM.
	 * @throws AccessDeniedException if the caller does not have
	 * permission to execute this API.
	 * @throws GenericProvisioningException if the provisioning failed for any 
	 * other reason.
	 */
	public long provision(String login, Account account)
	throws UserNotFoundException, ApplicationInstanceNotFoundException, 
	   AccessDeniedException, GenericProvisioningException;

	/**
	 * Enables a disabled account for a user in OIM. The account is referenced 
	 * by the account key.
	 * 
	 * @param akey the account key
	 * 
	 * @throws AccountNotFoundException if a user account is not found.
	 * @throws ImproperAccountStateException when enabling an account that is
	 * already enabled. 
	 * @throws AccessDeniedException if the caller does not have
	 * permission to execute this API.
	 * @throws GenericProvisioningException for all other exceptions.
	 */
	public void enable(long akey) 
	throws AccountNotFoundException, ImproperAccountStateException, 
		   AccessDeniedException, GenericProvisioningException;

	/**
	 * Disables an enabled account. The account is referenced by the account key.
	 * 
	 * @param akey the account key
	 * @throws AccountNotFoundException if a user account is not found.
	 * @throws ImproperAccountStateException when disabling an account that is
	 * already disabled. 
	 * @throws AccessDeniedException if the caller does not have
	 * permission to execute this API.
	 * @throws GenericProvisioningException for all other exceptions.
	 */
	public void disable(long akey) 
	throws AccountNotFoundException, ImproperAccountStateException, 
		   AccessDeniedException, GenericProvisioningException;

	
	/**
	 * Modifies the data associated with the referenced account in OIM.
	 * 
	 * @param account the modified Account instance.
	 * @throws AccountNotFoundException if a user account is not found.
	 * @throws AccessDeniedException if the caller does not have
	 * permission to execute this API.
	 * @throws GenericProvisioningException for all other exceptions.
	 */
	public void modify(Account account) 
	throws AccountNotFoundException, AccessDeniedException, GenericProvisioningException;

	/**
	 * Revokes / Deprovisions the account associated with a user in OIM. The 
	 * account is referenced by the account key.
	 * 
	 * @param akey the account key
	 * @throws AccountNotFoundException.
	 * @throws AccessDeniedException if the caller does not have
	 * permission to execute this API.
	 * @throws GenericProvisioningException.
	 */ 
	public void revoke(long akey)
	throws AccountNotFoundException, AccessDeniedException, GenericProvisioningException;


	/**
	 * Grants entitlement to an account.
	 * 
	 * @param akey the account key
	 * @param entitlement - the entitlement to grant to the account associated with
	 * the account key
	 * @throws AccountNotFoundException if a user account is not found.
	 * @throws ImproperAccountStateException if the account is disabled
	 * @throws EntitlementNotFoundException if the entitlement could not be found
	 * in OIM.
	 * @throws EntitlementAlreadyProvisionedException if the entitlement has already
	 * been granted to the account in OIM.
	 * @throws AccessDeniedException if the caller does not have
	 * permission to execute this API.
	 * @throws GenericProvisioningException
	 */
	@Deprecated
	public void grantEntitlement(long akey, Entitlement entitlement)
	throws AccountNotFoundException, ImproperAccountStateException, 
		   EntitlementNotFoundException,
		   EntitlementAlreadyProvisionedException, AccessDeniedException,
		   GenericProvisioningException;

	/**
	 * Grants entitlement to an account.
	 * 
	 * @param entitlementInstance - the entitlement instance to grant to the account.
	 * 
	 * @throws AccountNotFoundException if a user account is not found.
	 * @throws ImproperAccountStateException if the account is disabled
	 * @throws EntitlementNotFoundException if the entitlement could not be found
	 * in OIM.
	 * @throws EntitlementAlreadyProvisionedException if the entitlement has already
	 * been granted to the account in OIM.
	 * @throws AccessDeniedException if the caller does not have
	 * permission to execute this API.
	 * @throws GenericProvisioningException.
	 */
	public void grantEntitlement(EntitlementInstance entitlementInstance)
	throws AccountNotFoundException, ImproperAccountStateException, 
		   EntitlementNotFoundException,
		   EntitlementAlreadyProvisionedException, AccessDeniedException,
		   GenericProvisioningException;

	/**
	 * Revokes an entitlement from the referenced account
	 * 
	 * @param entitlement the entitlement instance to revoke
	 * @throws AccountNotFoundException if a user account is not found.
	 * @throws EntitlementNotProvisionedException if no association exists
	 * between the account and the entitlement in OIM.
	 * @throws AccessDeniedException if the caller does not have
	 * permission to execute this API.
	 * @throws GenericProvisioningException
	 */
	public void revokeEntitlement(EntitlementInstance entitlement)
	throws AccountNotFoundException, EntitlementNotProvisionedException, AccessDeniedException,
		   GenericProvisioningException;

	/**
	 * Updates an entitlement for an account. Updates the given entitlement 
	 * instance with a new set of attribute values for an existing account 
	 * associated with a user in OIM.
	 * 
	 * @param entitlement the entitlement instance to update.
	 * @throws AccountNotFoundException if a user account is not found.
	 * @throws EntitlementNotFoundException if the EntitlementInstance
	 * references an Entitlement that does not exist in OIM.
	 * @throws AccessDeniedException if the caller does not have
	 * permission to execute this API.
	 * @throws GenericProvisioningException
	 */
	public void updateEntitlement(EntitlementInstance entitlement) 
	throws AccountNotFoundException, EntitlementNotFoundException,
		   AccessDeniedException, GenericProvisioningException;

	/**
	 * Grants entitlements to an account.
	 * 
	 * @param accountKey the key of the account to which the entitlements
	 *            will be granted.
	 * @param entitlements the list of Entitlement instances to grant to
	 * 		the account.
	 * @throws BulkProvisioningException when multiple errors occur inside the
	 * 		API. This exception wraps the details of all of the individual 
	 * 		exceptions that occurred.
	 */
	@Deprecated
	public void grantEntitlements(long accountKey, List<Entitlement> entitlements)
	throws BulkProvisioningException;

	/**
	 * Grants entitlements to an account.
	 * 
	 * @param entitlementInstances the list of EntitlementInstance objects
	 * 		to grant to the account.
	 * @throws BulkProvisioningException when multiple errors occur inside the
	 * 		API. This exception wraps the details of all of the individual 
	 * 		exceptions that occurred.
	 */
	public void grantEntitlements(List<EntitlementInstance> entitlementInstances)
	throws BulkProvisioningException;
	
	/**
	 * Revokes a list of EntitlementInstances from a list of accounts as 
	 * specified by the accounts.
	 * 
	 * @param entitlementInstances the list of EntitlementInstance objects
	 * 		to revoke.
	 * @throws BulkProvisioningException when multiple errors occur inside the
	 * 		API. This exception wraps the details of all of the individual 
	 * 		exceptions that occurred. 
	 */
	public void revokeEntitlements(List<EntitlementInstance> entitlementInstances)
	throws BulkProvisioningException;

	/**
	 * Updates multiple entitlements.
	 * 
	 * @param entitlementInstances the list of EntitlementInstance objects
	 * 		to update. 
	 * @throws BulkProvisioningException when multiple errors occur inside the
	 * 		API. This exception wraps the details of all of the individual 
	 * 		exceptions that occurred. 
	 */
	public void updateEntitlements(List<EntitlementInstance> entitlementInstances)
	throws BulkProvisioningException;

	/**
	 * Returns the list of accounts associated with the given user. The API does
	 * not provide any means to pass a filter criteria or any mechanism to 
	 * specify the sort order for the list of accounts returned for a user.
	 * 
	 * @param login the OIM login of the user.
	 * @return list of accounts.
	 * @throws UserNotFoundException if the user could not be found in OIM.
	 * @throws GenericProvisioningException.
	 */
	public List<Account> getAccountsProvisionedToUser(String login) 
	throws UserNotFoundException, GenericProvisioningException;
	
	/**
	 * Returns the list of accounts associated with the given user. Allows for 
	 * the passing of a filter criteria and supports the specification of the 
	 * sort order for the returned list.
	 * 
	 * @param login the OIM login of the user.
	 * @param criteria - the SearchCriteria instance to use for the search / query / filter.
	 * @param params HashMap of optional parameters such as the sort specification.
	 * @param includeChildOrgs whether accounts of child organizations are included.
	 * @return list of accounts.
	 * @throws UserNotFoundException if the user could not be found in OIM.
	 * @throws GenericProvisioningException.
	 */
	public List<Account> getAccountsProvisionedToUser(String login, SearchCriteria criteria, HashMap<String, Object> params, boolean includeChildOrgs)
	throws UserNotFoundException, GenericProvisioningException;

	/**
	 * Returns the list of accounts associated with the given user.
	 * 
	 * @param login the OIM login of the user.
	 * @param includeChildOrgs whether accounts of child organizations are included.
	 * @return list of accounts.
	 * @throws UserNotFoundException if the user could not be found in OIM.
	 * @throws GenericProvisioningException.
	 */
	public List<Account> getAccountsProvisionedToUser(String login, boolean includeChildOrgs)
	throws UserNotFoundException, GenericProvisioningException;

	/**
	 * Returns an EntitlementInstance instance for a given key.
	 * 
	 * @param entitlementInstanceKey the key associated with the EntitlementInstance instance.
	 * @return the EntitlementInstance.
	 * 
	 * @throws AccessDeniedException if the caller does not have
	 * permission to execute this API.
	 * @throws EntitlementInstanceNotFoundException
	 * @throws GenericProvisioningException.
	 */
	public EntitlementInstance getEntitlementInstance(long entitlementInstanceKey)
	throws AccessDeniedException, EntitlementInstanceNotFoundException, 
		   GenericProvisioningException;
	
	/**
	 * Returns a list of EntitlementInstance instances given a set of EntitlementInstance keys.
	 * 
	 * @param entitlementInstanceKeys the keys of the EntitlementInstance instances.
	 * @return list of EntitlementInstance instances.
	 * @throws GenericProvisioningException.
	 */
	public List<EntitlementInstance> getEntitlementInstances(long[] entitlementInstanceKeys)
	throws GenericProvisioningException;
	
	/**
	 * Returns all entitlements granted to each of the accounts belonging to a
	 * user.
	 * 
	 * @param login the OIM login of the user
	 * @return list of entitlements
	 * @throws UserNotFoundException if the user could not be found in OIM.
	 * @throws GenericProvisioningException. 
	 */
	public List<EntitlementInstance> getEntitlementsForUser(String login)
	throws UserNotFoundException, GenericProvisioningException;

	/**
	 * Returns all entitlements granted to each of the accounts belonging to a
	 * user. The method allows the provision of a filter criteria to filter out
	 * the required entitlement instances and a sort specification to sort the
	 * output collection as required.
	 * 
	 * @param login the OIM login of the user.
	 * @param criteria - the SearchCriteria instance to use for the search / query / filter.
	 * @param params HashMap of optional parameters such as the sort specification.
	 * @return list of entitlements.
	 * @throws UserNotFoundException if the user could not be found in OIM.
	 * @throws GenericProvisioningException.
	 */
	public List<EntitlementInstance> getEntitlementsForUser(String login, SearchCriteria criteria, HashMap<String, Object> params)
	throws UserNotFoundException, GenericProvisioningException;

	/**
	 * Finds out whether the User login is provisioned to the 
	 * ApplicationInstance in the Oracle Identity Manager.
	 * 
	 * @param login the OIM login of the user.
	 * @param applicationInstance the ApplicationInstance instance to check for
	 * 		provisioning.
	 * @return true if the ApplicationInstance is provisioned to the User else
	 * 		false
	 * @throws UserNotFoundException if the user could not be found in OIM.
	 * @throws ApplicationInstanceNotFoundException
	 * @throws GenericProvisioningException.
	 * @throws AccessDeniedException if the caller does not have
	 * permission to execute this API.
	 */
	public boolean isApplicationInstanceProvisionedToUser(String login, 
																	   ApplicationInstance applicationInstance)
	throws UserNotFoundException, ApplicationInstanceNotFoundException, 
	GenericProvisioningException, AccessDeniedException;

	/**
	 * Finds out whether the given Entitlement is provisioned to the given User.
	 * 
	 * @param login the key of the user (its callers pass the user key, not the login).
	 * @param entitlement the entitlement to check for provisioning.
	 * @return true if the entitlement is provisioned to the User else false.
	 * @throws UserNotFoundException if the user could not be found in OIM.
	 * @throws EntitlementNotFoundException if the Entitlement does not exist in OIM.
	 * @throws GenericProvisioningException.
	 * @throws AccessDeniedException if the caller does not have
	 * permission to execute this API.
	 */
	public boolean isEntitlementProvisionedToUser(String login, Entitlement entitlement)
	throws UserNotFoundException, EntitlementNotFoundException, AccessDeniedException,
		   GenericProvisioningException;

	/**
	 * Returns an Account instance for a given key.
	 * 
	 * @param akey the key associated with the Account instance.
	 * @return the Account instance.
	 * @throws AccountNotFoundException.
	 * @throws GenericProvisioningException.
	 * @throws AccessDeniedException if the caller does not have
	 * permission to execute this API.
	 */
	public Account getAccountDetails(long akey)
	throws AccountNotFoundException, AccessDeniedException, GenericProvisioningException;

	/**
	 * Returns an Account instance with a reduced set of attributes for a given key.
	 * 
	 * @param akey the key associated with the Account instance.
	 * @return the Account instance.
	 * @throws AccountNotFoundException in case the account could not be found.
	 * @throws GenericProvisioningException.
	 * @throws AccessDeniedException if the caller does not have
	 * permission to execute this API.
	 */
	public Account getMinimalAccountDetails(long akey)
	throws AccountNotFoundException, AccessDeniedException, GenericProvisioningException;
	
	/**
	 * Returns the Account instances for the given keys.
	 * 
	 * @param akeys the keys associated with the Account instances.
	 * @return Account instances.
	 * @throws GenericProvisioningException
	 */
	public List<Account> getAccountDetails(long[] akeys)
	throws GenericProvisioningException;

	/**
	 * Returns Account instances provisioned for a given user in an ApplicationInstance.
	 * Can return more than one account instances if more than one account 
	 * is provisioned in the same application instance for the same user.
	 * 
	 * @param login the OIM login of the user.
	 * @param applicationKey the key of the ApplicationInstance
	 * @return Account instances associated with the application instance.
	 * @throws UserNotFoundException if the user could not be found in OIM.
	 * @throws ApplicationInstanceNotFoundException.
	 * @throws AccessDeniedException if the caller does not have
	 * permission to execute this API.
	 * @throws GenericProvisioningException.
	 */
	public List<Account> getUserAccountDetailsInApplicationInstance(String login,
																				  long applicationKey)
	throws UserNotFoundException, ApplicationInstanceNotFoundException, 
	AccessDeniedException, GenericProvisioningException;

	/**
	 * Allows the specification of whether trusted accounts should be optionally omitted  
	 * from the output collection or not.
	 * 
	 * @param login the OIM login of the user.
	 * @param applicationKey the key of the ApplicationInstance
	 * @param incTrustedAccounts whether trusted accounts are included.
	 * @return Account instances associated with the application instance.
	 * @throws UserNotFoundException if the user could not be found in OIM.
	 * @throws ApplicationInstanceNotFoundException.
	 * @throws AccessDeniedException if the caller does not have
	 * permission to execute this API.
	 * @throws GenericProvisioningException.
	 */
	public List<Account> getUserAccountDetailsInApplicationInstance(String login,
																				  long applicationKey, boolean incTrustedAccounts)
	throws UserNotFoundException, ApplicationInstanceNotFoundException, 
	AccessDeniedException, GenericProvisioningException;

	

	/**
	 * Changes the password of an Account.
	 * 
	 * @param akey the key of the account
	 * @param password the new password
	 * @throws AccessDeniedException if the caller does not have
	 * permission to execute this API.
	 * @throws GenericProvisioningException
	 * @throws AccountNotFoundException
	 */
	public void changeAccountPassword(long akey, char[] password)
	throws AccessDeniedException, AccountNotFoundException, GenericProvisioningException;
	
	/**
	 * Returns a list of password-resettable accounts of a user.
	 * 
	 * @param login the OIM login of the user.
	 * @return List of passwordResettableAccounts.
	 * @throws UserNotFoundException if the user could not be found in OIM.
	 * @throws GenericProvisioningException.
	 */
	public List<Account> getPasswordResettableAccountsForUser(String login)
	throws UserNotFoundException, GenericProvisioningException;

	/**
	 * Allows changing the type of an account.
	 * @param akey the key of the account.
	 * @param accountType the new account type.
	 * @throws AccessDeniedException if the caller does not have
	 * permission to execute this API.
	 * @throws AccountNotFoundException
	 * @throws GenericProvisioningException
	 */
	public void changeAccountType(long akey, Account.ACCOUNT_TYPE accountType)
	throws AccessDeniedException, AccountNotFoundException, GenericProvisioningException;

	/**
	 * Get the entitlement instance given the account and entitlement keys.
	 * 
	 * @param aKey
	 * @param entitlementKey
	 * @return the entitlement instance.
	 * @throws AccessDeniedException if the caller does not have
	 * permission to execute this API.
	 * @throws EntitlementInstanceNotFoundException
	 * @throws GenericProvisioningException
	 */
	public EntitlementInstance getEntitlementInstance(long aKey, long entitlementKey)
	throws AccessDeniedException, EntitlementInstanceNotFoundException,
		   GenericProvisioningException;

	
	/**
	 * Finds all accounts provisioned to an application instance optionally filtered by a 
	 * given criteria.
	 * 
	 * @param instanceLabel the application instance.
	 * @param criteria
	 * @param sortBy
	 * @return the list of accounts.
	 * @throws GenericProvisioningException
	 * @throws AccessDeniedException if the caller does not have
	 * permission to execute this API.
	 */
	public List<Account> getProvisionedAccountsForAppInstance(String instanceLabel, 
																				SearchCriteria criteria, HashMap<String, Object> sortBy)
	throws GenericProvisioningException, AccessDeniedException;
	
	/**
	 * Confirms whether a given password is the current password for a given account.
	 * 
	 * @param akey - the account key.
	 * @param password - the (clear text) password to confirm.
	 * @return true if the password matches the stored password else false. 
	 * @throws AccessDeniedException if the caller does not have
	 * permission to execute this API.
	 * @throws AccountNotFoundException
	 * @throws GenericProvisioningException
	 */
	public boolean confirmAccountPassword(long akey, char[] password)
	throws AccessDeniedException, AccountNotFoundException, GenericProvisioningException;
}
