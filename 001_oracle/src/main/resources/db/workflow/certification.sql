-- The certification (CERT_ID) of each certification task, each certification's configuration (the
-- composite DN that runs its tasks), and the rest of a workflow definition: category, provider type,
-- service name and its human tasks (comma-separated).
ALTER TABLE CERT_TASK_INFO ADD COLUMN CERT_ID BIGINT
/
CREATE TABLE CERT_CONFIG (
    CERT_ID BIGINT PRIMARY KEY,
    COMPOSITE_NAME VARCHAR(512) NOT NULL
)
/
ALTER TABLE WF_DEFINITION ADD COLUMN CATEGORY VARCHAR(64), ADD COLUMN PROVIDER_TYPE VARCHAR(32),
    ADD COLUMN SERVICE_NAME VARCHAR(256), ADD COLUMN TASKS VARCHAR(4000)
/
