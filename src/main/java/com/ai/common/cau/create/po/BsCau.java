/*
 * Holds one bs_cau export setting: its key code, data source, export SQL and thread count, with
 * plain accessors and no checks.
 */
package com.ai.common.cau.create.po;

import java.io.Serializable;

/**
 * CAU数据导出配置类
 *
 */

public class BsCau implements Serializable {
	/** bs_cau_STRING(CAU_CODE)=导出编码 | PK */
	private String cauCode;
	/** bs_cau_STRING(DB_ACCT_CODE)=数据源 */
	private String dbAcctCode;
	/** bs_cau_STRING(LOAD_SQL)=导出SQL */
	private String loadSql;
	/** bs_cau_NUMBER(THREAD_COUNT)=线程数 */
	private int threadCount;

	public void setCauCode(String cauCode)
	{
		this.cauCode = cauCode;
	}
	public void setDbAcctCode(String dbAcctCode)
	{
		this.dbAcctCode = dbAcctCode;
	}
	public void setLoadSql(String loadSql)
	{
		this.loadSql = loadSql;
	}
	public void setThreadCount(int threadCount)
	{
		this.threadCount = threadCount;
	}

	public String getCauCode()
	{
		return cauCode;
	}
	public String getDbAcctCode()
	{
		return dbAcctCode;
	}
	public String getLoadSql()
	{
		return loadSql;
	}
	/**
	 * Returns 0 when setThreadCount was never called.
	 */
	public int getThreadCount()
	{
		return threadCount;
	}
}
