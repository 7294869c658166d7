/*
 * Turns a tap on a calendar grid cell into a callback with the shown year, the shown month and the
 * tapped day. All three are read through static accessors on the calendar view.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.ui.MyCalendarView;

public class CalendarItemClickListener implements AdapterView.OnItemClickListener{
	final MyCalendarView calendarView;
	
	public CalendarItemClickListener(MyCalendarView calendarView){
		this.calendarView = calendarView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Keeps only the text before the first dot of the clicked item's date string, e.g. "12.5"
		// gives "12"; a string with no dot is kept whole.
		String mDay = MyCalendarView.getAdapter(calendarView).getDateByClickItem(position).split("\\.")[0];
		String mShowYear = MyCalendarView.getAdapter(calendarView).getShowYear();
		String mShowMonth = MyCalendarView.getAdapter(calendarView).getShowMonth();
		// The callback is optional; without one the tap is ignored.
		if(MyCalendarView.getItemClickListener(calendarView)!=null){
			MyCalendarView.getItemClickListener(calendarView).OnMyCalendarViewItemClick(mShowYear, mShowMonth, mDay);			
		}		
	}
}
