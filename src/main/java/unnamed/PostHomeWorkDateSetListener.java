/*
 * Stores the date picked in a date picker as the fragment's end year, month and day, then has the
 * fragment update its end time.
 */
package unnamed;

import android.app.DatePickerDialog.OnDateSetListener;
import android.widget.DatePicker;

import com.cloud.classroom.homework.fragments.PostHomeWorkConditionFragment;

public class PostHomeWorkDateSetListener implements OnDateSetListener {
	final PostHomeWorkConditionFragment fragment;

	public PostHomeWorkDateSetListener(PostHomeWorkConditionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		PostHomeWorkConditionFragment.setEndYear(fragment, year);
		// DatePicker months are zero-based, so picking March stores 2.
		PostHomeWorkConditionFragment.setEndMonth(fragment, monthOfYear);
		PostHomeWorkConditionFragment.setEndDay(fragment, dayOfMonth);
		// This runs after all three setters, so the update sees the complete new date.
		fragment.updateEndTime();
	}
}
