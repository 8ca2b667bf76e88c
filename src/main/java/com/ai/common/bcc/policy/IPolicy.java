/*
 * Wraps a Java object behind a collection-style contract, exposing membership operations plus the
 * underlying object itself.
 */
package com.ai.common.bcc.policy;

public interface IPolicy {
	/**
	 * 返回该协议内含的java对象
	 */
	public Object getPolicyObject() throws Exception;

	public boolean add(Object obj);

	public boolean remove(Object obj);

	public void clear();

	public int size();

	public Object[] toArray();

	public boolean contains(Object obj);
}
