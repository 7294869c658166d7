/*
 * Scales layouts drawn for a 1280×736 design canvas to the real screen. Building an instance with
 * an Activity stores the display size in static fields. The static helpers then multiply design
 * coordinates by a single ratio, which is worked out on first use and then cached. An instance
 * must therefore exist before the first scaling call.
 */
package com.cloud.classroom.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;

public class ScreenResolutionUtils {

	/**
	 * Static, so each new instance overwrites these for all callers; they stay 0 until the first
	 * instance is built.
	 */
	private static int displayWidth = 0;
	private static int displayHeight = 0;
	private static int designWidth = 1280;
	private static int designHeight = 736;

	/**
	 * -1 means not yet computed; once zoomScale sets it, it is never computed again, even if a
	 * later instance records a different display size.
	 */
	private static float zoomRatio = -1.0f;

	public DisplayMetrics displayMetrics = null;

	public ScreenResolutionUtils(Context context) {
		initDisplayMetrics(context);
	}

	private void initDisplayMetrics(Context context) {
		// displayMetrics is a fresh instance field, so this branch runs on every construction; the
		// cast requires the Context to be an Activity.
		if (null == displayMetrics) {
			displayMetrics = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(displayMetrics);
			displayWidth = displayMetrics.widthPixels;
			displayHeight = displayMetrics.heightPixels;
		}
	}

	/**
	 * 横纵比
	 * 
	 * @return
	 */
	public static float aspectRatio() {
		// With no instance built yet, both sizes are 0 and the float division gives NaN.
		return displayWidth / (displayHeight * 1.0f);
	}

	/**
	 * 获取设计区域
	 * 
	 * @param l
	 * @param t
	 * @param w
	 * @param h
	 * @return
	 */
	public static RectF getDesginRectF(float l, float t, float w, float h) {
		RectF desginRectF = new RectF();
		desginRectF.left = l;
		desginRectF.top = t;
		desginRectF.right = desginRectF.left + w;
		desginRectF.bottom = desginRectF.top + h;
		return desginRectF;
	}

	/**
	 * @return the DisplayMetricsHeight
	 */
	public static int getDisplayMetricsHeight() {
		return displayHeight;
	}

	/**
	 * @return the DisplayMetricsWidth
	 */
	public static int getDisplayMetricsWidth() {
		return displayWidth;
	}

	/**
	 * 获取目标rect
	 * 
	 * @param rectF
	 * @return
	 */
	public static Rect getTargetRect(RectF rectF) {
		// Each edge is scaled on its own and truncated toward zero, for example 33 × 1.5 = 49.5
		// becomes 49, so the width can be one pixel off from scaling the width directly.
		int l = (int) zoomScale(rectF.left);
		int t = (int) zoomScale(rectF.top);
		int r = (int) zoomScale(rectF.right);
		int b = (int) zoomScale(rectF.bottom);
		return new Rect(l, t, r, b);
	}

	/**
	 * 获取目标rect
	 * 
	 * @param left
	 * @param top
	 * @param width
	 * @param height
	 * @return
	 */
	public static Rect getTargetRectF(int left, int top, int width, int height) {
		// Unlike the RectF overloads, nothing is scaled; the values are taken as screen pixels.
		int l = left;
		int t = top;
		int r = l + width;
		int b = t + height;
		return new Rect(l, t, r, b);
	}

	/**
	 * 获取实际Rect
	 * 
	 * @param rect
	 * @return
	 */
	public static RectF getTargetRectF(RectF rect) {
		float l = zoomScale(rect.left);
		float t = zoomScale(rect.top);
		float r = zoomScale(rect.right);
		float b = zoomScale(rect.bottom);
		return new RectF(l, t, r, b);
	}

	/**
	 * 获取缩放比例
	 * 
	 * @return 缩放比例
	 */
	public static float getZoomScale() {
		if (zoomRatio == -1f) {
			zoomScale(0);
		}
		return zoomRatio;
	}

	/**
	 * 缩放
	 * 
	 * @param value
	 * @return
	 */
	public static float zoomScale(float value) {
		if (zoomRatio == -1f) {
			float widthScale = displayWidth / (designWidth * 1.0f);
			float heightScale = displayHeight / (designHeight * 1.0f);
			// Keeps the smaller scale so the whole design fits: on 1920×1200 the width scale is
			// 1.5 and the height scale about 1.63, so 1.5 is kept and 100 becomes 150.
			if (widthScale <= heightScale) {
				zoomRatio = widthScale;
			} else {
				zoomRatio = heightScale;
			}
		}
		return value * zoomRatio;
	}

	public int dip2px(float dpValue) {
		// Adding 0.5 before the int cast rounds positive results: 10.3 dp at density 2.0 gives
		// 20.6 + 0.5, which becomes 21.
		return (int) (dpValue * displayMetrics.density + 0.5f);
	}

	public int px2dip(float pxValue) {
		return (int) (pxValue / displayMetrics.density + 0.5f);
	}

}
