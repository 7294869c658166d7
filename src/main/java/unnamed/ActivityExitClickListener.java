/*
 * On click, calls finish() on the held activity only; the view argument is ignored and nothing
 * else is closed.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.application.BaseActivity;

public class ActivityExitClickListener implements View.OnClickListener {
    final BaseActivity activity;

    public ActivityExitClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
