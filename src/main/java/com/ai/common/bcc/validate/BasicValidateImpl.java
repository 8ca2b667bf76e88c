/*
 * Checks that a cache server connection answers by reading one fixed key through the configured
 * driver over the socket. Any value, even null, counts as success, and the properties are ignored.
 * Failures are logged and rethrown, so false is never returned.
 */
package com.ai.common.bcc.validate;

import com.ai.common.bcc.DefaultBccMemClient;
import com.ai.common.bcc.driver.IBccMemDriver;

import java.net.Socket;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BasicValidateImpl implements IValidate {

	private static transient Log log = LogFactory.getLog(BasicValidateImpl.class);
	
	public boolean validate(Socket socket, Properties properties)
	        throws Exception {
		
		boolean rtn = false;
		
		try{
			// The driver is built by reflection on every call, so its class needs a public no-arg
			// constructor.
			IBccMemDriver objBccMemDriver=(IBccMemDriver)Class.forName(DefaultBccMemClient.DRIVER_CLASS_NAME).newInstance();
			
			// 尝试获取测试key，能正常返回即视为验证通过
			objBccMemDriver.get(socket,"test");			
			
			rtn = true;			
			
		}catch(Exception ex){
			log.error("",ex);
			throw ex;
		}
		
		return rtn;
	}

}
