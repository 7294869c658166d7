package com.cloud.classroom.ui;

/**
 * 在一般下一列显示一个选择器
 * Item单击事件处理接口
 *
 */
public interface ListPopupWindow$OnSingleListPopupWindowItemListener {
	/**
	 * Called with the bean for the row that was tapped.
	 */
	public void OnSingleItemClick(ListPopupWindow$ListPopupWindowBean item);
}
