/*
 * Mirrors ProvisioningService operation for operation: each method here has the name of one there
 * plus an x suffix, the same leading parameters, a trailing String orgKey and the same checked
 * exceptions, so callers handle failures as they do with the base service. The interface neither
 * extends ProvisioningService nor carries @Service, so implementing it does not supply the base
 * contract. All collection parameters and results are raw List and HashMap, so the compiler checks
 * no element types and callers cast results, for example to Account or EntitlementInstance.
 */
package oracle.iam.provisioning.api;

import java.util.HashMap;
import java.util.List;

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
 * Variants of the ProvisioningService operations taking an organization key
 * as the last parameter.
 */
public interface ProvisioningServiceExtended {
	/**
	 * As with disable, an account that is already disabled leads to ImproperAccountStateException;
	 * enablex below is the inverse check.
	 */
	public void disablex(long akey, String orgKey) 
	throws AccountNotFoundException, ImproperAccountStateException, 
		   AccessDeniedException, GenericProvisioningException;

	public void enablex(long akey, String orgKey) 
	throws AccountNotFoundException, ImproperAccountStateException, 
		   AccessDeniedException, GenericProvisioningException;

	/**
	 * The account to change is identified by the Account object itself, so no separate key is
	 * passed before orgKey.
	 */
	public void modifyx(Account account, String orgKey) 
	throws AccountNotFoundException, AccessDeniedException, GenericProvisioningException;

	public void revokex(long akey, String orgKey)
	throws AccountNotFoundException, AccessDeniedException, GenericProvisioningException;

	/**
	 * The raw List holds EntitlementInstance objects, as the base getEntitlementInstances does,
	 * and only GenericProvisioningException is declared for a missing key.
	 */
	public List getEntitlementInstancesx(long[] entitlementInstanceKeys, String orgKey) 
	throws GenericProvisioningException;

	public void changeAccountTypex(long akey, Account.ACCOUNT_TYPE accountType, String orgKey)
	throws AccessDeniedException, AccountNotFoundException, GenericProvisioningException;
	
	/**
	 * Returns the long key of the new account, as provision does, and the target is the
	 * application instance referenced by the account.
	 */
	public long provisionx(String login, Account account, String orgKey)
	throws UserNotFoundException, ApplicationInstanceNotFoundException, 
		   AccessDeniedException, GenericProvisioningException;

	public void grantEntitlementx(long akey, Entitlement entitlement, String orgKey)
	throws AccountNotFoundException, ImproperAccountStateException, 
		   EntitlementNotFoundException,
		   EntitlementAlreadyProvisionedException, AccessDeniedException,
		   GenericProvisioningException;

	public void grantEntitlementx(EntitlementInstance entitlementInstance, String orgKey)
	throws AccountNotFoundException, ImproperAccountStateException, 
		   EntitlementNotFoundException,
		   EntitlementAlreadyProvisionedException, AccessDeniedException,
		   GenericProvisioningException;

	public void revokeEntitlementx(EntitlementInstance entitlement, String orgKey)
	throws AccountNotFoundException, EntitlementNotProvisionedException, AccessDeniedException,
		   GenericProvisioningException;

	public void updateEntitlementx(EntitlementInstance entitlement, String orgKey) 
	throws AccountNotFoundException, EntitlementNotFoundException,
		   AccessDeniedException, GenericProvisioningException;
	
	public void grantEntitlementsx(long accountKey, List entitlements, String orgKey)
	throws BulkProvisioningException;
	
	/**
	 * Each bulk method reports its individual failures together through BulkProvisioningException
	 * rather than through per-item exceptions.
	 */
	public void grantEntitlementsx(List entitlementInstances, String orgKey)
	throws BulkProvisioningException;
	
	public void revokeEntitlementsx(List entitlementInstances, String orgKey)
	throws BulkProvisioningException;

	public void updateEntitlementsx(List entitlementInstances, String orgKey)
	throws BulkProvisioningException;
	
	public List getAccountsProvisionedToUserx(String login, String orgKey) 
	throws UserNotFoundException, GenericProvisioningException;

	/**
	 * searchCriterion filters and params carries options such as the sort specification, as in the
	 * four-argument base overload, while includeChildOrgs decides whether accounts of child
	 * organizations are included.
	 */
	public List getAccountsProvisionedToUserx(String login, SearchCriteria searchCriterion, HashMap params, 
										boolean includeChildOrgs, String orgKey)
	throws UserNotFoundException, GenericProvisioningException;

	public List getAccountsProvisionedToUserx(String login, boolean includeChildOrgs, String orgKey) 
	throws UserNotFoundException, GenericProvisioningException;
	
	/**
	 * Looks up by the entitlement instance key, while the overload below looks up by account key
	 * plus entitlement key.
	 */
	public EntitlementInstance getEntitlementInstancex(long entitlementInstanceKey, String orgKey) 
	throws AccessDeniedException, EntitlementInstanceNotFoundException, 
		   GenericProvisioningException;
	
	public EntitlementInstance getEntitlementInstancex(long aKey, long entitlementKey, String orgKey)
	throws AccessDeniedException, EntitlementInstanceNotFoundException, 
		   GenericProvisioningException;
	
	public List getEntitlementsForUserx(String login, String orgKey)
	throws UserNotFoundException, GenericProvisioningException;
	
	public List getEntitlementsForUserx(String login, SearchCriteria criteria, 
														HashMap params, String orgKey)
	throws UserNotFoundException, GenericProvisioningException;
	
	/**
	 * Returns true only when the user holds the application instance, and false otherwise.
	 */
	public boolean isApplicationInstanceProvisionedToUserx(String login, ApplicationInstance applicationInstance, String orgKey) 
	throws UserNotFoundException, ApplicationInstanceNotFoundException, 
	GenericProvisioningException, AccessDeniedException;
	
	public boolean isEntitlementProvisionedToUserx(String login, Entitlement entitlement, String orgKey) 
	throws UserNotFoundException,EntitlementNotFoundException, AccessDeniedException,
		   GenericProvisioningException;
	
	public Account getAccountDetailsx(long akey, String orgKey) 
	throws AccountNotFoundException, AccessDeniedException, GenericProvisioningException;

	/**
	 * Unlike the single-key form above, this array form declares only
	 * GenericProvisioningException, so AccountNotFoundException cannot reach callers from it.
	 */
	public List getAccountDetailsx(long[] akeys, String orgKey)
	throws GenericProvisioningException;
	
	public Account getMinimalAccountDetailsx(long akey, String orgKey) 
	throws AccountNotFoundException, AccessDeniedException, GenericProvisioningException;
	
	public List getUserAccountDetailsInApplicationInstancex(
							String login, long applicationKey, String orgKey)
	throws UserNotFoundException, ApplicationInstanceNotFoundException, 
	AccessDeniedException, GenericProvisioningException;

	/**
	 * incTrustedAccounts decides whether trusted accounts stay in the returned list.
	 */
	public List getUserAccountDetailsInApplicationInstancex(
							String login, long applicationKey, boolean incTrustedAccounts, String orgKey)
	throws UserNotFoundException, ApplicationInstanceNotFoundException, 
	AccessDeniedException, GenericProvisioningException;

	public void changeAccountPasswordx(long akey, char[] password, String orgKey)
	throws AccessDeniedException, AccountNotFoundException, GenericProvisioningException;

	public List getPasswordResettableAccountsForUserx(String login, String orgKey)
	throws UserNotFoundException, GenericProvisioningException;
	
	/**
	 * instanceLabel names the application instance rather than giving its key, and sortBy is a raw
	 * HashMap of sort options.
	 */
	public List getProvisionedAccountsForAppInstancex(String instanceLabel, 
			SearchCriteria criteria, HashMap sortBy, String orgKey)
	throws GenericProvisioningException, AccessDeniedException;
	
	/**
	 * Returns true when the given clear-text password matches the account's current password.
	 */
	public boolean confirmAccountPasswordx(long akey, char[] password, String orgKey)
	throws AccessDeniedException, AccountNotFoundException, GenericProvisioningException;
}
