/*
 * Opens the published-task detail screen from the teacher class-state screen. The current publish
 * task goes into a Bundle under "PublishTaskBean", and the activity's launchActivity helper starts
 * TeacherPublishHomeWorkDetailActivity with it.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.cloud.classroom.activity.homework.TeacherCheckClassHomeWorkStateActivity;
import com.cloud.classroom.activity.homework.TeacherPublishHomeWorkDetailActivity;

public class TeacherCheckClassHomeWorkStateViewTaskListener implements View.OnClickListener {

    final TeacherCheckClassHomeWorkStateActivity activity;

    public TeacherCheckClassHomeWorkStateViewTaskListener(TeacherCheckClassHomeWorkStateActivity teacherCheckClassHomeWorkStateActivity) {
        activity = teacherCheckClassHomeWorkStateActivity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The bundle carries this one entry only. putSerializable requires the bean type to be
        // Serializable.
        bundle.putSerializable("PublishTaskBean", TeacherCheckClassHomeWorkStateActivity.getPublishTask(activity));
        TeacherCheckClassHomeWorkStateActivity.launchActivity(activity, TeacherPublishHomeWorkDetailActivity.class, bundle);
    }
}
