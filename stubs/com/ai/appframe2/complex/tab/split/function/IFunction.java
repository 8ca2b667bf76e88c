package com.ai.appframe2.complex.tab.split.function;

/**
 * Stand-in for the host framework's table-split function contract.
 */
public interface IFunction {
	public String convert(Object value) throws Exception;
}
