/*
 * Click handler that opens the unread messages screen from the given activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.cloud.classroom.activity.friendscircle.FriendsCircleUnReadMessageActivity;
import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.friendscircle.fragments.FriendsCircleManager;

public class UnreadMessageClickListener implements View.OnClickListener {
	final FriendsCircleManager manager;
	private final Activity activity;

	public UnreadMessageClickListener(FriendsCircleManager manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens unless the user id is non-empty and the manager's unread count is above
		// zero; an empty id or a count of zero or less leaves the click without effect.
		if (!TextUtils.isEmpty(UserAccountManage.getUserModule(this.activity).getUserId()) && this.manager.showUnReadNum > 0) {
			Intent intent = new Intent(this.activity, FriendsCircleUnReadMessageActivity.class);
			this.activity.startActivity(intent);
		}
	}
}
