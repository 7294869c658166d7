/*
 * Updates one pager page as its image loads. On success the loading text and bar are hidden and
 * the bitmap is placed in the PhotoView. On failure only the indicators are hidden. Start and
 * cancel events change nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cloud.classroom.adapter.ViewPageImageAdapter;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import uk.co.senab.photoview.PhotoView;

public class PageImageLoadingListener implements ImageLoadingListener {
    final ViewPageImageAdapter adapter;
    private final TextView loadingText;
    private final ProgressBar loadingBar;
    private final PhotoView photoView;

    public PageImageLoadingListener(ViewPageImageAdapter adapter, TextView loadingText, ProgressBar loadingBar, PhotoView photoView) {
        this.adapter = adapter;
        this.loadingText = loadingText;
        this.loadingBar = loadingBar;
        this.photoView = photoView;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        loadingText.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        photoView.setImageBitmap(loadedImage);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failed load leaves the PhotoView without an image and shows no error text; the
        // indicators are simply removed.
        loadingText.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }
}
