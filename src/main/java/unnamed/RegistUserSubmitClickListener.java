/*
 * Register button handler: ignores rapid repeat taps, then calls regist only if checkInfoState
 * returns true.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.fragments.RegistUserFragment;
import com.cloud.classroom.utils.CommonUtils;

public class RegistUserSubmitClickListener implements View.OnClickListener {

	final RegistUserFragment fragment;
	
	public RegistUserSubmitClickListener(RegistUserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (CommonUtils.isFastDoubleClick()) {
			return;
		}
		if (fragment.checkInfoState()) {
			fragment.regist();
		}
	}

}
