/*
 * Lets the user pan and pinch-zoom an image behind a fixed crop frame centred in the view, then
 * renders the part inside the frame into a bitmap of the requested crop size. setDrawable stores
 * the image and size and marks the matrix stale. The first draw after that, or after a size
 * change, rebuilds the matrix so the image covers the frame. Touch moves and scale callbacks edit
 * the same matrix, and getCropImage maps it from frame space to output pixels.
 */
package com.cloud.classroom.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * 裁剪图片：中间是固定的裁剪框（宽高比同裁剪尺寸），图片可拖动、双指缩放，
 * getCropImage 取出框内的部分，大小为裁剪尺寸。
 */
public class CropImageView extends View implements ScaleGestureDetector.OnScaleGestureListener {

	// 裁剪框占控件短边的比例
	private static final float FRAME_RATIO = 0.8f;

	private Drawable drawable;
	/**
	 * Output size in pixels; the ratio of width to height also sets the frame's shape.
	 */
	private int cropWidth = 150;
	private int cropHeight = 150;
	// 图片坐标到控件坐标的变换
	private Matrix matrix = new Matrix();
	/**
	 * False until initMatrix has fitted the image to a laid-out view; cleared whenever the image
	 * or the view size changes.
	 */
	private boolean matrixReady = false;
	private ScaleGestureDetector scaleDetector;
	/**
	 * Last touch point, used to turn each move into a pan delta.
	 */
	private float lastX, lastY;
	private Paint shadePaint = new Paint();
	private Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CropImageView(Context context) {
		super(context);
		init(context);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scaleDetector = new ScaleGestureDetector(context, this);
		shadePaint.setColor(Color.parseColor("#99000000"));
		framePaint.setColor(Color.WHITE);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(2);
	}

	/**
	 * 设置要裁剪的图片与裁剪出的图片大小（像素）
	 */
	public void setDrawable(Drawable drawable, int cropWidth, int cropHeight) {
		this.drawable = drawable;
		this.cropWidth = cropWidth;
		this.cropHeight = cropHeight;
		if (drawable != null) {
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		}
		matrixReady = false;
		invalidate();
	}

	/**
	 * 裁剪框在控件中的位置
	 */
	private RectF getFrameRect() {
		float side = Math.min(getWidth(), getHeight()) * FRAME_RATIO;
		float frameW = side;
		float frameH = side;
		// Example: a 1000x800 view with a 300x150 crop gives side 640 and a 640x320 frame at left
		// 180, top 240.
		if (cropWidth > cropHeight) {
			frameH = side * cropHeight / cropWidth;
		} else if (cropHeight > cropWidth) {
			frameW = side * cropWidth / cropHeight;
		}
		float left = (getWidth() - frameW) / 2;
		float top = (getHeight() - frameH) / 2;
		return new RectF(left, top, left + frameW, top + frameH);
	}

	/**
	 * 初始时图片居中并刚好盖满裁剪框
	 */
	private void initMatrix() {
		matrix.reset();
		int imageW = drawable.getIntrinsicWidth();
		int imageH = drawable.getIntrinsicHeight();
		RectF frame = getFrameRect();
		// Before layout, or with an image lacking an intrinsic size, it returns with matrixReady
		// still false, so the next draw tries again.
		if (imageW <= 0 || imageH <= 0 || frame.width() <= 0) {
			return;
		}
		// The larger ratio makes the image cover the frame on both axes; a 400x800 image in a
		// 640x640 frame scales by 1.6 to 640x1280.
		float scale = Math.max(frame.width() / imageW, frame.height() / imageH);
		matrix.postScale(scale, scale);
		// The frame is centred in the view, so centring the image in the view centres it on the
		// frame too.
		matrix.postTranslate((getWidth() - imageW * scale) / 2, (getHeight() - imageH * scale) / 2);
		matrixReady = true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Fitting again on the next draw drops any pan or zoom the user made.
		matrixReady = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (drawable == null) {
			return;
		}
		if (!matrixReady) {
			initMatrix();
		}
		canvas.save();
		canvas.concat(matrix);
		drawable.draw(canvas);
		canvas.restore();

		RectF frame = getFrameRect();
		// Four bands above, below, left and right of the frame shade everything outside it without
		// overlapping.
		canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
		canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
		canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
		canvas.drawRect(frame, framePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event first so that a pinch has begun before the move handling
		// below checks isInProgress.
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
				// Only a single finger outside a pinch pans; the last point is updated on every
				// move anyway, so the image does not jump when a pinch ends.
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				invalidate();
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// When one of two fingers lifts, tracking switches to the other: it sits at index 1 if
			// index 0 lifted, else at index 0.
			int remainIndex = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(remainIndex);
			lastY = event.getY(remainIndex);
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float factor = detector.getScaleFactor();
		// Zoom is about the pinch centre and has no bounds.
		matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
		invalidate();
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	/**
	 * 取出裁剪框内的图片，大小为裁剪尺寸；未显示过时取整张图片
	 */
	public Bitmap getCropImage() {
		Bitmap output = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
		if (drawable == null) {
			return output;
		}
		Canvas canvas = new Canvas(output);
		// Parts of the frame the image does not cover come out white.
		canvas.drawColor(Color.WHITE);
		Matrix cropMatrix = new Matrix();
		RectF frame = getFrameRect();
		if (matrixReady && frame.width() > 0 && frame.height() > 0) {
			cropMatrix.set(matrix);
			// Moving the frame's top-left to the origin and then scaling the frame to the output
			// size maps frame pixels to output pixels; a 640x320 frame and a 300x150 crop scale by
			// 0.46875.
			cropMatrix.postTranslate(-frame.left, -frame.top);
			cropMatrix.postScale(cropWidth / frame.width(), cropHeight / frame.height());
		} else {
			// Without a fitted matrix the whole image is stretched to the crop size, ignoring its
			// aspect ratio; the minimum of 1 keeps the divisors non-zero.
			int imageW = Math.max(drawable.getIntrinsicWidth(), 1);
			int imageH = Math.max(drawable.getIntrinsicHeight(), 1);
			cropMatrix.setScale((float) cropWidth / imageW, (float) cropHeight / imageH);
		}
		canvas.concat(cropMatrix);
		drawable.draw(canvas);
		return output;
	}
}
