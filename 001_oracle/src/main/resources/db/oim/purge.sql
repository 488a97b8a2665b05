-- The data purge (scheduled task OIMDataPurge): the tables it purges, its run log and its procedure.
-- Each purged table has a key, a status and the time its row was created.
CREATE TABLE RECON_EVENT (
  ID BIGINT PRIMARY KEY,
  STATUS VARCHAR(32) NOT NULL,
  CREATED TIMESTAMP NOT NULL
)
/
-- A request also has its justification, the bulk request it is a child of, its requester, the
-- request it waits for and the orchestration event it waits in.
CREATE TABLE REQUEST (
  ID BIGINT PRIMARY KEY,
  STATUS VARCHAR(64) NOT NULL,
  CREATED TIMESTAMP NOT NULL,
  JUSTIFICATION VARCHAR(4000),
  PARENT_ID BIGINT,
  REQUESTER_KEY VARCHAR(256),
  DEPENDS_ON_ID BIGINT,
  EVENT_ID BIGINT
)
/
CREATE TABLE PROV_TASK (
  ID BIGINT PRIMARY KEY,
  STATUS VARCHAR(32) NOT NULL,
  CREATED TIMESTAMP NOT NULL
)
/
CREATE TABLE ORCHESTRATION (
  ID BIGINT PRIMARY KEY,
  STATUS VARCHAR(32) NOT NULL,
  CREATED TIMESTAMP NOT NULL
)
/
-- One row a purged table and run: the scheduler's job history id and the number of rows deleted.
CREATE TABLE DATAPURGE_LOG (
  JOB_ID VARCHAR(32),
  ENTITY VARCHAR(32) NOT NULL,
  PURGED BIGINT NOT NULL,
  PURGE_DATE TIMESTAMP NOT NULL
)
/
CREATE DOMAIN OIM_TYP_SMALLCHARARR AS VARCHAR(256)[]
/
-- Deletes from p_table the rows created more than p_days days ago whose status is one of p_statuses
-- (any status when null) and none of p_not_statuses (when not null), at most p_batch rows at a time,
-- until none is left or p_minutes minutes have passed; logs and returns the number deleted.
CREATE FUNCTION OIM_SP_PURGE_TABLE(p_table VARCHAR, p_statuses VARCHAR[], p_not_statuses VARCHAR[],
    p_days BIGINT, p_batch BIGINT, p_minutes BIGINT, p_job VARCHAR) RETURNS BIGINT AS $$
DECLARE
  v_end TIMESTAMP := clock_timestamp() + make_interval(mins => p_minutes::INT);
  v_rows BIGINT;
  v_total BIGINT := 0;
BEGIN
  LOOP
    EXECUTE format('DELETE FROM %I WHERE ID IN (SELECT ID FROM %I WHERE CREATED < $1'
        ' AND ($2 IS NULL OR STATUS = ANY($2)) AND ($3 IS NULL OR STATUS <> ALL($3)) LIMIT $4)', p_table, p_table)
      USING now() - make_interval(days => p_days::INT), p_statuses, p_not_statuses, p_batch;
    GET DIAGNOSTICS v_rows = ROW_COUNT;
    v_total := v_total + v_rows;
    EXIT WHEN v_rows = 0 OR clock_timestamp() >= v_end;
  END LOOP;
  INSERT INTO DATAPURGE_LOG (JOB_ID, ENTITY, PURGED, PURGE_DATE) VALUES (p_job, p_table, v_total, now());
  RETURN v_total;
END
$$ LANGUAGE plpgsql
/
-- The purge task's procedure. Each entity comes as an array of parameter names and one of their
-- values: PROCESS_<entity> Y selects it; RETENTION_PERIOD_<entity> is the age in days of the rows
-- to delete (completed orchestrations: RETENTION_PERIOD_ORCH, the others:
-- RETENTION_PERIOD_FAILED_ORCH); PURGE_CRITERIA_<entity> 1 deletes only rows that reached an end
-- status (COMPLETED, CLOSED, FAILED, CANCELLED), any other value the rows of every status.
-- p_maxPurgeDur is the run time in minutes per entity, p_BatchSize the rows deleted at a time.
-- Returns 0 and no message, or on an error -1 and its message, nothing deleted.
CREATE FUNCTION OIM_SP_DATAPURGETASK_WRAPPER(p_purgeRequestParam OIM_TYP_SMALLCHARARR,
    p_purgeReconParam OIM_TYP_SMALLCHARARR, p_purgeProvTaskParam OIM_TYP_SMALLCHARARR,
    p_purgeOrchParam OIM_TYP_SMALLCHARARR, p_purgeReqVal OIM_TYP_SMALLCHARARR,
    p_purgeReconVal OIM_TYP_SMALLCHARARR, p_purgeProvTaskVal OIM_TYP_SMALLCHARARR,
    p_purgeOrchVal OIM_TYP_SMALLCHARARR, p_maxPurgeDur BIGINT, p_BatchSize BIGINT, p_schJobId VARCHAR,
    OUT p_intReturnCode_out BIGINT, OUT p_strErrMessage_out VARCHAR) AS $$
DECLARE
  v_end_statuses VARCHAR[] := ARRAY['COMPLETED', 'CLOSED', 'FAILED', 'CANCELLED'];
  v_recon JSONB;
  v_request JSONB;
  v_task JSONB;
  v_orch JSONB;
BEGIN
  v_recon := jsonb_object(p_purgeReconParam::TEXT[], p_purgeReconVal::TEXT[]);
  v_request := jsonb_object(p_purgeRequestParam::TEXT[], p_purgeReqVal::TEXT[]);
  v_task := jsonb_object(p_purgeProvTaskParam::TEXT[], p_purgeProvTaskVal::TEXT[]);
  v_orch := jsonb_object(p_purgeOrchParam::TEXT[], p_purgeOrchVal::TEXT[]);
  IF v_recon->>'PROCESS_RECON' = 'Y' THEN
    PERFORM OIM_SP_PURGE_TABLE('recon_event', CASE WHEN v_recon->>'PURGE_CRITERIA_RECON' = '1' THEN v_end_statuses END,
        NULL, (v_recon->>'RETENTION_PERIOD_RECON')::BIGINT, p_BatchSize, p_maxPurgeDur, p_schJobId);
  END IF;
  IF v_request->>'PROCESS_REQUEST' = 'Y' THEN
    PERFORM OIM_SP_PURGE_TABLE('request', CASE WHEN v_request->>'PURGE_CRITERIA_REQUEST' = '1' THEN v_end_statuses END,
        NULL, (v_request->>'RETENTION_PERIOD_REQUEST')::BIGINT, p_BatchSize, p_maxPurgeDur, p_schJobId);
  END IF;
  IF v_task->>'PROCESS_TASK' = 'Y' THEN
    PERFORM OIM_SP_PURGE_TABLE('prov_task', CASE WHEN v_task->>'PURGE_CRITERIA_PROV_TASK' = '1' THEN v_end_statuses END,
        NULL, (v_task->>'RETENTION_PERIOD_PROV_TASK')::BIGINT, p_BatchSize, p_maxPurgeDur, p_schJobId);
  END IF;
  IF v_orch->>'PROCESS_ORCH' = 'Y' THEN
    PERFORM OIM_SP_PURGE_TABLE('orchestration', ARRAY['COMPLETED'], NULL,
        (v_orch->>'RETENTION_PERIOD_ORCH')::BIGINT, p_BatchSize, p_maxPurgeDur, p_schJobId);
    PERFORM OIM_SP_PURGE_TABLE('orchestration', CASE WHEN v_orch->>'PURGE_CRITERIA_ORCH' = '1' THEN v_end_statuses END,
        ARRAY['COMPLETED'], (v_orch->>'RETENTION_PERIOD_FAILED_ORCH')::BIGINT, p_BatchSize, p_maxPurgeDur, p_schJobId);
  END IF;
  p_intReturnCode_out := 0;
EXCEPTION WHEN OTHERS THEN
  p_intReturnCode_out := -1;
  p_strErrMessage_out := SQLERRM;
END
$$ LANGUAGE plpgsql
/
