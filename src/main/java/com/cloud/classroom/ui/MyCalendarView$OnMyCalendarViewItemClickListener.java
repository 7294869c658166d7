package com.cloud.classroom.ui;

/**
 * Callback for a calendar item click; year, month and day arrive as strings.
 */
public interface MyCalendarView$OnMyCalendarViewItemClickListener {
	void OnMyCalendarViewItemClick(String year, String month, String day);
}
