package com.artifex.mupdf;

import com.artifex.mupdfdemo.OutlineItem;
import com.cloud.classroom.bean.BookMarkBean;

/**
 * 点击操作的回调
 */
public interface BookPdfMoreInfoFragment$OnBookMoreInfoFragmentClickListener {
	// PDF目录点击操作
	void OnOutlineItem(OutlineItem entry);

	// PDF书签点击操作
	void OnBookMarkBean(BookMarkBean entry);

	// 关闭菜单
	void closeMenu();
}
