/*
 * Handles the exit confirmation dialog. The dialog is always dismissed, and only a confirming
 * click resets account state and exits the app.
 */
package unnamed;

import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.ui.CommonDialog;

public class ExitAppDialogListener implements CommonDialog.OnCommonDialog {
    final BaseActivity activity;

    public ExitAppDialogListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnClick(boolean confirm, CommonDialog dialog) {
        dialog.dismiss();

        if (confirm) {
            // Account state is reset before exitApp runs, and both calls use the same activity.
            UserAccountManage.switchAccountInitApplication(activity);
            ClassRoomApplication.getInstance().exitApp(activity, true);
        }
    }
}
