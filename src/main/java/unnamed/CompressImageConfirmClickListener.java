/*
 * Confirms the image: when the check box is ticked the original file path is returned as it is,
 * otherwise startCompress is called instead.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.CompressImageActivity;

public class CompressImageConfirmClickListener implements View.OnClickListener {
    final CompressImageActivity activity;
    public CompressImageConfirmClickListener(CompressImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (CompressImageActivity.getCheckBox(activity).isChecked()) {
            CompressImageActivity.returnResultFrom(activity, CompressImageActivity.getFilePath(activity));
        } else {
            CompressImageActivity.startCompress(activity);
        }
    }
}
