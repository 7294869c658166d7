/*
 * Touch handler for a shared item's text view that routes touches to the share manager's single
 * gesture detector.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.friendscircle.fragments.FriendsCircleBaseListener.OnFriendsCircleClickListener;
import com.cloud.classroom.friendscircle.fragments.FriendsCircleShareManager;

public class ShareTouchListener implements View.OnTouchListener {
	final FriendsCircleShareManager manager;
	private final OnFriendsCircleClickListener listener;
	private final FriendsCirclrBlogBean bean;

	public ShareTouchListener(FriendsCircleShareManager manager, OnFriendsCircleClickListener listener, FriendsCirclrBlogBean bean) {
		this.manager = manager;
		this.listener = listener;
		this.bean = bean;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The gesture listener is rebound to this view, listener and bean on every event, so the
		// shared detector reports gestures for the item being touched.
		FriendsCircleShareManager.getGestureListener(this.manager).setTextGestureListener(v, this.listener, this.bean.getContent(), this.bean);
		FriendsCircleShareManager.getGestureDetector(this.manager).onTouchEvent(event);
		// Returning true consumes every event, so the view's own touch handling does not run.
		return true;
	}
}
