/*
 * Send handler that passes the input box text, trimmed of leading and trailing whitespace, to the
 * fragment's reply method; blank input arrives as an empty string.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.friendscircle.fragments.FriendsCircleReplayFragment;

public class ReplySendClickListener implements View.OnClickListener {
	final FriendsCircleReplayFragment fragment;

	public ReplySendClickListener(FriendsCircleReplayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String content = FriendsCircleReplayFragment.getEditText(this.fragment).getText().toString()
				.trim();
		FriendsCircleReplayFragment.replyFormContent(this.fragment, content);

	}

}
