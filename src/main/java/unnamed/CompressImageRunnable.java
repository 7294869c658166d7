/*
 * Background job that decodes the chosen image with the bounds 800 and 640, writes it to a new
 * thumbnail path and signals the activity's handler with 0 on success or -1 if any step throws.
 */
package unnamed;

import com.cloud.classroom.CompressImageActivity;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.PictureUtils;

public class CompressImageRunnable implements Runnable {
    final CompressImageActivity activity;
    public CompressImageRunnable(CompressImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // The output path is stored on the activity before writing, so whatever handles
            // message 0 can read it back.
            CompressImageActivity.setCompressedPath(activity, CommonUtils.getThumbnailsBitmapFilePath());
            PictureUtils.bitmapToFile(PictureUtils.getBitmapFromFile(CompressImageActivity.getFilePath(activity), 800, 640),
                    CompressImageActivity.getCompressedPath(activity));
            CompressImageActivity.getHandler(activity).sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
            CompressImageActivity.getHandler(activity).sendEmptyMessage(-1);
        }
    }
}
