/*
 * Converts the image loader's byte progress into a percentage shown on an ImageLoadingView.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.ui.ImageLoadingView;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

    public class ImageLoadingProgressViewListener implements ImageLoadingProgressListener {
        
        private final ImageLoadingView view;
        
        public ImageLoadingProgressViewListener(ImageLoadingView view) {
            this.view = view;
        }
        @Override
        public void onProgressUpdate(String imageUri, View view, int current, int total) {
            // -1 when the total size is unknown
            int progress = -1;
            if (total != 0) {
                // Multiplying total by 1f makes the division floating point. For example, 512 of
                // 2048 gives 0.25, times 100 is 25. The cast truncates, so 2047 of 2048 shows 99,
                // not 100.
                progress = (int) (current / (total * 1f) * 100);
            }

            if (progress == 100) {
                this.view.setProgress(100);
            } else {
                this.view.setProgress(progress);
            }
        }
    }
