package com.ai.appframe2.complex.cache;

import java.util.HashMap;

/**
 * Stand-in for the host framework's cache contract: a cache hands over all its entries at once.
 */
public interface ICache {
	public HashMap getData() throws Exception;
}
