package oracle.iam.passwordmgmt.api;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.iam.identity.usermgmt.vo.User;
import oracle.iam.passwordmgmt.exception.NoSuchPasswordPolicyException;
import oracle.iam.passwordmgmt.vo.PasswordPolicyDescription;
import oracle.iam.passwordmgmt.vo.PasswordPolicyInfo;
import oracle.iam.passwordmgmt.vo.ValidationResult;
import oracle.iam.platform.annotations.Service;
import oracle.iam.platform.annotations.ServiceMethod;
import oracle.iam.platform.entitymgr.vo.SearchCriteria;

/**
 * User password related management APIs
 */
@Service
public interface PasswordMgmtService
{

    /**
     * Deprecated. Existing callers still compile but get a deprecation warning.
     */
    @Deprecated
    public void resetPassword(String userIdentifier);
    
    /**
     * Deprecated like the single-argument form. It differs only by the extendedOptions map.
     */
    @Deprecated
    public void resetPassword(String userIdentifier, Map<String, Object> extendedOptions);
    
    /**
     * Validates the password against  the applicable password policy.
     * If there is no applicable policy or the old password (current password) if supplied,
     * doesn't match with today's password of the user (driven by passed in userIdentifier) a ValidationResult 
     * containing an appropriate error message is returned.
     * 
     *  @param password The new password set by the user.
     *  @param userIdentifier Key or login of the user.
     *  @param locale The locale of the CALLER (Cannot be null). This locale determines
     *  which language the validation messages should be localized to. The user should
     *  receive the error messages in the applicable localized format.
     */
    public ValidationResult validatePasswordAgainstPolicy(char[] password, String userIdentifier,
    		                                                               Locale locale);

    /**
     * Same parameters as the three-argument form, plus samePassCheck.
     */
    public ValidationResult validatePasswordAgainstPolicy(char[] password, String userIdentifier,
    		                                                               java.util.Locale locale, 
		                                                               boolean samePassCheck);

    
    /**
     * Validates the password against the applicable password policy.
     * If there is no applicable policy, a ValidationResult containing an appropriate error message is returned.
     *
     *  @param password The new password set by the user
     *  @param user identifier about the user whose password has to be validated, Cant be be null.
     *         User's basic details like status, org,usertype and others are retrieved
     *         from this user object for applicabilty determination.
     *  @param locale The locale of the CALLER (Cannot be null). This locale determines
     *  which language the validation messages should be localized to. The user should
     *  receive the error messages in the applicable localized format.
     *  
     */
    public ValidationResult validatePasswordAgainstPolicy(char[] password, User user, Locale locale);

	/**
     * Validates the password against the default password policy.
     * If the default password policy doesn't exist, a ValidationResult 
     * containing an appropriate error message is returned.
     * 
     * @param password The new password set by the user
     * @param user The user whose password has to be validated. Cant be be null.
     *        User's basic details like status, org,usertype and others are retrieved
     *        from this user object for applicabilty determination.
     * @param locale The locale of the CALLER (Cannot be null). This locale determines
     * which language the validation messages should be localized to. The user should
     * receive the error messages in the applicable localized format.  
     */
    
    public ValidationResult validatePasswordAgainstDefaultPolicy(char[] password, User user, 
    		                                                     Locale locale);



    /**
     * Returns the description object for the applicable password policy of given user.
     * It is the password callout that is responsible for the applicable password policy determination.
     * If there is no applicable policy, an exception is thrown.
     * <p>
     * Authentication is not required. User's basic details like status, org,usertype and others are retrieved 
     * from the user object for applicabilty determination.
     * <p>
     * It is expected the attributes relevant for password policy determination will be popluted
     * in this user object. User's role information is determined internally.
     * <p>
     * getAttributes() on the returned PasswordPolicyDescription object returns a map 
     * with the password atribute names (defiend for password policy determination as part of 
     * policy determination callout) as keys with their corresponding values extracted from the
     * user object.
     * 
     * @return description of the applicable password policy.
     * @throws NoSuchPasswordPolicyException if the applicable policy does not exist.
     *
     */
    @ServiceMethod(unauthenticated = true)
    public PasswordPolicyDescription getApplicablePasswordPolicyDescription(User user);



    /**
     * Returns the description object for the applicable password policy of given user.
     * It is the password callout that is responsible for the applicable password policy determination.
     * If there is no applicable policy, an exception is thrown.
     * <p>
     * Authentication is not required. Login id of user is passed in to this method. Any attributes
     * that are relevant for policy determination are retrieved from the user object in this method itself
     * using a "private" method.
     * <p>
     * getAttributes() on the returned PasswordPolicyDescription object returns a map
     * with the password atribute names (defiend for password policy determination as part of
     * policy determination callout) as keys with their corresponding values extracted from the
     * user object.
     *
     * @return description of the applicable password policy.
     * @throws NoSuchPasswordPolicyException if the applicable policy does not exist.
     *
     */
    @ServiceMethod(unauthenticated = true)
    public PasswordPolicyDescription getApplicablePasswordPolicyDescription(String userLogin);

    /**
     * Returns the description object for the applicable password policy of given user.
     * It is the password callout that is responsible for the applicable password policy determination.
     * If there is no applicable policy, an exception is thrown.
     * <p>
     * Authentication is not required. User's login id is passed in to this method. Any attributes
     * that are relevant for policy determination are retrieved from the user object in this method itself
     * using a "private" method.
     * <p>
     * getAttributes() on the returned PasswordPolicyDescription object returns a map
     * with the password atribute names (defiend for password policy determination as part of
     * policy determination callout) as keys with their corresponding values extracted from the
     * user object.
     * <p>
     * NOTE: locale is relevant for populating RBAC group information
     *
     *  @param userLogin String
     *  @param locale java.util.Locale of the CALLER (Cannot be null). This locale determines
     * which language the validation messages should be localized to. The user should
     * receive the error messages in the applicable localized format. It is also used for
     * populating Group information which in turn is useful for policy determination
     *
     * @return description of the applicable password policy.
     */
    @ServiceMethod(unauthenticated = true)
    public PasswordPolicyDescription getApplicablePasswordPolicyDescription(String userLogin,
                                                                            Locale locale);

    /**
     * Returns the description object for the system default password policy. If the policy does not
     * exist, an exception is thrown.
     * <p>
     * Authentication is not required for this method.
     *
     *  @param locale java.util.Locale of the CALLER (Cannot be null). This locale determines
     * which language the validation messages should be localized to. The user should
     * receive the error messages in the applicable localized format.
     *
     * @return description of the default password policy.
     */
    @ServiceMethod(unauthenticated = true)
    public PasswordPolicyDescription getSystemDefaultPolicyDescription(Locale locale);


    /**
     *
     * Creates new password policy
     *
     * @param policy PasswordPolicyInfo
     * @return PasswordPolicyInfo
     */
    public PasswordPolicyInfo create(PasswordPolicyInfo policy);
    
    /**
    *
    * Get policy details
    *
    * @param policyName String
    * @return PasswordPolicyInfo
    */
    public PasswordPolicyInfo getDetails (String policyName );
    
    
    /**
     * Updates existing password policy
     * 
     * @param policy PasswordPolicyInfo
     */
    public void update (PasswordPolicyInfo policy );
    
    /**
     *
     * Deletes policy
     * 
     * @param policyName String
     */
    public void delete (String policyName );
    
    
    /**
     *
     * Searches for Password policies defined
     * 
     * @param criteria SearchCriteria
     * @return List<PasswordPolicyInfo>
     */
    public List<PasswordPolicyInfo> search (SearchCriteria criteria);
    

    /**
     * Gets password policy description for the user with specified login. This api needs a context
     *
     * @param userLogin
     * @param context
     * @return
     * @throws NoSuchPasswordPolicyException
     */
    public PasswordPolicyDescription getApplicablePasswordPolicyDescription(String userLogin, String context)
                                                                     throws NoSuchPasswordPolicyException;

    
    /**
     * Gets password policy description for the user with specified login. This api needs a context
     * @param userLogin
     * @param context
     * @param locale
     * @return
     * @throws NoSuchPasswordPolicyException
     */
    public PasswordPolicyDescription getApplicablePasswordPolicyDescription(String userLogin, String context,
                                                             Locale locale)
                                                      throws NoSuchPasswordPolicyException;

    /**
     * Validates the password against the applicable password policy. Look for a policy having name set to 
     * policy name in the context published by the caller. If such a context is not published then look for the applicable policy.
     * If there is no applicable policy, an exception is thrown.
     *
     *  @param password The new password set by the user
     *  @param user The user whose password has to be validated. Cant be be null.
     *         User's basic details like status, org,usertype and others are retrieved
     *         from this user object for applicabilty determination.
     *  @param context The context name of the application.
     *  @param locale The locale of the CALLER (Cannot be null). This locale determines
     *  which language the validation messages should be localized to. The user should
     *  receive the error messages in the applicable localized format.
     *
     */
    public ValidationResult validatePasswordAgainstPolicy(char[] password,
                                                                   User user,
                                                                   String context,
                                                                   Locale locale);

}
