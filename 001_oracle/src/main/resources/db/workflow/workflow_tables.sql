-- Server-schema tables of the workflow features: the certification tasks sent to the workflow
-- server (TASK_UID = the task's identification key) with their certification (CERT_ID), each
-- certification's configuration (the composite DN that runs its tasks), and the registered workflow
-- definitions (DEFINITIONID = composite DN): category, provider type, service name and its human
-- tasks (comma-separated).
CREATE TABLE CERT_TASK_INFO (
    TASK_UID VARCHAR(256) PRIMARY KEY,
    TASK_NAME VARCHAR(512),
    CERT_ID BIGINT
)
/
CREATE TABLE CERT_CONFIG (
    CERT_ID BIGINT PRIMARY KEY,
    COMPOSITE_NAME VARCHAR(512) NOT NULL
)
/
CREATE TABLE WF_DEFINITION (
    DEFINITIONID VARCHAR(512) PRIMARY KEY,
    ENABLED INTEGER NOT NULL,
    CATEGORY VARCHAR(64),
    PROVIDER_TYPE VARCHAR(32),
    SERVICE_NAME VARCHAR(256),
    TASKS VARCHAR(4000)
)
/
