/*
 * Forwards a click to the schedule fragment's titleRightButtonClick and ignores the click while
 * that fragment is null.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.ClassScheduleGridActivity;

public class ScheduleRightButtonClickListener implements View.OnClickListener {
    final ClassScheduleGridActivity activity;
    public ScheduleRightButtonClickListener(ClassScheduleGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (ClassScheduleGridActivity.getScheduleFragment(activity) != null) {
            ClassScheduleGridActivity.getScheduleFragment(activity).titleRightButtonClick();
        }
    }
}
