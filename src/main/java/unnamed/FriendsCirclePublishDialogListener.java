/*
 * Closes a common dialog from the publish screen on any click. It ignores whether the touch was
 * outside the dialog, and takes no other action.
 */
package unnamed;

import com.cloud.classroom.activity.friendscircle.FriendsCirclePublishBlogActivity;
import com.cloud.classroom.ui.CommonDialog;
import com.cloud.classroom.ui.CommonDialog.OnCommonDialog;

public class FriendsCirclePublishDialogListener implements
		OnCommonDialog {
	final FriendsCirclePublishBlogActivity activity;

	public FriendsCirclePublishDialogListener(FriendsCirclePublishBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void OnClick(boolean touchOutside, CommonDialog dialog) {
		dialog.dismiss();
	}
}
