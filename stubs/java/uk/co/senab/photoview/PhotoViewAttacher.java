// Stands in for uk.co.senab.photoview.PhotoViewAttacher of Chris Banes' PhotoView library (no
// registry serves it). A small replacement: no zooming; a single tap on the shown picture calls
// the OnPhotoTapListener.
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener {

	/**
	 * Tap on the picture; x and y are the tap's place within the picture, from 0 to 1.
	 */
	public static interface OnPhotoTapListener {
		public void onPhotoTap(View view, float x, float y);
	}

	private final ImageView mImageView;
	private final GestureDetector mGestureDetector;
	private OnPhotoTapListener mPhotoTapListener;

	public PhotoViewAttacher(ImageView imageView) {
		mImageView = imageView;
		mGestureDetector = new GestureDetector(imageView.getContext(),
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onDown(MotionEvent e) {
						return true;
					}

					@Override
					public boolean onSingleTapUp(MotionEvent e) {
						return onTap(e.getX(), e.getY());
					}
				});
		imageView.setOnTouchListener(this);
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		mPhotoTapListener = listener;
	}

	public OnPhotoTapListener getOnPhotoTapListener() {
		return mPhotoTapListener;
	}

	/**
	 * The rectangle the picture takes in the view, or null while there is none.
	 */
	public RectF getDisplayRect() {
		Drawable drawable = mImageView.getDrawable();
		if (drawable == null) {
			return null;
		}
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		if (rect.width() <= 0 || rect.height() <= 0
				|| mImageView.getScaleType() == ImageView.ScaleType.FIT_XY) {
			rect.set(0, 0, mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight(),
					mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom());
		} else {
			Matrix matrix = mImageView.getImageMatrix();
			if (matrix != null) {
				matrix.mapRect(rect);
			}
		}
		rect.offset(mImageView.getPaddingLeft(), mImageView.getPaddingTop());
		return rect;
	}

	private boolean onTap(float x, float y) {
		RectF rect = getDisplayRect();
		if (mPhotoTapListener == null || rect == null || !rect.contains(x, y)) {
			return false;
		}
		float xResult = (x - rect.left) / rect.width();
		float yResult = (y - rect.top) / rect.height();
		mPhotoTapListener.onPhotoTap(mImageView, xResult, yResult);
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}
}
