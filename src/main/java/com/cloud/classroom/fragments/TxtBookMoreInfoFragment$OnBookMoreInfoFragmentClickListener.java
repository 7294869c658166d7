package com.cloud.classroom.fragments;

import com.cloud.classroom.bean.BookMarkBean;
import com.cloud.classroom.bean.TxtCatalogBean;

/**
 * 阅读书签、目录菜单接口函数
 */		
public interface TxtBookMoreInfoFragment$OnBookMoreInfoFragmentClickListener{
	/**
	 * Implemented by the host activity: catalog item tap, bookmark tap, and closing the menu.
	 */
	void OnOutlineItem(TxtCatalogBean catalogBean);
	void OnBookMarkBean(BookMarkBean bookMarkBean);
	void closeMenu();
}
