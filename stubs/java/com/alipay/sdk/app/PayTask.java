/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry serves. It takes no
 * money and opens no Alipay screen: pay() answers at once with the SDK's result string for a payment
 * the user cancelled (resultStatus 6001), so every order stays unpaid. Only a test may change the
 * answer, through setNextResultStatus, and that answer holds for the next pay() call alone.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static final String CANCELLED = "6001";

	private static String nextResultStatus;

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Answers as the SDK does, e.g. resultStatus={6001};memo={用户中途取消};result={}.
	 */
	public String pay(String orderInfo) {
		String status;
		synchronized (PayTask.class) {
			status = nextResultStatus == null ? CANCELLED : nextResultStatus;
			nextResultStatus = null;
		}
		String memo;
		String result = "";
		if ("9000".equals(status)) {
			memo = "";
			result = orderInfo + "&success=\"true\"";
		} else if (CANCELLED.equals(status)) {
			memo = "用户中途取消";
		} else {
			memo = "支付失败";
		}
		return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
	}

	/** For tests only: the resultStatus the next pay() call answers with (e.g. "9000"). */
	public static void setNextResultStatus(String resultStatus) {
		synchronized (PayTask.class) {
			nextResultStatus = resultStatus;
		}
	}
}
