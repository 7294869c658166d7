/*
 * Holds one day of the current month on which the user signed in, stored as its day-of-month
 * number.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 本月已签到的一天（user/querySignInfo 的 signInfos 中的一项）。
 */
public class SignInBean implements Serializable {

	private static final long serialVersionUID = 5562830461718213307L;

	// 几号
	private int day;

	public int getDay() {
		return day;
	}
}
