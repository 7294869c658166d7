/*
 * Opens the friends circle list screen for a tapped brief item, passing the item in a bundle
 * through the fragment's launchActivity helper.
 */
package unnamed;

import android.os.Bundle;

import com.cloud.classroom.activity.friendscircle.FriendsCircleListActivity;
import com.cloud.classroom.adapter.FriendsCircleChildListAdapter.OnFriendsCircleBriefChildListener;
import com.cloud.classroom.bean.FriendsCircleBean.FriendsCircleBriefBean;
import com.cloud.classroom.friendscircle.fragments.FriendsCircleBriefListFragment;

public class BriefChildClickListener implements OnFriendsCircleBriefChildListener {
	final FriendsCircleBriefListFragment fragment;

	public BriefChildClickListener(FriendsCircleBriefListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFriendsCircleBriefChild(FriendsCircleBriefBean bean) {
		// A null item is ignored and nothing is launched.
		if (bean != null) {
			Bundle bundle = new Bundle();
			// The bean goes in as a Serializable under the key FriendsCircleBriefBean.
			bundle.putSerializable("FriendsCircleBriefBean", bean);
			FriendsCircleBriefListFragment.launchActivity(this.fragment, FriendsCircleListActivity.class, bundle);
		}

	}

}
