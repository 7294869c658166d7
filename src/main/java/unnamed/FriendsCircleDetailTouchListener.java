/*
 * Routes each touch on the blog text through the adapter's shared gesture detector, first pointing
 * the adapter's text gesture helper at this view, the click listener and the blog's content.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.cloud.classroom.adapter.FriendsCircleListDetailAdapter;
import com.cloud.classroom.utils.CommonUtils;

public class FriendsCircleDetailTouchListener implements View.OnTouchListener {
	final FriendsCircleListDetailAdapter adapter;

	public FriendsCircleDetailTouchListener(FriendsCircleListDetailAdapter adapter) {
		this.adapter = adapter;
	}

	public boolean onTouch(View view, MotionEvent event) {
		// Rebound on every event because the helper belongs to the adapter and may last have been
		// set up for another view; a null content goes through nullToString first.
		FriendsCircleListDetailAdapter.getTextGestureListener(this.adapter).setTextGestureListener(view, FriendsCircleListDetailAdapter.getClickListener(this.adapter), CommonUtils.nullToString(FriendsCircleListDetailAdapter.getBlog(this.adapter).getContent()), null);
		FriendsCircleListDetailAdapter.getGestureDetector(this.adapter).onTouchEvent(event);
		// Returning true claims the gesture, so the view's own click and long-click handling never
		// receives these events.
		return true;
	}
}
