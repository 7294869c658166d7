/*
 * Enforces the post's length limit after each edit by deleting the excess and writing
 * "current/max" into the count view.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.cloud.classroom.friendscircle.fragments.PublishBlogFragment;

/**
 * 发帖内容输入监听：超出最多字数的部分删去，并显示 "已填字数/最多字数"
 */
public class ContentTextWatcher implements TextWatcher {

	final PublishBlogFragment fragment;

	public ContentTextWatcher(PublishBlogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		int maxLength = PublishBlogFragment.getMaxTextLength(fragment);
		// Example with a limit of 140: a paste that reaches 150 deletes characters 140 to 149. The
		// delete fires afterTextChanged again, where the length now equals the limit, so nothing
		// more is removed and the view shows 140/140.
		if (s.length() > maxLength) {
			s.delete(maxLength, s.length());
		}
		PublishBlogFragment.getWordCountText(fragment).setText(s.length() + "/" + maxLength);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
