/*
 * Ties a checkbox's state to the register button in RegistUserFragment: checked enables the button
 * with a blue background, unchecked disables it with a gray one.
 */
package unnamed;

import android.widget.CompoundButton;

import com.cloud.classroom.R;
import com.cloud.classroom.fragments.RegistUserFragment;

public class RegistUserCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	final RegistUserFragment fragment;
	
	public RegistUserCheckedChangeListener(RegistUserFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			RegistUserFragment.getRegistButton(fragment).setBackgroundResource(R.drawable.widget_boder_operation_blue_shape);
			RegistUserFragment.getRegistButton(fragment).setEnabled(true);
		} else {
			RegistUserFragment.getRegistButton(fragment).setEnabled(false);
			RegistUserFragment.getRegistButton(fragment).setBackgroundResource(R.drawable.widget_boder_operation_gray_shape);
		}
	}

}
