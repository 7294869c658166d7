/*
 * Handles a choice in a two-row dialog about a reply. The dialog is always dismissed first. Row 0
 * then asks the activity to delete the reply by its id, and row 1 does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.cloud.classroom.activity.friendscircle.FriendsCircleBaseActivity;

public class FriendsCircleDeleteReplyListener  implements DialogInterface.OnClickListener{
	final FriendsCircleBaseActivity activity;
	private final String replyId;

	public FriendsCircleDeleteReplyListener(FriendsCircleBaseActivity activity,
			String replyId) {
		this.activity = activity;
		this.replyId = replyId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Any index other than 0 falls through with no action.
		switch (which) {
		case 0:
			activity.deleteFriendReplyInfoById(replyId);
			break;
		case 1:
			break;
		}
	}
}
