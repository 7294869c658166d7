/*
 * Restores a target view's background to opaque white whenever its dialog is dismissed. Android
 * also dismisses a dialog that is cancelled, so this reset runs after cancels too.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import com.cloud.classroom.activity.friendscircle.FriendsCircleBaseActivity;

public class FriendsCircleDismissListener implements DialogInterface.OnDismissListener  {
	final FriendsCircleBaseActivity activity;
	private final View targetView;

	public FriendsCircleDismissListener(FriendsCircleBaseActivity activity,View targetView) {
		this.activity = activity;
		this.targetView = targetView;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		targetView.setBackgroundColor(Color.parseColor("#ffffff"));
	}
}
