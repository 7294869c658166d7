/*
 * Retry handler that empties the list, refreshes the adapter so the view matches the empty data,
 * and requests the posts for the fragment's current brief item again.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.friendscircle.fragments.FriendsCircleListFragment;

public class ListRetryClickListener implements View.OnClickListener {
	final FriendsCircleListFragment fragment;

	public ListRetryClickListener(FriendsCircleListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		FriendsCircleListFragment.getCircleList(this.fragment).clear();
		FriendsCircleListFragment.getFriendsCircleAdapter(this.fragment).notifyDataSetChanged();
		this.fragment.getFriendsCirclrBlogList(this.fragment.mFriendsCircleBriefBean);
	}

}
