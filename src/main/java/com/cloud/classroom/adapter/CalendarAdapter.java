/*
 * Fills a 42-cell, six-week month grid for the month reached by adding a year offset and a month
 * offset to the current month. The constructor fixes showYear and showMonth, then fillDates asks
 * SpecialCalendar for the month's length, its first weekday and the previous month's length. Each
 * cell gets a day number as a string: trailing days of the previous month, the month itself, then
 * days of the next month. getView shows them, with cells outside the shown month in gray.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.utils.SpecialCalendar;

import java.util.Calendar;

/**
 * 月历：当前月份按年、月偏移后的那个月，固定6行7列共42格，首尾补上月、下月的日期
 */
public class CalendarAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	/**
	 * Day counts, leap years and the first weekday all come from this helper.
	 */
	private final SpecialCalendar calendar = new SpecialCalendar();
	/** 42格的日期 */
	private final String[] dates = new String[42];
	/** 显示月份的天数 */
	private int dayCount = 0;
	/** 显示月份第一天是星期几 */
	private int firstWeekday = 0;
	private int showYear;
	private int showMonth;

	/**
	 * @param yearOffset 相对今年的年偏移
	 * @param monthOffset 相对本月的月偏移
	 */
	public CalendarAdapter(Context context, int yearOffset, int monthOffset) {
		this.inflater = LayoutInflater.from(context);
		Calendar shown = Calendar.getInstance();
		shown.set(Calendar.DAY_OF_MONTH, 1);
		shown.add(Calendar.YEAR, yearOffset);
		// Calendar.add carries overflow into the year, e.g. December with monthOffset 1 becomes
		// January of the following year.
		shown.add(Calendar.MONTH, monthOffset);
		showYear = shown.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
		showMonth = shown.get(Calendar.MONTH) + 1;
		fillDates();
	}

	private void fillDates() {
		boolean leapYear = calendar.isLeapYear(showYear);
		dayCount = calendar.getDaysOfMonth(leapYear, showMonth);
		firstWeekday = calendar.getWeekdayOfMonth(showYear, showMonth);
		int prevMonthDays = calendar.getDaysOfMonth(leapYear, showMonth - 1);
		int nextMonthDay = 1;
		for (int i = 0; i < dates.length; i++) {
			// Example: firstWeekday 3, a 30-day month and a 31-day previous month give cells 0 to
			// 2 the values 29, 30, 31; cells 3 to 32 get 1 to 30; cells 33 to 41 get 1 to 9.
			if (i < firstWeekday) {
				dates[i] = String.valueOf(prevMonthDays - firstWeekday + 1 + i);
			} else if (i < dayCount + firstWeekday) {
				dates[i] = String.valueOf(i - firstWeekday + 1);
			} else {
				dates[i] = String.valueOf(nextMonthDay++);
			}
		}
	}

	/**
	 * 点击的格子中的日期
	 */
	public String getDateByClickItem(int position) {
		// position must be 0 to 41; only the day number is returned, so a gray cell gives its day
		// with no sign of which month it belongs to.
		return dates[position];
	}

	public String getShowYear() {
		return String.valueOf(showYear);
	}

	public String getShowMonth() {
		return String.valueOf(showMonth);
	}

	@Override
	public int getCount() {
		return dates.length;
	}

	@Override
	public Object getItem(int position) {
		return dates[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView dateText;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_calendar_item, parent, false);
			dateText = (TextView) convertView.findViewById(R.id.calendarview_date_text);
			convertView.setTag(dateText);
		} else {
			dateText = (TextView) convertView.getTag();
		}
		// The black range matches the middle branch of fillDates: firstWeekday up to firstWeekday
		// + dayCount - 1.
		dateText.setText(dates[position]);
		// 上月、下月的日期显示为灰色
		if (position >= firstWeekday && position < firstWeekday + dayCount) {
			dateText.setTextColor(Color.parseColor("#232323"));
		} else {
			dateText.setTextColor(Color.parseColor("#b2b2b2"));
		}
		return convertView;
	}
}
