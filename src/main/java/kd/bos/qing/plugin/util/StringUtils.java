/*
 * Tells whether a string is null or has no characters.
 */
package kd.bos.qing.plugin.util;

public class StringUtils {

	/**
	 * null或空串
	 */
	public static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}
}
