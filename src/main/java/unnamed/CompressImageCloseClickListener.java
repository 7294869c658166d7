/*
 * Ends the image compression screen on click by finishing the activity, with no result set here.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.CompressImageActivity;

public class CompressImageCloseClickListener implements View.OnClickListener {
    final CompressImageActivity activity;
    public CompressImageCloseClickListener(CompressImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
