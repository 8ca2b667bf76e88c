package com.ai.appframe2.complex.datasource;

import java.sql.Connection;

/**
 * Stand-in for the host framework's result-size check, which does not exist here: nothing to turn
 * off.
 */
public class CheckResultSet {
	public static void ignoreCheckByConneciton(Connection conn) {
	}
}
