-- Schema of the workflow (SOA) server stand-in (stubs: oracle.bpel.services.workflow.*,
-- oracle.soa.management.*), in its own schema owner (system property soa.infra.schema).
-- Users who may log in to the workflow server.
CREATE TABLE SOA_USERS (
    NAME VARCHAR(256) PRIMARY KEY,
    PASSWORD VARCHAR(256) NOT NULL
)
/
-- Human tasks: the assignee, state (ASSIGNED, COMPLETED, CLOSED), outcome and who gave it, and for
-- the tasks of started composites the composite (DN) and the payload it was started with.
CREATE TABLE WFTASK (
    TASKID VARCHAR(64) PRIMARY KEY,
    TITLE VARCHAR(512),
    IDENTIFICATIONKEY VARCHAR(256),
    ASSIGNEE VARCHAR(256),
    STATE VARCHAR(32),
    OUTCOME VARCHAR(256),
    UPDATEDBY VARCHAR(256),
    COMPOSITE_DN VARCHAR(512),
    PAYLOAD TEXT
)
/
-- Task list views; VIEWTYPE STANDARD for the standard views.
CREATE TABLE WFUSERTASKVIEW (
    VIEWID VARCHAR(64) PRIMARY KEY,
    VIEWNAME VARCHAR(256) NOT NULL,
    VIEWTYPE VARCHAR(32) NOT NULL
)
/
-- Deployed composites by distinguished name (partition/name!revision), with their archive.
CREATE TABLE COMPOSITE (
    DN VARCHAR(512) PRIMARY KEY,
    ARCHIVE BYTEA,
    DEPLOYED_AT TIMESTAMP
)
/
-- Components of a composite and their engine type (e.g. workflow for human tasks).
CREATE TABLE COMPONENT (
    COMPOSITE_DN VARCHAR(512) NOT NULL,
    NAME VARCHAR(256) NOT NULL,
    ENGINE_TYPE VARCHAR(64) NOT NULL,
    PRIMARY KEY (COMPOSITE_DN, NAME)
)
/
-- Task definitions, by id (composite DN/component name).
CREATE TABLE TASKDEF (
    ID VARCHAR(768) PRIMARY KEY,
    TARGET_NAMESPACE VARCHAR(512) NOT NULL
)
/
-- Where a task is displayed, per task namespace, composite revision, partition and application.
CREATE TABLE TASKDISPLAY (
    NAMESPACE VARCHAR(512) NOT NULL,
    REVISION VARCHAR(64) NOT NULL,
    PARTITION_NAME VARCHAR(256) NOT NULL,
    APPLICATION_NAME VARCHAR(256) NOT NULL,
    HOSTNAME VARCHAR(256),
    HTTP_PORT VARCHAR(16),
    HTTPS_PORT VARCHAR(16),
    URI VARCHAR(1024),
    PRIMARY KEY (NAMESPACE, REVISION, PARTITION_NAME, APPLICATION_NAME)
)
/
