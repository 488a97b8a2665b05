-- Password policies: a policy applies to the users whose attribute RULE_ATTRIBUTE (a column of USR,
-- in lower case) holds RULE_VALUE; the lowest PRIORITY wins. HISTORY_SIZE: how many passwords the
-- history keeps; null for a policy without a history rule.
CREATE TABLE PASSWORD_POLICY (
  POLICY_KEY BIGINT PRIMARY KEY,
  POLICY_NAME VARCHAR(256) NOT NULL,
  HISTORY_SIZE INTEGER,
  RULE_ATTRIBUTE VARCHAR(256) NOT NULL,
  RULE_VALUE VARCHAR(256) NOT NULL,
  PRIORITY INTEGER NOT NULL
)
/
-- Password history: the user's former passwords, hashed with the user key as salt.
CREATE TABLE PASSWORD_HISTORY (
  ID BIGSERIAL PRIMARY KEY,
  USR_KEY BIGINT NOT NULL REFERENCES USR,
  HASHED_PASSWORD VARCHAR(256) NOT NULL,
  CREATE_DATE TIMESTAMP NOT NULL
)
/
-- Challenge questions, by key, in each language (ISO 639 code) they are offered in.
CREATE TABLE CHALLENGE_QUESTION (
  QUESTION_KEY BIGINT NOT NULL,
  LANGUAGE VARCHAR(8) NOT NULL,
  QUESTION VARCHAR(256) NOT NULL,
  PRIMARY KEY (QUESTION_KEY, LANGUAGE)
)
/
-- A user's answers to challenge questions, hashed with the user key as salt.
CREATE TABLE CHALLENGE_ANSWER (
  USR_KEY BIGINT NOT NULL REFERENCES USR,
  QUESTION_KEY BIGINT NOT NULL,
  HASHED_ANSWER VARCHAR(256) NOT NULL,
  PRIMARY KEY (USR_KEY, QUESTION_KEY)
)
/
