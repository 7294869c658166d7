/*
 * Submit button handler: reads the fragment's edit field, trims surrounding whitespace and passes
 * the text to the fragment's listener.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.fragments.EditTextFragment;

/**
 * 提交点击监听事件
 */
public class EditTextSubmitClickListener implements View.OnClickListener {

	final EditTextFragment fragment;
	
	public EditTextSubmitClickListener(EditTextFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(View arg0) {
		// With no listener set a click does nothing; an empty or blank field is still delivered,
		// as an empty string.
		if(EditTextFragment.getListener(fragment) != null){
			EditTextFragment.getListener(fragment).OnEditText(EditTextFragment.getEditText(fragment).getText().toString().trim());
		}
	}

}
