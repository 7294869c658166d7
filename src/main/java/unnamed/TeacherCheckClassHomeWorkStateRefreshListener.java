/*
 * Reloads the publish task's detail on the teacher class-state screen. It passes the current
 * task's id to the activity's getPublishTaskDetail.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.activity.homework.TeacherCheckClassHomeWorkStateActivity;

public class TeacherCheckClassHomeWorkStateRefreshListener implements View.OnClickListener {

    final TeacherCheckClassHomeWorkStateActivity activity;

    public TeacherCheckClassHomeWorkStateRefreshListener(TeacherCheckClassHomeWorkStateActivity teacherCheckClassHomeWorkStateActivity) {
        activity = teacherCheckClassHomeWorkStateActivity;
    }

    @Override
    public void onClick(View view) {
        // The publish task must be non-null when this is clicked, because its id is read without a
        // check.
        activity.getPublishTaskDetail(TeacherCheckClassHomeWorkStateActivity.getPublishTask(activity).getTaskId());
    }
}
