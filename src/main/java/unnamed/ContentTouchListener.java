/*
 * Makes the post input's cursor visible on the first touch and leaves the touch to the view
 * itself.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.cloud.classroom.friendscircle.fragments.PublishBlogFragment;

/**
 * 发帖输入框被触摸时显示光标（初始化时光标是隐藏的）；不消费事件，输入框照常获取焦点。
 */
public class ContentTouchListener implements View.OnTouchListener {

	final PublishBlogFragment fragment;

	public ContentTouchListener(PublishBlogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only a press-down shows the cursor. The cast assumes the listener is attached to an
		// EditText.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			((EditText) v).setCursorVisible(true);
		}
		// Returning false lets the EditText handle the touch as usual, including taking focus.
		return false;
	}
}
