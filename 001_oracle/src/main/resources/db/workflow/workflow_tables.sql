-- Server-schema tables of the workflow features: the certification tasks sent to the workflow
-- server (TASK_UID = the task's identification key) and the registered workflow definitions
-- (DEFINITIONID = composite DN).
CREATE TABLE CERT_TASK_INFO (
    TASK_UID VARCHAR(256) PRIMARY KEY,
    TASK_NAME VARCHAR(512)
)
/
CREATE TABLE WF_DEFINITION (
    DEFINITIONID VARCHAR(512) PRIMARY KEY,
    ENABLED INTEGER NOT NULL
)
/
