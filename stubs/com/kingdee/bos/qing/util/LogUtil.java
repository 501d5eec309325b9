// Stand-in for the analysis engine's log: errors go to standard error.
package com.kingdee.bos.qing.util;

public class LogUtil {
	public static void error(String message, Throwable e) {
		System.err.println(message + ": " + e);
	}
}
