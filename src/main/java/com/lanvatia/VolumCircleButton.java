/*
 * Custom view that draws an arc stroke starting at the top of the circle, with a sweep in degrees
 * set through setProgress. Colour, inset and stroke width come from the styled attributes when the
 * view is inflated with attributes. The arc's bounds are recomputed whenever the size changes, and
 * passing -1 hides the arc.
 */
package com.lanvatia;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.melvoza.shiwai.phone.R;

public class VolumCircleButton extends View {

	private RectF circleBounds;

	private int viewWidth = 0;
	private int viewHeight = 0;

	private Paint mHollowPaint;
	private int hollowCircleColor;
	private float hollowCircleRadiusPadding = 0;
	private float hollowCircleRadiusPaintWidth = 0;

	/**
	 * Android measures angles clockwise from three o'clock, so -90 starts the arc at twelve
	 * o'clock and it grows clockwise.
	 */
	private float mStartAngle = -90;
	private float mSweepAngle = 0;

	private boolean showProgress = true;

	public VolumCircleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public VolumCircleButton(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		init(context, attrs);
	}

	public VolumCircleButton(Context context) {
		super(context);
		init(context, null);
	}

	/**
	 * Without attributes, the paint is built from the field defaults.
	 */
	private void init(Context context, AttributeSet attrs) {

		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs,
					R.styleable.VolumCircleButton);
			init(ta);
		} else {
			initPaints();
		}

	}

	private void init(TypedArray attrArray) {
		final int N = attrArray.length();
		// Only the attributes present in the obtained array are visited; getIndex gives each one's
		// styleable index, and the others keep their field values.
		for (int i = 0; i < N; i++) {
			int type = attrArray.getIndex(i);
			switch (type) {
			case 0:
				hollowCircleColor = attrArray.getColor(type, Color.BLUE);
				break;
			case 1:
				hollowCircleRadiusPadding = attrArray.getDimension(type,
						(float) Color.BLUE);
				break;
			case 2:
				hollowCircleRadiusPaintWidth = attrArray.getDimension(type, 5);
				break;
			}
		}
		// The array is recycled once read; the paint is built afterwards from the values just
		// read.
		attrArray.recycle();
		initPaints();
	}

	private void initPaints() {
		mHollowPaint = new Paint();
		mHollowPaint.setAntiAlias(true);
		mHollowPaint.setColor(hollowCircleColor);
		mHollowPaint.setStyle(Style.STROKE);
		mHollowPaint.setStrokeWidth(hollowCircleRadiusPaintWidth);
	}

	private void setupBounds() {
		// Inset by the padding on all four sides. A 200x100 view with padding 10 gives bounds from
		// (10,10) to (190,90), so a view that is not square draws an oval arc.
		circleBounds = new RectF(hollowCircleRadiusPadding,
				hollowCircleRadiusPadding, viewWidth
						- hollowCircleRadiusPadding, viewHeight
						- hollowCircleRadiusPadding);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.TRANSPARENT);
		if (showProgress)
			// 画圆弧
			canvas.drawArc(circleBounds, mStartAngle, mSweepAngle, false,
					(mHollowPaint));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		viewWidth = w;
		viewHeight = h;

		setupBounds();
		invalidate();
	}

	/**
	 * The progress value is used directly as the sweep in degrees: 90 draws a quarter arc and 360
	 * a full ring. -1 hides the arc, while any other value shows it and redraws.
	 */
	public void setProgress(int progress) {
		mSweepAngle = progress;
		if (mSweepAngle == -1)
			showProgress = false;
		else
			showProgress = true;
		invalidate();
	}

}
