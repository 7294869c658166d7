/*
 * Passes a click straight to the activity's praseTopicList on the objective homework screen, and
 * does nothing else.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.activity.homework.HomeWorkDoObjectiveActivity;

public class HomeWorkTopicResultSubmitListener implements View.OnClickListener {
	final HomeWorkDoObjectiveActivity activity;
	public HomeWorkTopicResultSubmitListener (HomeWorkDoObjectiveActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.praseTopicList();
	}
}
