/*
 * Enforces the edit field's length limit after each edit by deleting the excess and writing
 * "current/max" into the count view.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.cloud.classroom.fragments.EditTextFragment;

/**
 * 编辑框输入监听：超出最多字数的部分删去，并显示 "已填字数/最多字数"
 */
public class EditTextWatcher implements TextWatcher {

	final EditTextFragment fragment;

	public EditTextWatcher(EditTextFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		int maxLength = EditTextFragment.getMaxLength(fragment);
		// Example with a limit of 200: typing a 201st character deletes it. The delete fires
		// afterTextChanged again, where nothing is removed, and the count view shows 200/200.
		if (s.length() > maxLength) {
			s.delete(maxLength, s.length());
		}
		EditTextFragment.getCountText(fragment).setText(s.length() + "/" + maxLength);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
