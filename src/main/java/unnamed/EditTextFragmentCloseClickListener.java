/*
 * Close button handler for EditTextFragment: it finishes the hosting activity, which closes the
 * fragment with it.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.fragments.EditTextFragment;

/**
 * 编辑框关闭点击监听事件
 */
public class EditTextFragmentCloseClickListener implements View.OnClickListener {

	final EditTextFragment fragment;
	
	public EditTextFragmentCloseClickListener(EditTextFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(View arg0) {
		fragment.getActivity().finish();
	}

}
