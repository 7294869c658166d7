/*
 * Opens the blog publishing screen from the list screen, but only when the page type is 1; any
 * other page type ignores the click. A user with no user id is prompted to log in instead.
 * Otherwise the brief bean is passed in a Bundle and the screen is started for a result with
 * request code 11.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cloud.classroom.activity.friendscircle.FriendsCircleListActivity;
import com.cloud.classroom.activity.friendscircle.FriendsCirclePublishBlogActivity;

public class FriendsCirclePublishClickListener implements View.OnClickListener  {
	final FriendsCircleListActivity activity;

	public FriendsCirclePublishClickListener(FriendsCircleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (FriendsCircleListActivity.getPageType(activity)== 1) {
			// A null or empty user id counts as not logged in.
			if (TextUtils.isEmpty(FriendsCircleListActivity.getUserModule(activity).getUserId()))
				FriendsCircleListActivity.promptLogin(activity);
			else {
				Bundle bundle = new Bundle();
				bundle.putSerializable("FriendsCircleBriefBean", FriendsCircleListActivity.getBriefBean(activity));
				FriendsCircleListActivity.startActivityWithResult(activity, FriendsCirclePublishBlogActivity.class,bundle,11);
			}
		}
	}
}
