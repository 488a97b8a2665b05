-- Users: key, login, status; name and e-mail address for notifications; the current password, as
-- the password-change operation stored it.
CREATE TABLE USR (
  USR_KEY BIGINT PRIMARY KEY,
  USR_LOGIN VARCHAR(256) NOT NULL,
  USR_STATUS VARCHAR(25),
  USR_FIRST_NAME VARCHAR(150),
  USR_LAST_NAME VARCHAR(150),
  USR_EMAIL VARCHAR(256),
  USR_PASSWORD VARCHAR(256)
)
/
