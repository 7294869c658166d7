/*
 * Moves to the next question by adding one to the current index and then redrawing the navigation.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.activity.homework.HomeWorkDoObjectiveActivity;

public class HomeWorkNextQuestionClickListener  implements View.OnClickListener {
	final HomeWorkDoObjectiveActivity activity;
	public HomeWorkNextQuestionClickListener (HomeWorkDoObjectiveActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		// No range check is made here; for example, index 4 becomes 5 whatever the number of
		// questions.
		HomeWorkDoObjectiveActivity.setCurrentIndex(activity, HomeWorkDoObjectiveActivity.getCurrentIndex(activity)+1);
		HomeWorkDoObjectiveActivity.refreshNavigation(activity);
	}
}
