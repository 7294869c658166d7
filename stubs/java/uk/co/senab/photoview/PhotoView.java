// Stands in for uk.co.senab.photoview.PhotoView of Chris Banes' PhotoView library (no registry
// serves it). A small replacement: an ImageView whose single tap on the picture calls the
// OnPhotoTapListener; no zooming.
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

	private final PhotoViewAttacher mAttacher;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.FIT_CENTER);
		mAttacher = new PhotoViewAttacher(this);
	}

	public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
		mAttacher.setOnPhotoTapListener(listener);
	}

	public PhotoViewAttacher.OnPhotoTapListener getOnPhotoTapListener() {
		return mAttacher.getOnPhotoTapListener();
	}
}
