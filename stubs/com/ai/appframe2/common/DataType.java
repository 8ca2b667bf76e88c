package com.ai.appframe2.common;

/**
 * Stand-in for the host framework's type conversions.
 */
public class DataType {
	public static long getAsLong(Object value) {
		if (value == null) {
			return 0;
		}
		if (value instanceof Number) {
			return ((Number) value).longValue();
		}
		return Long.parseLong(value.toString().trim());
	}
}
