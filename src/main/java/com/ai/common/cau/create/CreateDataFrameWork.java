/*
 * Command-line entry that exports data in parallel. It loads the single active bs_cau row for a
 * code, then starts one CreateDataThread per configured thread count. Each thread runs the row's
 * load SQL narrowed to its own slice and writes to its own file. main expects three arguments: the
 * code, the output directory and a file-name prefix.
 */
package com.ai.common.cau.create;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.complex.datasource.DataSourceFactory;
import com.ai.common.cau.create.po.BsCau;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CreateDataFrameWork {
	
	/**
	 * Returns every row with the code and state 'U', or an empty array when none match. Result
	 * set, statement and connection are closed in finally.
	 */
	private static BsCau[] getBsCauByCode(String code)
		throws Exception{
		
		List list = new ArrayList();
		
		Connection conn = null;
		PreparedStatement ptmt = null;
		ResultSet rs = null;
		
		try{
			conn = ServiceManager.getSession().getConnection(DataSourceFactory.getDataSource().getPrimaryDataSource());
			ptmt = conn.prepareStatement(
					"select " +
					"CAU_CODE," +
					"DB_ACCT_CODE," +
					"LOAD_SQL," +
					"THREAD_COUNT " +
					"from bs_cau where cau_code=? and state ='U'");
			ptmt.setString(1,code);
			rs = ptmt.executeQuery();
			while(rs.next()){
				BsCau objBsCau = new BsCau();
				objBsCau.setCauCode(rs.getString("CAU_CODE"));
				objBsCau.setDbAcctCode(rs.getString("DB_ACCT_CODE"));
				objBsCau.setLoadSql(rs.getString("LOAD_SQL"));
				objBsCau.setThreadCount(rs.getInt("THREAD_COUNT"));
				list.add(objBsCau);
			}
	
		}catch(Exception ex){
			throw ex;
		}finally{			
			if(rs!=null)rs.close();
			if( ptmt != null)ptmt.close();
			if(conn!=null)conn.close();
		}
		
		return (BsCau[])list.toArray(new BsCau[0]);
	}
	
	public static void main(String[] args)
		throws Exception{
		
		if(args == null || args.length != 3) {
			System.out.println("");
			System.exit(-1);
		}		
		
		String code = args[0].trim();	
		String path = args[1].trim();
		String fileNamePrefix = args[2].trim();
		
		BsCau[] tmp = getBsCauByCode(code);
		
		// Zero or several matching rows both abort, because the export needs exactly one
		// definition.
		if(tmp == null || tmp.length!=1){
			throw new Exception("" + code + "");
		}
		
		BsCau objBsCau = tmp[0];
		
		for(int i=0;i<objBsCau.getThreadCount();i++){
			String sql = objBsCau.getLoadSql();
			
			// Placeholders make each thread's query distinct: with THREAD_COUNT 4, thread 2 gets
			// {MOD} as 4 and {VALUE} as 2, and writes prefix_2.
			sql = StringUtils.replace(sql,"{MOD}",""+objBsCau.getThreadCount());
			sql = StringUtils.replace(sql,"{VALUE}",""+i);
			
			System.out.println(sql);
			
			CreateDataThread loadThread = new CreateDataThread(objBsCau.getDbAcctCode(), sql, path,fileNamePrefix + "_" + i + "");
			// Threads run independently, and main returns without waiting for them.
			loadThread.start();
		}
		
	}
	
	
}
