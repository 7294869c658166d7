/*
 * Group click handler that returns true for every click, marking it handled so the expandable list
 * does not expand or collapse groups on tap.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.cloud.classroom.friendscircle.fragments.FriendsCircleBriefListFragment;

public class GroupClickConsumer implements ExpandableListView.OnGroupClickListener {
	final FriendsCircleBriefListFragment fragment;

	public GroupClickConsumer(FriendsCircleBriefListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onGroupClick(ExpandableListView listView, View view, int groupPosition, long id) {
		return true;
	}

}
