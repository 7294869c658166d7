package com.cloud.classroom.ui;

/**
 * 在一般下一列额外信息显示一个选择器
 * Item单击事件处理接口
 *
 */
public interface ListPopupWindow$OnDoubleListPopupWindowItemListener {
	/**
	 * Group and child clicks are reported separately, one callback for each level.
	 */
	public void OnGroupItemClick(ListPopupWindow$ListPopupWindowBean groupItem);

	public void OnChildItemClick(ListPopupWindow$ListPopupWindowBean childItem);
}
