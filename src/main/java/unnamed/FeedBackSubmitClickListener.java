/*
 * Submit handler for the feedback form: it reads the content field, trims surrounding whitespace,
 * and passes the text to commitFeedBack together with the user id, a fixed code string and the
 * phone info.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.setting.fragments.FeedBackFragment;

public class FeedBackSubmitClickListener implements View.OnClickListener {

	final FeedBackFragment fragment;
	
	public FeedBackSubmitClickListener(FeedBackFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		// No emptiness check is made here, so blank input reaches commitFeedBack as an empty
		// string.
		String content = FeedBackFragment.getContentEdit(this.fragment).getText().toString().trim();
		this.fragment.commitFeedBack(FeedBackFragment.getUserId3(this.fragment), content, "xykt-pt004", FeedBackFragment.getPhoneInfo(this.fragment));
	}

}
