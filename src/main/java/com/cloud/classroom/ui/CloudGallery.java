package com.cloud.classroom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 广告轮播Gallery：一次滑动只翻一页
 */
@SuppressWarnings("deprecation")
public class CloudGallery extends Gallery {

	public CloudGallery(Context context) {
		super(context);
	}

	public CloudGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CloudGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * A fling moves one item, to the left or right as the finger went, instead of gliding over
	 * several.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		int keyCode = velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
		onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		return true;
	}
}
