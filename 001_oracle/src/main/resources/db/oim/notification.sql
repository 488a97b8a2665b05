-- Notifications: IT resource parameters (the user details and request justifications are columns of
-- USR and REQUEST).
CREATE TABLE ITR_PARAM (
  ITR_NAME VARCHAR(256) NOT NULL,
  ITR_PARAM_NAME VARCHAR(256) NOT NULL,
  ITR_PARAM_VALUE VARCHAR(4000),
  PRIMARY KEY (ITR_NAME, ITR_PARAM_NAME)
)
/
