/*
 * Background job that takes the cropped bitmap from the crop view, writes it to a fresh bitmap
 * file path and posts 0 to the handler on success or -1 on any exception.
 */
package unnamed;

import android.graphics.Bitmap;

import com.cloud.classroom.CropImageActivity;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.PictureUtils;

public class CropImageRunnable implements Runnable {
    final CropImageActivity activity;
    public CropImageRunnable(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Bitmap bitmap = CropImageActivity.getCropView(activity).getCropImage();
            // The path is saved on the activity before writing, so the success message can be
            // matched to the file.
            CropImageActivity.setCroppedPath(activity, CommonUtils.getBitmapFilePath());
            PictureUtils.bitmapToFile(bitmap, CropImageActivity.getCroppedPath(activity));
            CropImageActivity.getHandler(activity).sendEmptyMessage(0);
        } catch(Exception e) {
            e.printStackTrace();
            CropImageActivity.getHandler(activity).sendEmptyMessage(-1);
        }
    }
}
