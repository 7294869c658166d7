/*
 * Any tap on the photo, wherever it lands, finishes the browse screen through finishWithResult;
 * the tap coordinates are ignored.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.BrowseImageFileActivity;

import uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener;

public class ImagePhotoTapListener implements OnPhotoTapListener {
    final BrowseImageFileActivity activity;
    public ImagePhotoTapListener(BrowseImageFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        BrowseImageFileActivity.finishWithResult(activity);
    }
}
