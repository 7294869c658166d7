/*
 * Moves to the previous question by subtracting one from the current index and then redrawing the
 * navigation.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.activity.homework.HomeWorkDoObjectiveActivity;

public class HomeWorkPrevQuestionClickListener implements View.OnClickListener {
	final HomeWorkDoObjectiveActivity activity;
	public HomeWorkPrevQuestionClickListener (HomeWorkDoObjectiveActivity activity){
		this.activity=activity;
	}
		
	@Override
	public void onClick(View v) {
		// No range check is made here; for example, index 0 becomes -1 before the navigation is
		// redrawn.
		HomeWorkDoObjectiveActivity.setCurrentIndex(activity, HomeWorkDoObjectiveActivity.getCurrentIndex(activity)-1);
		HomeWorkDoObjectiveActivity.refreshNavigation(activity);
	}
}
