/*
 * Handles the back click on the student homework screen by finishing the activity. It first
 * reports RESULT_OK when a submission happened.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.activity.homework.StudentDoHomeWorkActivity;

public class StudentDoHomeWorkBackListener implements View.OnClickListener {

    final StudentDoHomeWorkActivity activity;

    public StudentDoHomeWorkBackListener(StudentDoHomeWorkActivity studentDoHomeWorkActivity) {
        activity = studentDoHomeWorkActivity;
    }

    @Override
    public void onClick(View view) {
        // -1 is Activity.RESULT_OK. When nothing was submitted the result is left at its default,
        // which is RESULT_CANCELED.
        if (StudentDoHomeWorkActivity.isSubmitted(activity)) {
            activity.setResult(-1);
        }
        activity.finish();
    }
}
