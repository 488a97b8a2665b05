-- Human tasks of started composites: the assignee, state (ASSIGNED, COMPLETED, CLOSED), outcome and
-- who gave it, the composite (DN) and the payload it was started with.
ALTER TABLE WFTASK ADD COLUMN ASSIGNEE VARCHAR(256), ADD COLUMN STATE VARCHAR(32), ADD COLUMN OUTCOME VARCHAR(256),
    ADD COLUMN UPDATEDBY VARCHAR(256), ADD COLUMN COMPOSITE_DN VARCHAR(512), ADD COLUMN PAYLOAD TEXT
/
