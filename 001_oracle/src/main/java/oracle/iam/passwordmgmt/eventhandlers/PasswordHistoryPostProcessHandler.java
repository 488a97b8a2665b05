/*
 * Records password history for bulk password events. For each parameter set it finds the user by
 * login and determines that user's password policy. When the policy has a history rule, it stores
 * a hash of the user's current database password and trims the history to the policy's limit. The
 * change time comes from the orchestration's PSWD_CHANGE_DATE inter-event data when present,
 * otherwise from the current clock. execute calls updatePasswordHistory once for each qualifying
 * user, and that method does the storing and trimming.
 */
package oracle.iam.passwordmgmt.eventhandlers;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;

import oracle.iam.identity.usermgmt.api.UserManagerConstants;
import oracle.iam.passwordmgmt.domain.PasswordHasher;
import oracle.iam.passwordmgmt.domain.PasswordManager;
import oracle.iam.passwordmgmt.domain.PasswordPolicy;
import oracle.iam.passwordmgmt.domain.determination.PasswordPolicyDeterminer;
import oracle.iam.passwordmgmt.domain.history.PasswordHistoryEntry;
import oracle.iam.passwordmgmt.domain.repository.DBUserRepository;
import oracle.iam.passwordmgmt.domain.repository.PasswordHistoryRepository;
import oracle.iam.passwordmgmt.domain.repository.UserRepository;
import oracle.iam.passwordmgmt.vo.UserInfo;
import oracle.iam.platform.Platform;
import oracle.iam.platform.kernel.vo.BulkEventResult;
import oracle.iam.platform.kernel.vo.BulkOrchestration;

/**
 *  PasswordHistoryPostProcessHandler
 *  This post process handler adds entries to the user password
 *  history for bulk password events.
 *  
 */

public class PasswordHistoryPostProcessHandler extends oracle.iam.passwordmgmt.eventhandlers.base.PasswordHistoryPostProcessHandler 
{
    /**
     * The new entry is added before the count is checked, so the count includes it. Example: the
     * policy keeps 5 and the history had 6; after the add there are 7, so the 2 oldest are deleted
     * and 5 remain, the newest among them.
     */
    protected void updatePasswordHistory(String userKey, String newPassword,
                                       PasswordPolicy passwordPolicy,
                                       Timestamp createDate)
    {
      Integer numEntriesRequiredInHistory =
        passwordPolicy.getNumPasswordsInHistory();
      PasswordHistoryRepository passwordHistoryRepository =
        Platform.getBean(PasswordHistoryRepository.class);

      // Only the output of PasswordHasher.hash(newPassword, userKey) is stored, never newPassword
      // itself.
      passwordHistoryRepository.add(new PasswordHistoryEntry(userKey,
                                                             new PasswordHasher().hash(newPassword,
                                                                                       userKey),
                                                             createDate));

      List<PasswordHistoryEntry> passwordHistoryEntries =
        passwordHistoryRepository.getPasswordHistoryEntriesForUser(userKey);
      if (passwordHistoryEntries.size() > numEntriesRequiredInHistory.intValue())
      {
        // delete any extra (oldest) entries that are in the table
        passwordHistoryRepository.deleteOldestPasswordHistoryEntries(userKey,
                                                                     passwordHistoryEntries.size() -
                                                                     numEntriesRequiredInHistory.intValue());
      }
    }
    /**
     * Post event
     *
     * @param processId ID
     * @param eventId Event ID
     * @param orchestration Bulk event orchestration
     */
    public BulkEventResult execute(long processId, long eventId,
                               BulkOrchestration orchestration) 
    
    {
      // Null or empty parameters skip all work, and an empty BulkEventResult is still returned.
      HashMap<String, Serializable>[] parameters = orchestration.getBulkParameters();
      if (parameters != null && parameters.length > 0)
      {
        String userKey = null;
        String userID = null;
        String newPassword = null;
        PasswordPolicyDeterminer passwordPolicySelector =
          new PasswordPolicyDeterminer();

        for (int i = 0; i < parameters.length; i++)
        {
          HashMap<String, Serializable> orchParam = parameters[i];

          // Users are matched by login here; the user key comes from the repository lookup below.
          Object username =
            orchParam.get(UserManagerConstants.AttributeName.USER_LOGIN.getId());

          // need to initialize for each parameter set
          userKey = null;
          userID = null;


          if (username != null)
          {
            userID = username.toString();
          }

          newPassword = null;

          // get user attrs so we can figure out what policy to use
          UserRepository userRepository = new DBUserRepository();
          // When no UserInfo comes back, this parameter set is skipped without an error or history
          // entry.
          UserInfo userInfo = userRepository.getUserInfo(userID);
          if (userInfo != null)
          {
            userKey = userInfo.getUserKey();
            // The policy is chosen from each user's own attributes, so users in the same batch can
            // get different history limits or no history rule at all.
            PasswordPolicy passwordPolicy =
              passwordPolicySelector.determine(userInfo.getAttributes());
            Timestamp createDate = new Timestamp(System.currentTimeMillis());

            HashMap<String, Serializable> interEventData = orchestration.getInterEventData();
            // The inter-event data belongs to the whole orchestration, so when PSWD_CHANGE_DATE is
            // set every user in the batch gets that same timestamp; otherwise each gets the time
            // its loop iteration ran.
            if (interEventData != null && interEventData.containsKey("PSWD_CHANGE_DATE"))
            {
                createDate =(Timestamp)interEventData.get("PSWD_CHANGE_DATE");
            }             
            
            // History is written only when the user has a policy with a history rule.
            if (passwordPolicy != null && passwordPolicy.containsHistoryRule())
            {
              PasswordManager passwordManager = new PasswordManager();
              // The password is read back from the database by login, not taken from the event
              // parameters.
              newPassword = passwordManager.getUserPasswordFromDB(userID, true);
              updatePasswordHistory(userKey, newPassword, passwordPolicy,
                                      createDate);
            }
          }
        }
      }
      // The result carries no per-user status, so skipped users are not reported to the caller.
      BulkEventResult result = new BulkEventResult();
      return result;
    }
    
    
   

}
