/*
 * Confirm button handler for the upgrade dialog: it dismisses the dialog first, then reports true
 * and the dialog to the optional listener.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.ui.UpgradeAppDialog;

public class UpgradeConfirmClickListener implements View.OnClickListener{
	final UpgradeAppDialog dialog;
	
	public UpgradeConfirmClickListener(UpgradeAppDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		if(UpgradeAppDialog.getListener(dialog) != null){
			UpgradeAppDialog.getListener(dialog).OnClick(true, dialog);
		}		
	}
}
