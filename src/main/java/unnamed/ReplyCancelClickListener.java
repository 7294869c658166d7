/*
 * Cancels a reply in progress: clears the hint, both reply targets and the typed text, then hides
 * the bottom input container.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.FriendsCirclrBlogReplayBean;
import com.cloud.classroom.bean.FriendsCirclrUnReadMessageBean;
import com.cloud.classroom.friendscircle.fragments.FriendsCircleReplayFragment;

public class ReplyCancelClickListener implements View.OnClickListener {
	final FriendsCircleReplayFragment fragment;

	public ReplyCancelClickListener(FriendsCircleReplayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		FriendsCircleReplayFragment.setReplyTypeHint(this.fragment, "");
		// Both reply targets are cleared, not just one, whichever kind the reply was aimed at.
		FriendsCircleReplayFragment.setReplyComment(this.fragment, (FriendsCirclrBlogReplayBean) null);
		FriendsCircleReplayFragment.setReplyReplayBean(this.fragment, (FriendsCirclrUnReadMessageBean) null);
		FriendsCircleReplayFragment.getEditText(this.fragment).setText("");
		
		FriendsCircleReplayFragment.getContainerBottom(this.fragment).setVisibility(View.GONE);
	}

}
