package com.cloud.classroom.ui;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * 日期选择对话框，可设置最早可选的日期
 */
public class DatePickerAlertDialog extends DatePickerDialog {

	/**
	 * @param monthOfYear 0-based, as in Calendar.MONTH
	 */
	public DatePickerAlertDialog(Context context, OnDateSetListener callBack, int year,
			int monthOfYear, int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
	}

	/**
	 * Dates before minDate (milliseconds since 1970) cannot be picked.
	 */
	public void setMinDate(long minDate) {
		getDatePicker().setMinDate(minDate);
	}
}
