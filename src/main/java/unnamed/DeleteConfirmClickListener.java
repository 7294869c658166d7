/*
 * Dialog click handler that confirms deleting one posted item by its id.
 */
package unnamed;

import android.content.DialogInterface;

import com.cloud.classroom.friendscircle.fragments.FriendsCircleBaseFragment;

public class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
	final FriendsCircleBaseFragment fragment;
	private final String friendSendId;

	public DeleteConfirmClickListener(FriendsCircleBaseFragment fragment, String friendSendId) {
		this.fragment = fragment;
		this.friendSendId = friendSendId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog closes for every choice; only the entry or button with index 0 triggers the
		// delete.
		dialog.dismiss();
		switch (which) {
			case 0:
				this.fragment.deleteFriendSendInfoById(this.friendSendId);
				break;
		}
	}

}
