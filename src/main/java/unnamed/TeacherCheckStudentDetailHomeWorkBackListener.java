/*
 * Handles the back click on the teacher's per-student homework screen by finishing the activity.
 * It first sets RESULT_OK (-1) when the activity is in its corrected state.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.activity.homework.TeacherCheckStudentDetailHomeWorkActivity;

public class TeacherCheckStudentDetailHomeWorkBackListener implements View.OnClickListener {

    final TeacherCheckStudentDetailHomeWorkActivity activity;

    public TeacherCheckStudentDetailHomeWorkBackListener(TeacherCheckStudentDetailHomeWorkActivity teacherCheckStudentDetailHomeWorkActivity) {
        activity = teacherCheckStudentDetailHomeWorkActivity;
    }

    @Override
    public void onClick(View view) {
        // If the activity is not in the corrected state, no result is set, and the caller sees the
        // default RESULT_CANCELED.
        if (TeacherCheckStudentDetailHomeWorkActivity.isCorrectedState(activity)) {
            activity.setResult(-1);
        }
        activity.finish();
    }
}
