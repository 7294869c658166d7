/*
 * Holds fixed settings and static lookups for third-party keys and the server package code, and
 * each lookup method ignores its arguments.
 */
package com.cloud.classroom.application;

/**
 * 应用的配置：签名校验码、百度推送开关，以及按包名、按平台取的第三方应用标识。
 */
public class ApplicationConfig {

	/**
	 * 发布证书签名串的 MD5。发布证书不在源码中，这里没有它的值，因此这里的构建总会提示签名冲突。
	 */
	public static final String appSginCodes = "";

	/** 是否开启百度推送 */
	public static final boolean hasBaiduPush = true;

	/** 本应用在服务端的编号 */
	private static final String packageCode = "xykt-pt004";

	/**
	 * 指定包名、指定平台(1 微信, 2 QQ)在第三方开放平台申请的 appId。源码中没有这些账号，返回空串。
	 */
	public static String getAppId(String packageName, int platform) {
		return "";
	}

	/** 指定包名、指定平台的 appSecret，同上。 */
	public static String getAppSecret(String packageName, int platform) {
		return "";
	}

	/** 指定包名的百度推送 apiKey，同上。 */
	public static String getBaiduPushKey(String packageName) {
		return "";
	}

	/** 指定包名的百度统计 appKey，同上。 */
	public static String getBaiduStatisticsKey(String packageName) {
		return "";
	}

	/** 指定包名在服务端的编号 */
	public static String getPackageCode(String packageName) {
		// packageName is not used, so every package gets the same code.
		return packageCode;
	}
}
