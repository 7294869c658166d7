/*
 * Date arithmetic for a month grid: a leap-year test, the number of days in a month, and the
 * weekday of a month's first day.
 */
package com.cloud.classroom.utils;

import java.util.Calendar;

/**
 * 签到日历用到的日期计算
 */
public class SpecialCalendar {

	/**
	 * 公历闰年：能被4整除且不能被100整除，或能被400整除
	 */
	public boolean isLeapYear(int year) {
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
	}

	/**
	 * 某月的天数，month为1..12；0当作上一年的12月，供1月取上个月天数时使用
	 */
	public int getDaysOfMonth(boolean isLeapYear, int month) {
		switch (month) {
		case 2:
			return isLeapYear ? 29 : 28;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		default:
			// Month 0 falls through to the default and gets 31, which is correct for December.
			return 31;
		}
	}

	/**
	 * 某月1日是星期几，0为星期日，6为星期六
	 */
	public int getWeekdayOfMonth(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		// clear() resets every field so only the year, month and day set next apply; Calendar
		// counts months from 0, hence month - 1.
		calendar.clear();
		calendar.set(year, month - 1, 1);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives 0..6.
		return calendar.get(Calendar.DAY_OF_WEEK) - 1;
	}
}
