package com.ai.appframe2.complex.tab.id;

/**
 * Stand-in for the host framework's id wrapping contract.
 */
public interface IIdGeneratorWrapper {
	public long wrapper(long id);
}
