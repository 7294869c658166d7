/*
 * Opens the question picker on the objective homework screen when the bound view is clicked,
 * leaving the work to the activity.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.activity.homework.HomeWorkDoObjectiveActivity;

public class HomeWorkTopicPickerClickListener implements View.OnClickListener {
	final HomeWorkDoObjectiveActivity activity;
	public HomeWorkTopicPickerClickListener (HomeWorkDoObjectiveActivity activity){
		this.activity=activity;
	}
		
	@Override
	public void onClick(View v) {
		HomeWorkDoObjectiveActivity.showPicker(activity);
	}
}
