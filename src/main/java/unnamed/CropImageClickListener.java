/*
 * Leaves the crop screen by passing an empty string to returnResultFrom in place of a cropped file
 * path.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.CropImageActivity;

public class CropImageClickListener implements View.OnClickListener {
    final CropImageActivity activity;
    public CropImageClickListener(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CropImageActivity.returnResultFrom(activity, "");
    }
}
