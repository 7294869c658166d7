/*
 * Click listener for the parent homework-viewing screen whose handler does nothing.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.activity.homework.ParentLookStudentHomeWorkActivity;

public class ParentLookStudentHomeWorkNoopListener implements View.OnClickListener {

    final ParentLookStudentHomeWorkActivity activity;

    public ParentLookStudentHomeWorkNoopListener(ParentLookStudentHomeWorkActivity parentLookStudentHomeWorkActivity) {
        activity = parentLookStudentHomeWorkActivity;
    }

    /**
     * The empty body means a click changes neither the activity's state nor the screen.
     */
    @Override
    public void onClick(View view) {

    }
}
