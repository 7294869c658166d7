/*
 * Finishes the held activity when clicked; the clicked view is not inspected, so several views can
 * share one instance.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.application.BaseActivity;

public class ActivityCloseClickListener implements View.OnClickListener {
    final BaseActivity activity;

    public ActivityCloseClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
