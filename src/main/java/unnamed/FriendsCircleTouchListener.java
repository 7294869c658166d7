/*
 * Touch handler for a post's text in the friends circle list. On each touch event it binds the
 * adapter's text gesture listener to this row, then passes the event to the adapter's gesture
 * detector.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.cloud.classroom.adapter.FriendsCircleListAdapter;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;

public class FriendsCircleTouchListener implements View.OnTouchListener {
    final FriendsCircleListAdapter adapter;
    private final FriendsCirclrBlogBean bean;

    public FriendsCircleTouchListener(FriendsCircleListAdapter adapter, FriendsCirclrBlogBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Binding happens first, so gestures the detector recognises act on this view, its content
        // and this post.
        FriendsCircleListAdapter.getTextGestureListener(adapter).setTextGestureListener(v, FriendsCircleListAdapter.getClickListener(adapter), bean.getContent(), bean);
        FriendsCircleListAdapter.getGestureDetector(adapter).onTouchEvent(event);
        // Returning true consumes every event, so the view's own click and long-click handling is
        // skipped.
        return true;
    }
}
