/*
 * Validates a cache connection by reading the value stored under the properties' "key" entry and
 * comparing it with an expected value also taken from the properties.
 */
package com.ai.common.bcc.validate;

import com.ai.common.bcc.DefaultBccMemClient;
import com.ai.common.bcc.driver.IBccMemDriver;

import java.net.Socket;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NormalValidateImpl implements IValidate {
	
	private static transient Log log = LogFactory.getLog(NormalValidateImpl.class);

	public boolean validate(Socket socket, Properties properties)
			throws Exception {
		boolean rtn = false;
		
		try{
			
			String key=properties.getProperty("key");
			String value1=properties.getProperty("");
			IBccMemDriver objBccMemDriver=(IBccMemDriver)Class.forName(DefaultBccMemClient.DRIVER_CLASS_NAME).newInstance();
			String value2=(String)objBccMemDriver.get(socket,key);
			// A missing stored value is treated as an error rather than a mismatch, so it is
			// logged and rethrown.
			if(value2 == null) throw new Exception("");
			// The comparison is case-sensitive, and a mismatch leaves rtn false without throwing.
			if(value2.equals(value1))rtn=true;
			
		}catch(Exception ex){
			log.error("",ex);
			throw ex;
		}
		
		return rtn;
		
	}

}
