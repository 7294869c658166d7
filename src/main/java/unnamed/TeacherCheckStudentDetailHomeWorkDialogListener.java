/*
 * Closes the common dialog shown on the teacher's per-student homework screen.
 */
package unnamed;

import com.cloud.classroom.activity.homework.TeacherCheckStudentDetailHomeWorkActivity;
import com.cloud.classroom.ui.CommonDialog;

public class TeacherCheckStudentDetailHomeWorkDialogListener implements CommonDialog.OnCommonDialog {

    final TeacherCheckStudentDetailHomeWorkActivity activity;

    public TeacherCheckStudentDetailHomeWorkDialogListener(TeacherCheckStudentDetailHomeWorkActivity teacherCheckStudentDetailHomeWorkActivity) {
        activity = teacherCheckStudentDetailHomeWorkActivity;
    }

    /**
     * The boolean argument is not examined, so every dialog choice ends in the same dismissal and
     * no further action.
     */
    @Override
    public void OnClick(boolean z, CommonDialog commonDialog) {
        commonDialog.dismiss();
    }
}
