/*
 * Dialog callback for the feedback screen that dismisses the dialog whichever button was pressed,
 * because the isClick flag is never read.
 */
package unnamed;

import com.cloud.classroom.setting.fragments.FeedBackFragment;
import com.cloud.classroom.ui.CommonDialog;
import com.cloud.classroom.ui.CommonDialog.OnCommonDialog;

public class FeedBackDialogListener implements OnCommonDialog {

	final FeedBackFragment fragment;
	public FeedBackDialogListener(FeedBackFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void OnClick(boolean isClick, CommonDialog commonDialog) { 
		commonDialog.dismiss();
	}
}
