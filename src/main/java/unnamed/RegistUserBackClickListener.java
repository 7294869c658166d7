/*
 * Back button handler for RegistUserFragment; it delegates to the activity's onBackPressed,
 * matching the system back key.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.fragments.RegistUserFragment;

/**
 * 返回按钮
 */
public class RegistUserBackClickListener implements View.OnClickListener {
	final RegistUserFragment fragment;
	
	public RegistUserBackClickListener(RegistUserFragment fragment){
		this.fragment = fragment;		
	}
	@Override
	public void onClick(View v) {
		fragment.getActivity().onBackPressed();
	}
	
}
