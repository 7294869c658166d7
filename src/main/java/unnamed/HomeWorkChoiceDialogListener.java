/*
 * Jumps to the question chosen in a dialog on the objective homework screen. The dialog is
 * dismissed, the clicked row index becomes the current question index, and the navigation is
 * redrawn.
 */
package unnamed;

import android.content.DialogInterface;

import com.cloud.classroom.activity.homework.HomeWorkDoObjectiveActivity;

public class HomeWorkChoiceDialogListener implements
		DialogInterface.OnClickListener {
	final HomeWorkDoObjectiveActivity activity;
	public HomeWorkChoiceDialogListener (HomeWorkDoObjectiveActivity activity){
		this.activity=activity;
	}
		
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The row index is used as it is, so row 3 selects question index 3.
		HomeWorkDoObjectiveActivity.setCurrentIndex(activity, which);
		HomeWorkDoObjectiveActivity.refreshNavigation(activity);
	}
}
