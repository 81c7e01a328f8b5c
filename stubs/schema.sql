-- Stand-in schema: the other systems' tables that the service's SQL reads, with only the columns it names.
CREATE SCHEMA IF NOT EXISTS dbo;
CREATE TABLE IF NOT EXISTS dbo.MST_USER (USER_ID VARCHAR(50));
CREATE TABLE IF NOT EXISTS dbo.mst_user_info (user_id VARCHAR(50));
CREATE TABLE IF NOT EXISTS dbo.MST_SUPPLIER (SUPPLIER_CD VARCHAR(20), SUPPLIER_NAME VARCHAR(100));
