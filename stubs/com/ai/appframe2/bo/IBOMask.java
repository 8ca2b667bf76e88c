package com.ai.appframe2.bo;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.privilege.UserInfoInterface;

/**
 * Stand-in for the host framework's attribute masking contract.
 */
public interface IBOMask {
	public Object maskBOAttr(UserInfoInterface userInfo, DataContainerInterface dc, Object initValue);
}
