/*
 * Draws a horizontal bar: a background rectangle over the whole view, and a filled progress
 * rectangle growing from the left edge. setProgress with one argument clears the bar, and the
 * three-argument setProgress draws it at once. setProgressAnimal grows the bar step by step
 * through Handler messages that handleMessage processes. The view size is taken only from the
 * first onSizeChanged, and every progress rectangle is built from those saved values.
 */
package com.cloud.classroom.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.cloud.classroom.utils.LogUtil;

public class ProgressRectangular extends View implements Handler.Callback {

	private RectF bgRect;
	private RectF progressRect;

	private Paint bgPaint;
	private Paint progressPaint;

	private int defaultColor = Color.parseColor("#80808080");
	private float progress = 0;
	/**
	 * Animation position in percent, stepped by handleMessage toward progress.
	 */
	private float currentProgress = 0;
	/**
	 * Guards onSizeChanged so that later size changes keep the first width, height and background
	 * rectangle.
	 */
	private boolean firstLayout = true;
	private int width = 0;
	private int height = 0;
	
	private Handler handler = new Handler(this);

	public ProgressRectangular(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ProgressRectangular(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ProgressRectangular(Context context) {
		super(context);
		init(context);
	}

	private void init(Context c) {
		bgPaint = new Paint();
		progressPaint = new Paint();
		bgPaint.setAntiAlias(true);
		progressPaint.setAntiAlias(true);
		bgPaint.setStyle(Paint.Style.FILL);
		progressPaint.setStyle(Paint.Style.FILL);
		bgPaint.setColor(defaultColor);

	}

	public float getProgress() {
		return progress;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// animation step: grow by one percent until the target progress is reached
			currentProgress++;
			LogUtil.v("handleMessage(nowProgress):" + currentProgress);
			// Example: a target of 40 takes 40 steps of 5 ms after the first 100 ms delay. Step 40
			// draws 40 percent of the width, and step 41 stops.
			if (currentProgress <= progress) {
				// Here progress is read as a percent from 0 to 100.
				float ratio = currentProgress / 100;
				progressRect = new RectF(0, 0, ratio * width, height);
				invalidate();
				handler.sendEmptyMessageDelayed(0, 5);
			} else {
				handler.removeMessages(0);
			}
			break;
		}
		return false;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Pending steps are dropped so that no message runs after the view leaves the window.
		handler.removeMessages(0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(bgRect, bgPaint);
		if (progressRect != null)
			canvas.drawRect(progressRect, progressPaint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (firstLayout) {
			height = h;
			width = w;
			firstLayout = false;
			bgRect = new RectF(0, 0, w, h);
		}
	}

	public void setProgress(float pro) {
		LogUtil.v("setProgress" + pro);
		progress = pro;
		// Setting currentProgress to the target and removing messages stops any running animation.
		currentProgress = progress;
		handler.removeMessages(0);
		progressRect = null;
		// Both paints get the same gray, so only the gray background shows.
		progressPaint.setColor(defaultColor);
		bgPaint.setColor(defaultColor);
		invalidate();
		
	}

	/**
	 * The color arguments are used as color ints, and -1 for bgColorID keeps the current
	 * background color. Here pro is a fraction of the width from 0 to 1, unlike the percent used
	 * when animating.
	 */
	public void setProgress(float pro, int colorID, int bgColorID) {
		progressPaint.setColor(colorID);
		if (bgColorID != -1)
			bgPaint.setColor(bgColorID);
		progress = pro;
		currentProgress = 0;
		handler.removeMessages(0);
		progressRect = new RectF(0, 0, width * pro, height);
		invalidate();
	}
	
	public void setProgressAnimal(float pro, int colorID, int bgColorID){
		progressPaint.setColor(colorID);
		if (bgColorID != -1)
			bgPaint.setColor(bgColorID);
		progress = pro;
		currentProgress = 0;
		handler.removeMessages(0);
		// Starts the animation after 100 ms; each step in handleMessage queues the next one.
		handler.sendEmptyMessageDelayed(0, 100);
	}
}
