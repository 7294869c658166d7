/*
 * Image loader callback that fills an ImageLoadingView when loading finishes. It sets the progress
 * to 100 and puts the loaded bitmap into the view's attachment image. Start, cancel and failure
 * are ignored, so the view keeps whatever progress it last showed.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.cloud.classroom.ui.ImageLoadingView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoadingViewListener implements ImageLoadingListener {
        private final ImageLoadingView view;
        
        public ImageLoadingViewListener(ImageLoadingView view) {
            this.view = view;
        }

        @Override
        public void onLoadingCancelled(String imageUri, View root) {
        }
        
        @Override
        public void onLoadingComplete(String imageUri, View root,Bitmap loadedImage) {
            view.setProgress(100);
            // The loader's root argument is not used; the bitmap goes to the ImageLoadingView
            // given at construction.
            view.getAttachmentImage().setImageBitmap(loadedImage);
        }

        @Override
        public void onLoadingFailed(String imageUri, View root, FailReason failReason) {
        }

        @Override
        public void onLoadingStarted(String imageUri, View root) {
        }
}
