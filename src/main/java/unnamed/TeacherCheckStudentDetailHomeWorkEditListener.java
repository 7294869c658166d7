/*
 * Handles the edit click on the teacher's per-student homework screen, choosing its path by the
 * teacher fragment's edit state. Edit state 1 opens the share screen with the homework detail
 * bean. Any other state opens the needs-correction screen for a result and passes it the student
 * list.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.cloud.classroom.ShareInnerActivity;
import com.cloud.classroom.activity.homework.HomeWorkNeedCorrectActivity;
import com.cloud.classroom.activity.homework.TeacherCheckStudentDetailHomeWorkActivity;

public class TeacherCheckStudentDetailHomeWorkEditListener implements View.OnClickListener {

    final TeacherCheckStudentDetailHomeWorkActivity activity;

    public TeacherCheckStudentDetailHomeWorkEditListener(TeacherCheckStudentDetailHomeWorkActivity teacherCheckStudentDetailHomeWorkActivity) {
        activity = teacherCheckStudentDetailHomeWorkActivity;
    }

    @Override
    public void onClick(View view) {
        // The teacher fragment must be non-null here, since its edit state is read directly.
        if (TeacherCheckStudentDetailHomeWorkActivity.getTeacherFragment(activity).getEditState() == 1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("HomeWorkDetailBean", TeacherCheckStudentDetailHomeWorkActivity.getHomeWorkDetailBean(activity));
            TeacherCheckStudentDetailHomeWorkActivity.launchActivity(activity, ShareInnerActivity.class, bundle);
            // This return keeps the correction screen from launching as well after the share
            // screen.
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("StudentBeanList", TeacherCheckStudentDetailHomeWorkActivity.getStudentList(activity));
        // Request code 44 marks this launch, so the activity can tell its result apart when it
        // comes back through onActivityResult.
        TeacherCheckStudentDetailHomeWorkActivity.launchActivityForResult(activity, HomeWorkNeedCorrectActivity.class, bundle, 44);
    }
}
