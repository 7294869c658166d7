/*
 * Lays out one month as a fixed 42-cell date grid and marks the days that have a sign-in record.
 * getCalendar asks SpecialCalendar for the leap-year flag, the month length, the first weekday and
 * the previous month's length. It then fills dates with the previous month's tail, the current
 * month and the next month's head, and sets signedFlags from signInList. getView reads both
 * arrays, so getCalendar must run before any cell is drawn; the four-argument constructor does
 * this, but the no-argument one does not.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.SignInBean;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.SpecialCalendar;

import java.util.ArrayList;
import java.util.List;

import unnamed.SignInClickListener;

/**
 * 签到页面自定义Adapter
 */
public class SignInAdapter extends BaseAdapter {
	/** 是否为闰年 */
	private boolean leapYear = false;
	/** 某月的 天数 */
	private int dayCount = 0;
	/** 某月第一天是 星期几 */
	private int firstWeekday = 0;
	/** 上一个月的总天数 */
	private int prevMonthDays = 0;
	/** 一个gridview中的日期，固定长度为42 */
	private String[] dates = new String[42];
	/** 签到flag，固定长度为42,默认为0,表示未签到，1表示已签到 */
	private String[] signedFlags = new String[42];

	/**
	 * Created in the no-argument constructor, which every other constructor chains to, so it is
	 * set before getCalendar uses it.
	 */
	private SpecialCalendar calendar = null;
	private Context context;

	/** 年月 */
	private String yearText = "";
	private String monthText = "";

	/**
	 * Only each bean's day number is read, so month and year in a bean play no part in matching.
	 */
	private List<SignInBean> signInList = new ArrayList<SignInBean>();

	public SignInAdapter() {
		calendar = new SpecialCalendar();
	}

	/**
	 * The year and month are turned into strings for display and parsed back, and the grid is
	 * built at once, so the adapter is ready to draw after construction.
	 */
	public SignInAdapter(Context context, int year_c, int month_c,
			List<SignInBean> list) {
		this();
		this.context = context;
		this.signInList = list;
		this.yearText = String.valueOf(year_c);
		this.monthText = String.valueOf(month_c);
		getCalendar(Integer.parseInt(yearText), Integer.parseInt(monthText));
	}

	/**
	 * 标记签到日期
	 */
	private void markSignedDays() {
		for (int i = 0; i < signedFlags.length; i++) {
			signedFlags[i] = "0";
		}
		// Only current-month cells are checked, so a spill-over day from another month with the
		// same number is never marked.
		for (int i = firstWeekday; i < dayCount + firstWeekday; i++) {
			if (hasSignedIn(dates[i])) { // 通过day找日期
				signedFlags[i] = "1";
			}
		}
	}

	private void fillDates(int year, int month) {
		int nextMonthBeginOffset = 1; // 下个月日期计算起始偏移
		for (int i = 0; i < dates.length; i++) {
			// Example: with firstWeekday 3 and prevMonthDays 30, cells 0 to 2 get 28, 29 and 30,
			// and cell 3 gets 1.
			if (i < firstWeekday) {
				// 向前偏移，即日历首行中上个月的天数
				dates[i] = (prevMonthDays - firstWeekday + 1 + i) + "";
			} else if (i < dayCount + firstWeekday) {
				// 当前月份
				dates[i] = (i - firstWeekday + 1) + "";
			} else {
				// 下个月
				dates[i] = (nextMonthBeginOffset++) + "";
			}
		}
	}

	/**
	 * 是否有已签到的日期，根据SignInBean的day和date对比，如果相等则为已签到
	 * 
	 * @param date
	 */
	private boolean hasSignedIn(String date) {
		boolean flag = false;
		// The loop does not stop at the first hit; an empty list yields false.
		for (SignInBean s : signInList) {
			if ((s.getDay() + "").equals(date)) {
				flag = true;
			}
		}
		return flag;
	}

	public void getCalendar(int year, int month) {
		leapYear = calendar.isLeapYear(year); // 是否为闰年
		dayCount = calendar.getDaysOfMonth(leapYear, month); // 某月的总天数
		firstWeekday = calendar.getWeekdayOfMonth(year, month); // 某月第一天为星期几
		// fillDates and markSignedDays both depend on firstWeekday and dayCount, so all four
		// values must be set before they run.
		prevMonthDays = calendar.getDaysOfMonth(leapYear, month - 1); // 上一个月的总天数
		fillDates(year, month);
		markSignedDays();
	}

	@Override
	public int getCount() {
		return dates.length;
	}

	/**
	 * 点击每一个item时返回item中的日期 date
	 * 
	 * @param position
	 */
	public String getDateByClickItem(int position) {
		return dates[position];
	}

	/**
	 * 在点击gridView时，得到这个月中最后一天的位置
	 */
	public int getEndPosition() {
		// This is the grid index of the month's last day plus 7; for firstWeekday 3 and dayCount
		// 31 it returns 40.
		return (firstWeekday + dayCount + 7) - 1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 在点击gridView时，得到这个月中第一天的位置
	 */
	public int getStartPositon() {
		// This is the grid index of day 1 plus 7, for example 10 when firstWeekday is 3.
		return firstWeekday + 7;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			final LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.add_sign_day_item, null);
			holder = new ViewHolder();
			holder.dateText = (TextView) convertView
					.findViewById(R.id.tv_date_text);
			holder.defaultText = holder.dateText.getText();
			holder.defaultColors = holder.dateText.getTextColors();
			holder.defaultBackground = holder.dateText.getBackground();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String d = CommonUtils.nullToString(dates[position]);

		// Cells outside the month get the layout's own text, colour and background back, because a
		// recycled view may still show another cell's date.
		if (position < firstWeekday + dayCount && position >= firstWeekday) {
			// 设置当月中的每一天颜色
			holder.dateText.setText(d);
			holder.dateText.setTextColor(Color.parseColor("#794d00"));
		} else {
			holder.dateText.setText(holder.defaultText);
			holder.dateText.setTextColor(holder.defaultColors);
		}
		// The text colour is set again here so that a signed cell keeps the highlight colour.
		if (signedFlags[position].equals("1")) {
			holder.dateText
					.setBackgroundResource(R.drawable.add_sign_day_bg_has_register);
			holder.dateText.setTextColor(Color.parseColor("#794d00"));
		} else {
			holder.dateText.setBackgroundDrawable(holder.defaultBackground);
		}

		// 点击每一个item中的日期
		convertView.setOnClickListener(new SignInClickListener(this));

		return convertView;
	}

	public class ViewHolder {
		public TextView dateText;
		public CharSequence defaultText;
		public ColorStateList defaultColors;
		public Drawable defaultBackground;
	}
}
