/*
 * Click listener that finishes the held activity on any click, whichever view was pressed.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.application.BaseActivity;

public class ActivityBackClickListener implements View.OnClickListener {
    final BaseActivity activity;

    public ActivityBackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
