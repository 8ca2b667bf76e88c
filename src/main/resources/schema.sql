-- Tables of the common module. IF NOT EXISTS lets the script run on every connection (H2's INIT).
create table if not exists bs_center (
  REGION_ID varchar(20) primary key,
  CENTER varchar(20) not null,
  REGION_NUMBER bigint not null
);
create table if not exists res_num_hlr (
  SEGMENT varchar(20) primary key,
  REGION_ID varchar(20) not null
);
create table if not exists bs_transfer (
  CENTER_TYPE varchar(10) not null,
  CENTER_VALUE varchar(40) not null
);
create table if not exists bs_para_detail (
  PARA_CODE varchar(60) primary key,
  PARA1 varchar(200)
);
create table if not exists bs_js_i18n_resource (
  RES_KEY varchar(200) primary key,
  RES_VALUE varchar(2000)
);
create table if not exists bs_resource (
  RES_KEY varchar(200) primary key,
  ZHCN_RES varchar(2000),
  ENUS_RES varchar(2000)
);
create table if not exists bs_cau (
  CAU_CODE varchar(40) not null,
  DB_ACCT_CODE varchar(40) not null,
  LOAD_SQL varchar(4000) not null,
  THREAD_COUNT int not null,
  STATE char(1) not null
);
create table if not exists bs_ftp_path (
  FTP_PATH_CODE varchar(40) primary key,
  HOST varchar(100) not null,
  PORT int not null,
  USER_NAME varchar(60) not null,
  PASSWORD varchar(60) not null,
  REMOTE_PATH varchar(200) not null,
  REMOTE_PATH_HIS varchar(200) not null
);
