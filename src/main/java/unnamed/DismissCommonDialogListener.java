/*
 * Dialog callback that closes the dialog on any button, whichever button was pressed.
 */
package unnamed;

import com.cloud.classroom.ui.CommonDialog;
import com.cloud.classroom.ui.CommonDialog.OnCommonDialog;

public class DismissCommonDialogListener implements OnCommonDialog{

	@Override
	public void OnClick(boolean singleButton, CommonDialog dialog) {
		dialog.dismiss();
	}
}
