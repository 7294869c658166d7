/*
 * Cancel button handler for the upgrade dialog: it dismisses the dialog, then reports false and
 * the dialog to the optional listener.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.ui.UpgradeAppDialog;

public class UpgradeCancelClickListener implements View.OnClickListener {
	final UpgradeAppDialog dialog;
	
	public UpgradeCancelClickListener(UpgradeAppDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		if(UpgradeAppDialog.getListener(dialog) != null){
			UpgradeAppDialog.getListener(dialog).OnClick(false, dialog);
		}
	}
}
