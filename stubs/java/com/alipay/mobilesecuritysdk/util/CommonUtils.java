/*
 * Stand-in for the Alipay mobile security SDK's utility class
 * (com.alipay.mobilesecuritysdk.util.CommonUtils), which no registry serves; ClassScheduleGridActivity
 * uses only its empty-text test.
 */
package com.alipay.mobilesecuritysdk.util;

public class CommonUtils {
	public static boolean IsEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
