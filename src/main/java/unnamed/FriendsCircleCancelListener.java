/*
 * Restores a target view's background to opaque white when the dialog it is attached to is
 * cancelled. The view keeps that colour until other code changes it.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import com.cloud.classroom.activity.friendscircle.FriendsCircleBaseActivity;

public class FriendsCircleCancelListener implements DialogInterface.OnCancelListener {
	final FriendsCircleBaseActivity activity;
	private final View targetView;

	public FriendsCircleCancelListener(FriendsCircleBaseActivity activity,View targetView) {
		this.activity = activity;
		this.targetView = targetView;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		targetView.setBackgroundColor(Color.parseColor("#ffffff"));
	}
}
