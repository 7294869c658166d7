/*
 * Handles the back click on the teacher's class homework state screen by finishing the activity.
 * It first sets RESULT_OK (-1) when the activity reports that its results changed.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.activity.homework.TeacherCheckClassHomeWorkStateActivity;

public class TeacherCheckClassHomeWorkStateBackListener implements View.OnClickListener {

    final TeacherCheckClassHomeWorkStateActivity activity;

    public TeacherCheckClassHomeWorkStateBackListener(TeacherCheckClassHomeWorkStateActivity teacherCheckClassHomeWorkStateActivity) {
        activity = teacherCheckClassHomeWorkStateActivity;
    }

    @Override
    public void onClick(View view) {
        // Without a change the result stays at its default, so the caller receives
        // RESULT_CANCELED.
        if (TeacherCheckClassHomeWorkStateActivity.isResultChanged(activity)) {
            activity.setResult(-1);
        }
        activity.finish();
    }
}
