/*
 * Click listener for the student homework screen whose handler does nothing.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.activity.homework.StudentDoHomeWorkActivity;

public class StudentDoHomeWorkNoopListener implements View.OnClickListener {

    final StudentDoHomeWorkActivity activity;

    public StudentDoHomeWorkNoopListener(StudentDoHomeWorkActivity studentDoHomeWorkActivity) {
        activity = studentDoHomeWorkActivity;
    }

    /**
     * The empty body means a click leaves the activity and its views as they were.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {

    }
}
