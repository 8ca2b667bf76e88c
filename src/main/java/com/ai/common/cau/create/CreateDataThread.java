/*
 * Worker thread that streams one query's result to a file. run checks that the target path is a
 * directory, then writeFile executes the SQL on the named connection. Each row's first two columns
 * are written as one tab-separated line.
 */
package com.ai.common.cau.create;

import com.ai.appframe2.common.ServiceManager;
import com.ai.appframe2.complex.datasource.CheckResultSet;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CreateDataThread extends Thread {
	
	private static transient Log log = LogFactory.getLog(CreateDataThread.class);
	
	private String dbAcctCode = null;
	private String loadSql = null;	
	private String path = null;
	private String fileName = null;
	
	public CreateDataThread(String dbAcctCode, String loadSql,String path,String fileName) {
		this.dbAcctCode = dbAcctCode;
		this.loadSql = loadSql;
		this.path = path;
		this.fileName = fileName;
	}
	
	public void run(){
		try{			
			
			File f = new File(path);
			
			if(!f.isDirectory()) throw new Exception("" + path);
			
			writeFile();			
			
		}catch(Exception ex){
			log.error("",ex);			
			// Failures are logged and rethrown unchecked, which ends only this thread.
			throw new RuntimeException(ex);
		}
	}
	
	private void writeFile() throws Exception{
		// The file is created before the connection opens, so a failed query still leaves the file
		// behind, possibly empty.
		FileOutputStream fo = new FileOutputStream(path + ""+ fileName);

		BufferedOutputStream bo = new BufferedOutputStream(fo);
		
		Connection conn = null;
		PreparedStatement ptmt = null;
		ResultSet rs = null;
		
		try{
			conn = ServiceManager.getSession().getConnection(dbAcctCode);
			CheckResultSet.ignoreCheckByConneciton(conn);
			ptmt = conn.prepareStatement(loadSql);
			// A large fetch size cuts database round trips on big exports.
			ptmt.setFetchSize(100000);
			rs = ptmt.executeQuery();
			int count = 0;
			while(rs.next()){
				// Null columns are written as the text "null" through string concatenation, and
				// getBytes uses the platform default charset.
				bo.write((rs.getString(1)+"\t").getBytes());
				bo.write((rs.getString(2)+"\n").getBytes());
				count++;
				// Every 100000 rows the buffer is flushed and a progress count is printed.
				if(count%100000 == 0){ 
					bo.flush();					
					System.out.println("" + Thread.currentThread().getName() + "" + count);
				}
			}
			bo.flush();
			bo.close();
			fo.close();
			System.out.println("" + Thread.currentThread().getName() + "" + count + "");
		}catch(Exception ex){
			throw ex;
		}finally{			
			if(rs!=null)rs.close();
			if( ptmt != null)ptmt.close();
			if(conn!=null)conn.close();
			bo.close();
		}
		
		
	}
	
}
