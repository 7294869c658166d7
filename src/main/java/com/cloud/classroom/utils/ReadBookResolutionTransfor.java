/*
 * Scales rectangles given in design-page coordinates to screen coordinates, using separate
 * horizontal and vertical factors computed once in the constructor.
 */
package com.cloud.classroom.utils;

import android.graphics.RectF;

/**
 * 跟读绘本的坐标换算。页面标注区域按1280x736的设计页面给出，页面图片以FIT_XY铺满阅读区，
 * 所以横、纵坐标各按阅读区宽、高与设计尺寸之比缩放。
 */
public class ReadBookResolutionTransfor {

	private static final float DESIGN_WIDTH = 1280f;

	private static final float DESIGN_HEIGHT = 736f;

	private final float scaleX;

	private final float scaleY;

	/**
	 * @param width 阅读区宽度(像素)
	 * @param height 阅读区高度(像素)
	 */
	public ReadBookResolutionTransfor(int width, int height) {
		// The factors need not match, so shapes can stretch: a 1280x1472 area gives scaleX 1 and
		// scaleY 2, and a square region becomes twice as tall on screen.
		scaleX = width / DESIGN_WIDTH;
		scaleY = height / DESIGN_HEIGHT;
	}

	/**
	 * 由左上角和宽高得到区域，例如(0, 0, 1280, 736)得到(0, 0, 1280, 736)
	 */
	public RectF getDesginRectF(float left, float top, float width, float height) {
		return new RectF(left, top, left + width, top + height);
	}

	/**
	 * 设计页面上的区域换算为屏幕上的区域。阅读区1920x1104时，(100, 100, 200, 150)得到(150, 150, 300, 225)
	 */
	public RectF getTargetRectF(RectF designRect) {
		return new RectF(designRect.left * scaleX, designRect.top * scaleY, designRect.right * scaleX,
				designRect.bottom * scaleY);
	}
}
