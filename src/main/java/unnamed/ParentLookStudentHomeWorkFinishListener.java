/*
 * Ends the parent homework-viewing activity when the bound view is clicked.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.activity.homework.ParentLookStudentHomeWorkActivity;

public class ParentLookStudentHomeWorkFinishListener implements View.OnClickListener {

    final ParentLookStudentHomeWorkActivity activity;

    public ParentLookStudentHomeWorkFinishListener(ParentLookStudentHomeWorkActivity parentLookStudentHomeWorkActivity) {
        activity = parentLookStudentHomeWorkActivity;
    }

    @Override
    public void onClick(View view) {
        // No result is set before finishing, unlike the back handlers of the student and teacher
        // screens.
        activity.finish();
    }
}
