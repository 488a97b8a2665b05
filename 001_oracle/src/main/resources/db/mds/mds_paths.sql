-- Documents of the metadata store schema: one row per document or package (folder), by partition
-- (application) and full path; PATH_NAME is the last segment of the path.
CREATE TABLE MDS_PATHS (
    PATH_PARTITION VARCHAR(200) NOT NULL,
    PATH_FULLNAME VARCHAR(4000) NOT NULL,
    PATH_NAME VARCHAR(256) NOT NULL,
    PATH_TYPE VARCHAR(30) NOT NULL,
    PATH_CONTENTS TEXT,
    PRIMARY KEY (PATH_PARTITION, PATH_FULLNAME)
)
/
