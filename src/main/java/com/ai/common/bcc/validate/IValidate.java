/*
 * Contract for checking a cache connection socket against given properties.
 */
package com.ai.common.bcc.validate;

import java.net.Socket;
import java.util.Properties;

public interface IValidate {	
	public boolean validate(Socket socket,Properties properties)
				throws Exception;
}
