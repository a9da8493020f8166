CREATE TABLE auth_app (id_ VARCHAR(64) PRIMARY KEY, app_key_ VARCHAR(200), app_name_ VARCHAR(200), app_desc_ VARCHAR(500));
CREATE TABLE auth_app_api (id_ VARCHAR(64) PRIMARY KEY, app_key_ VARCHAR(200), api_key_ VARCHAR(200) UNIQUE, api_uri_ VARCHAR(500), api_name_ VARCHAR(200), api_desc_ VARCHAR(500), scope_ VARCHAR(20), limit_ BIGINT, test_limit_ BIGINT);
CREATE TABLE auth_api_grant (id_ VARCHAR(64) PRIMARY KEY, api_key_ VARCHAR(200), grant_key_ VARCHAR(64), grant_type_ VARCHAR(20), status_ VARCHAR(20), expire_time_ TIMESTAMP, audit_by_ VARCHAR(64), audit_time_ TIMESTAMP, cause_ VARCHAR(500), create_by_ VARCHAR(64));
CREATE TABLE auth_api_invoke (id_ VARCHAR(64) PRIMARY KEY);
