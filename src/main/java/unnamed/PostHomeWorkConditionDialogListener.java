/*
 * Listener for the common dialog on the homework conditions screen. Confirm and cancel both only
 * dismiss the dialog; the confirmOrCancel flag is not read.
 */
package unnamed;

import com.cloud.classroom.homework.fragments.PostHomeWorkConditionFragment;
import com.cloud.classroom.ui.CommonDialog;

public class PostHomeWorkConditionDialogListener implements
		CommonDialog.OnCommonDialog {
	final PostHomeWorkConditionFragment fragment;
	
	public PostHomeWorkConditionDialogListener(PostHomeWorkConditionFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void OnClick(boolean confirmOrCancel, CommonDialog dialog) {
		dialog.dismiss();
	}
}
