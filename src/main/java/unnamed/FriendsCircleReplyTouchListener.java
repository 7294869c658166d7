/*
 * Routes each touch on a reply's text through the detail adapter's shared gesture detector, first
 * pointing the shared text gesture helper at this view, the click listener and this reply's
 * content.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.cloud.classroom.adapter.FriendsCircleListDetailAdapter;
import com.cloud.classroom.bean.FriendsCirclrBlogReplayBean;
import com.cloud.classroom.utils.CommonUtils;

public class FriendsCircleReplyTouchListener implements View.OnTouchListener {
	final FriendsCircleListDetailAdapter adapter;
private final FriendsCirclrBlogReplayBean replay;

	public FriendsCircleReplyTouchListener(FriendsCircleListDetailAdapter adapter, FriendsCirclrBlogReplayBean replay) {
		this.adapter = adapter;
		this.replay = replay;
	}

	public boolean onTouch(View view, MotionEvent event) {
		// Rebound on each event because the helper is shared with the blog text and other replies;
		// the reply's content goes through nullToString in case it is null.
		FriendsCircleListDetailAdapter.getTextGestureListener(adapter).setTextGestureListener(view, FriendsCircleListDetailAdapter.getClickListener(adapter), CommonUtils.nullToString(this.replay.getContent()), null);
		FriendsCircleListDetailAdapter.getGestureDetector(this.adapter).onTouchEvent(event);
		// Returning true claims the gesture, so the view's own click handling never sees these
		// events.
		return true;
	}
}
