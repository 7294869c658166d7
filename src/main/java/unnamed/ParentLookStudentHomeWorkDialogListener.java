/*
 * Closes the common dialog shown on the parent homework-viewing screen.
 */
package unnamed;

import com.cloud.classroom.activity.homework.ParentLookStudentHomeWorkActivity;
import com.cloud.classroom.ui.CommonDialog;

public class ParentLookStudentHomeWorkDialogListener implements CommonDialog.OnCommonDialog {

    final ParentLookStudentHomeWorkActivity activity;

    public ParentLookStudentHomeWorkDialogListener(ParentLookStudentHomeWorkActivity parentLookStudentHomeWorkActivity) {
        activity = parentLookStudentHomeWorkActivity;
    }

    /**
     * The boolean argument is not examined, so either dialog choice just dismisses the dialog and
     * nothing else follows.
     */
    @Override // com.cloud.classroom.ui.CommonDialog.OnCommonDialog
    public void OnClick(boolean z, CommonDialog commonDialog) {
        commonDialog.dismiss();
    }
}
