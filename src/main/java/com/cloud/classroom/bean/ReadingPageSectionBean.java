/*
 * Holds one marked region of a read-along picture-book page and the audio played for it; the four
 * float fields are design-page coordinates that getRectF hands to ScreenResolutionUtils to build a
 * rectangle.
 */
package com.cloud.classroom.bean;

import android.graphics.RectF;

import com.cloud.classroom.utils.ScreenResolutionUtils;

import java.io.Serializable;

/**
 * 跟读绘本页面上的一块标记区域和它的音频（pages 的 sections 中的一项）。
 * 区域按 1280x736 的设计页面给出：左上角 left、top 和宽高 width、height。
 */
public class ReadingPageSectionBean implements Serializable {

	private static final long serialVersionUID = 4120955314068812517L;

	// 区域在本页中的序号
	private int index;
	// 区域的音频
	private String audioUrl = "";

	private float left;
	private float top;
	private float width;
	private float height;

	public String getAudioUrl() {
		return audioUrl;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * 设计页面上的区域，每次调用都新建一个 RectF。
	 */
	public RectF getRectF() {
		// Passes width and height as sizes, not as right and bottom edges; turning them into a
		// rectangle is left to ScreenResolutionUtils.
		return ScreenResolutionUtils.getDesginRectF(left, top, width, height);
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
