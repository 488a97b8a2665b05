/*
 * Holds one password-history record: the owning user's key, a hashed password and its creation
 * time, with plain getters and setters.
 */
package oracle.iam.passwordmgmt.domain.history;

import java.sql.Timestamp;

public class PasswordHistoryEntry
{

  private Long id;
  private Timestamp createDate;
  private String userKey;
  private String hashedPassword;

  public PasswordHistoryEntry()
  {
    super();
  }

  /**
   * PasswordHistoryPostProcessHandler builds entries with this constructor, passing the result of
   * PasswordHasher.hash(newPassword, userKey) as hashedPassword.
   */
  public PasswordHistoryEntry(String userKey, String hashedPassword, java.sql.Timestamp createDate)
  {
    this.userKey = userKey;
    this.hashedPassword = hashedPassword;
    this.createDate = createDate;
  }

  public void setUserKey(String userKey)
  {
    this.userKey = userKey;
  }

  public void setHashedPassword(String hashedPassword)
  {
    this.hashedPassword = hashedPassword;
  }

  public void setCreateDate(Timestamp createDate)
  {
    this.createDate = createDate;
  }

  public String getUserKey()
  {
    return userKey;
  }

  public String getHashedPassword()
  {
    return hashedPassword;
  }

  public Timestamp getCreateDate()
  {
    return createDate;
  }

}
