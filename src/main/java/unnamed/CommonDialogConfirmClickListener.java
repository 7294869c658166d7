/*
 * Confirm button handler for CommonDialog: it dismisses the dialog, then reports true and the
 * dialog to the dialog's listener if one is set.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.ui.CommonDialog;

public class CommonDialogConfirmClickListener implements View.OnClickListener {

	final CommonDialog dialog;
	
	public CommonDialogConfirmClickListener(CommonDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		// The dialog is dismissed even when no listener is registered.
		this.dialog.dismiss();
		if (CommonDialog.getListener(this.dialog) != null) {
			CommonDialog.getListener(this.dialog).OnClick(true, this.dialog);
		}
	}

}
