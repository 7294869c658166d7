/*
 * Click listener for the teacher's per-student homework screen whose handler does nothing.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.activity.homework.TeacherCheckStudentDetailHomeWorkActivity;

public class TeacherCheckStudentDetailHomeWorkNoopListener implements View.OnClickListener {

    final TeacherCheckStudentDetailHomeWorkActivity activity;

    public TeacherCheckStudentDetailHomeWorkNoopListener(TeacherCheckStudentDetailHomeWorkActivity teacherCheckStudentDetailHomeWorkActivity) {
        activity = teacherCheckStudentDetailHomeWorkActivity;
    }

    /**
     * The empty body means a click changes nothing on the screen.
     */
    @Override
    public void onClick(View view) {

    }
}
