/*
 * Builds a calendar widget from the my_calendar layout: a title, previous and next buttons, and a
 * grid backed by CalendarAdapter. On construction it reads today's date, installs an adapter and
 * wires the buttons and grid to listener objects that are given this view. The month and year
 * offsets are static, so every instance shares them. The title shows the current month shifted by
 * the month offset whenever refreshCalendar runs. The static accessors give outside listener
 * classes the grid, the adapter and the item listener of a given instance.
 */
package com.cloud.classroom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.CalendarAdapter;

import java.util.Calendar;

import unnamed.CalendarItemClickListener;
import unnamed.NextMonthClickListener;
import unnamed.PrevMonthClickListener;

public class MyCalendarView extends LinearLayout {
	private LayoutInflater inflater = null;
	private LinearLayout rootView = null;

	private LinearLayout prevButton = null;
	private TextView titleView = null;
	private LinearLayout nextButton = null;
	private GridView gridView = null;
	private int currentYear = 0;
	private int currentMonth = 0;
	private int currentDay = 0;

	private CalendarAdapter adapter = null;
	/**
	 * Static, so one value is shared by all calendar views. The month shown is currentMonth plus
	 * this value.
	 */
	private static int monthOffset = 0;
	private static int yearOffset = 0;

	private MyCalendarView.OnMyCalendarViewItemClickListener itemClickListener = null;


	public MyCalendarView(Context context) {
		super(context);
		initView(context);
	}

	public MyCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public static int getMonthOffset() {
		return monthOffset;
	}

	public static GridView getGridView(MyCalendarView calendarView) {
		return calendarView.gridView;
	}

	public static void setMonthOffset(int paramInt) {
		monthOffset = paramInt;
	}

	/**
	 * Callers pass a 1-based month, which is appended between the year and month characters.
	 */
	private void showYearMonth(int yeay, int month) {
		this.titleView.setText(new StringBuilder(String.valueOf(yeay)).append(
				"年").append(month).append("月").toString());
	}

	private void initView(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated without a parent and then added to fill this layout; -1 is
		// MATCH_PARENT for both dimensions.
		rootView = ((LinearLayout) this.inflater.inflate(R.layout.my_calendar, null));
		addView(rootView, new LayoutParams(-1, -1));
		prevButton = ((LinearLayout) rootView.findViewById(R.id.prevMonth));
		titleView = ((TextView) rootView.findViewById(R.id.calendarTitle));
		nextButton = ((LinearLayout) rootView.findViewById(R.id.nextMonth));
		gridView = ((GridView) rootView.findViewById(R.id.calendarGridView));
		setupViews(context);
	}

	public static void setAdapter(MyCalendarView calendarView,
			CalendarAdapter paramCalendarAdapter) {
		calendarView.adapter = paramCalendarAdapter;
	}

	public static int getYearOffset() {
		return yearOffset;
	}

	public static CalendarAdapter getAdapter(MyCalendarView calendarView) {
		return calendarView.adapter;
	}

	public void setOnMyCalendarViewItemClickListener(MyCalendarView.OnMyCalendarViewItemClickListener listener) {
		itemClickListener = listener;
	}
	
	public static MyCalendarView.OnMyCalendarViewItemClickListener getItemClickListener(MyCalendarView calendarView) {
		return calendarView.itemClickListener;
	}

	private void setupViews(Context context) {
		// Must run before showYearMonth below, or the title would show the zero defaults.
		initCurrentDate();

		adapter = new CalendarAdapter(context, 0, 0);
		gridView.setAdapter(adapter);

		this.showYearMonth(this.currentYear, this.currentMonth);
		this.prevButton.setOnClickListener(new PrevMonthClickListener(this, context));
		this.nextButton.setOnClickListener(new NextMonthClickListener(this, context));
		this.gridView.setOnItemClickListener(new CalendarItemClickListener(this));
	}

	/**
	 * Every branch below recomputes realYear from currentYear and the month total alone, so the
	 * year follows from monthOffset.
	 */
	private void refreshDate() {
		int realYear = this.currentYear + yearOffset;
		int realMonth = this.currentMonth + monthOffset;
		if (realMonth > 0)
			if (realMonth % 12 == 0) {
				// A total that is a multiple of 12 lands on December. For example, month 11 with
				// offset 1 gives 12, so the year is currentYear - 1 + 1 = currentYear and the
				// month is 12.
				realYear = this.currentYear + -1 + realMonth / 12;
				realMonth = 12;
			} else {
				// For example, month 11 with offset 3 gives 14, so the year is currentYear + 1 and
				// the month is 2.
				realYear = this.currentYear + realMonth / 12;
				realMonth = realMonth % 12;
			}
		else {
			// Java's % keeps the sign of a negative total. A total of -1 gives currentYear - 1 and
			// month 11. A total of 0 gives currentYear - 1 and month 12. A total of -12 gives
			// currentYear - 2 and month 12.
			realYear = this.currentYear - 1 + realMonth / 12;
			realMonth = 12 + realMonth % 12;
		}
		showYearMonth(realYear, realMonth);
	}

	/**
	 * Only the title text is updated here; the grid's adapter is not touched.
	 */
	public static void refreshCalendar(MyCalendarView calendarView) {
		calendarView.refreshDate();
	}

	private void initCurrentDate() {
		Calendar calendar = Calendar.getInstance();
		currentYear = calendar.get(calendar.YEAR);
		// Calendar.MONTH is zero-based, so adding 1 gives the 1 to 12 range that refreshDate and
		// the title expect.
		currentMonth = calendar.get(calendar.MONTH) + 1;
		currentDay = calendar.get(calendar.DAY_OF_MONTH);
	}

	public interface OnMyCalendarViewItemClickListener {
		void OnMyCalendarViewItemClick(String year, String month, String day);
	}
}
