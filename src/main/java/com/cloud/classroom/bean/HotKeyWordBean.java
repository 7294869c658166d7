/*
 * A search hot word holding only its keyword. toString returns that keyword, or an empty string if
 * it was never set.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 搜索热词（home/getHotWordList 的 hotWordInfo 中的一项）。界面用 toString() 显示热词。
 */
public class HotKeyWordBean implements Serializable {

	private static final long serialVersionUID = -1254406391706573361L;

	private String keyword = "";

	@Override
	public String toString() {
		return keyword;
	}
}
