package com.ai.appframe2.common;

/**
 * Stand-in for the host framework's data container.
 */
public interface DataContainerInterface {
	public Object get(String name);
}
