package com.ai.appframe2.privilege;

/**
 * Stand-in for the host framework's signed-in user.
 */
public interface UserInfoInterface {
	public String getCode();
}
