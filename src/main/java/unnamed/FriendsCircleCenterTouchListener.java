/*
 * Touch handler for a post's text in the friends circle center list. On every touch event it
 * points the adapter's text gesture listener at this row, then feeds the event to the adapter's
 * gesture detector.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.cloud.classroom.adapter.FriendsCircleCenterListAdapter;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;

public class FriendsCircleCenterTouchListener implements View.OnTouchListener {
    final FriendsCircleCenterListAdapter adapter;
    private final FriendsCirclrBlogBean bean;

    public FriendsCircleCenterTouchListener(FriendsCircleCenterListAdapter adapter, FriendsCirclrBlogBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The listener is bound before the event is fed in, so the detector's callbacks act on
        // this view, its content and this post rather than on a row touched earlier. A null click
        // listener is passed through as is.
        FriendsCircleCenterListAdapter.getTextGestureListener(adapter).setTextGestureListener(v, FriendsCircleCenterListAdapter.getClickListener(adapter), bean.getContent(), bean);
        FriendsCircleCenterListAdapter.getGestureDetector(adapter).onTouchEvent(event);
        // Consuming every event means the view's own touch, click and long-click handling never
        // runs.
        return true;
    }
}
