/*
 * Starts saving the crop on click, leaving all of the saving work to
 * CropImageActivity.triggerSave.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.CropImageActivity;

public class CropImageConfirmClickListener implements View.OnClickListener {
    final CropImageActivity activity;
    public CropImageConfirmClickListener(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CropImageActivity.triggerSave(activity);
    }
}
