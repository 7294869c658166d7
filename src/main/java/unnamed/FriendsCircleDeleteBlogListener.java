/*
 * Handles a choice in a two-row dialog about a posted blog entry. The dialog is always dismissed
 * first. Row 0 then asks the activity to delete the entry by its id, and row 1 does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.cloud.classroom.activity.friendscircle.FriendsCircleBaseActivity;

public class FriendsCircleDeleteBlogListener implements
		DialogInterface.OnClickListener {
	final FriendsCircleBaseActivity activity;
	private final String infoId;

	public FriendsCircleDeleteBlogListener(FriendsCircleBaseActivity activity,
			String infoId) {
		this.activity = activity;
		this.infoId = infoId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Any index other than 0 falls through with no action.
		switch (which) {
		case 0:
			activity.deleteFriendSendInfoById(infoId);
			break;
		case 1:
			break;
		}
	}
}
