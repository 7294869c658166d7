/*
 * Closes the common dialog shown on the student homework screen.
 */
package unnamed;

import com.cloud.classroom.activity.homework.StudentDoHomeWorkActivity;
import com.cloud.classroom.ui.CommonDialog;

public class StudentDoHomeWorkDialogListener implements CommonDialog.OnCommonDialog {

    final StudentDoHomeWorkActivity activity;

    public StudentDoHomeWorkDialogListener(StudentDoHomeWorkActivity studentDoHomeWorkActivity) {
        activity = studentDoHomeWorkActivity;
    }

    /**
     * The boolean argument is not examined, so both dialog choices lead to the same plain
     * dismissal.
     */
    @Override // com.cloud.classroom.ui.CommonDialog.OnCommonDialog
    public void OnClick(boolean z, CommonDialog commonDialog) {
        commonDialog.dismiss();
    }
}
