package com.cloud.classroom.download.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 下载按钮：按进度显示 空闲(0) / 下载中(1-99，显示百分比并画进度条) / 完成(100) / 失败(-1) 四种状态
 */
public class CircularProgressButton extends Button {

	private static final int IDLE_STATE_PROGRESS = 0;
	private static final int ERROR_STATE_PROGRESS = -1;
	private static final int MAX_PROGRESS = 100;

	private int progress = IDLE_STATE_PROGRESS;
	/**
	 * Shown in the idle state; starts as the text written in the layout.
	 */
	private CharSequence idleText;
	private CharSequence completeText = "完成";
	private CharSequence errorText = "失败";

	private Paint trackPaint;
	private Paint progressPaint;

	public CircularProgressButton(Context context) {
		super(context);
		init();
	}

	public CircularProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircularProgressButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		idleText = getText();
		trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		trackPaint.setColor(Color.parseColor("#80808080"));
		progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		progressPaint.setColor(Color.parseColor("#3fb14f"));
	}

	public int getProgress() {
		return progress;
	}

	/**
	 * 0 is idle, 1 to 99 downloading, 100 or more complete, -1 error.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		if (progress >= MAX_PROGRESS) {
			setText(completeText);
		} else if (progress > IDLE_STATE_PROGRESS) {
			setText(progress + "%");
		} else if (progress == ERROR_STATE_PROGRESS) {
			setText(errorText);
		} else {
			setText(idleText);
		}
		invalidate();
	}

	/**
	 * Sets the idle label; it shows at once when the button is idle.
	 */
	public void setIdleText(String text) {
		idleText = text;
		if (progress == IDLE_STATE_PROGRESS) {
			setText(idleText);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// While downloading, a bar along the bottom fills from the left, under the percentage.
		if (progress > IDLE_STATE_PROGRESS && progress < MAX_PROGRESS) {
			float barHeight = getResources().getDisplayMetrics().density * 4;
			float bottom = getHeight() - getPaddingBottom();
			float left = getPaddingLeft();
			float right = getWidth() - getPaddingRight();
			canvas.drawRect(left, bottom - barHeight, right, bottom, trackPaint);
			canvas.drawRect(left, bottom - barHeight, left + (right - left) * progress / MAX_PROGRESS,
					bottom, progressPaint);
		}
		super.onDraw(canvas);
	}
}
