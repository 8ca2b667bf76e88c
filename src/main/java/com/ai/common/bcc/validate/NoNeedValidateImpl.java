/*
 * Validator that accepts every socket unconditionally, performing no check.
 */
package com.ai.common.bcc.validate;

import java.net.Socket;
import java.util.Properties;

public class NoNeedValidateImpl implements IValidate {

	public boolean validate(Socket socket, Properties properties) throws Exception  {
		return true;
	}

}
