/*
 * Moves the calendar back one month. It lowers the static month offset, rebuilds the adapter from
 * the year and month offsets, attaches it to the grid and refreshes the view.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.cloud.classroom.adapter.CalendarAdapter;
import com.cloud.classroom.ui.MyCalendarView;

public class PrevMonthClickListener implements View.OnClickListener{
	final MyCalendarView calendarView;
	private final Context context;
	
	public PrevMonthClickListener(MyCalendarView calendarView, Context context){
		this.calendarView = calendarView;
		this.context = context;
	}

	@Override
	public void onClick(View view) {	
		// The decrement comes first because the new adapter is built from the updated value; being
		// static, the offset is shared by all calendar views.
		MyCalendarView.setMonthOffset(MyCalendarView.getMonthOffset() - 1);		
		MyCalendarView.setAdapter(calendarView, new CalendarAdapter(context, MyCalendarView.getYearOffset(), MyCalendarView.getMonthOffset()));
		MyCalendarView.getGridView(calendarView).setAdapter(MyCalendarView.getAdapter(calendarView));
		MyCalendarView.refreshCalendar(calendarView);
	}
}
