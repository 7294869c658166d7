/*
 * Click handler that asks the brief list fragment to fetch all friends circle entries again,
 * without clearing the current list first.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.friendscircle.fragments.FriendsCircleBriefListFragment;

public class BriefRefreshClickListener implements View.OnClickListener {
	final FriendsCircleBriefListFragment fragment;

	public BriefRefreshClickListener(FriendsCircleBriefListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.getAllFriendsCircle();
	}
}
