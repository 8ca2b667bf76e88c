/*
 * Masks a certificate code for a user: past the user-code checks, a String value of 15 or 18
 * characters whose container has CUST_CERT_TYPE 1 gets four middle characters replaced by
 * asterisks. Every other path returns null.
 */
package com.ai.common.bo;

import com.ai.appframe2.bo.IBOMask;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.privilege.UserInfoInterface;

import org.apache.commons.lang.StringUtils;

public class CertCodeBOMaskImpl implements IBOMask {

	public Object maskBOAttr(UserInfoInterface userInfo, DataContainerInterface dc, Object initValue) {
		//userInfo 代表用户，dc 代表脱敏对象 , initValue 代表待脱敏的原始值
		
		if(userInfo == null || StringUtils.isBlank(userInfo.getCode())) return null;
		if(!userInfo.getCode().equalsIgnoreCase(""))
			return null;
		else{
			Object o = dc.get("CUST_CERT_TYPE");
			if(o!=null && (DataType.getAsLong(o)==1)&& initValue!=null && initValue instanceof String){
				String tmp = (String)initValue;
				int len = tmp.length();
				StringBuilder sb = new StringBuilder(len);
				// For 15 characters, indices 8 to 11 are masked, e.g. "ABCDEFGHIJKLMNO" becomes
				// "ABCDEFGH****MNO".
				if(len == 15) {
					for (int i = 0;i < len; i++){
						if(i >= 8 && i <= 11){
							sb.append("*");
						}else{
							sb.append(tmp.charAt(i));
						}
					}
				} else if (len == 18) {
					// For 18 characters, indices 10 to 13 are masked, leaving the first ten and
					// the last four characters visible.
					for (int i = 0;i < len; i++){
						if(i >= 10 && i <= 13){
							sb.append("*");
						}else{
							sb.append(tmp.charAt(i));
						}
					}
				} else {
					return null;
				}
				return sb.toString();
			}else{
				return null;
			}
		}
	}

}
