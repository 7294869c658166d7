package com.cloud.classroom.ui;

/**
 * 列表选项数据（值和显示文字）
 */
public class ListPopupWindow$ListPopupWindowBean {
	/**
	 * value is the key handed back to callers; text is the label shown in the list.
	 */
	private String value;
	private String text;

	public ListPopupWindow$ListPopupWindowBean() {

	}

	public ListPopupWindow$ListPopupWindowBean(String value, String text) {
		super();
		this.value = value;
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public String getValue() {
		return value;
	}
}
