package com.cloud.classroom.adapter;

import com.cloud.classroom.bean.TextBookExtraInfoBean;

/**
 * 展开列表项中精品课程更多点击监听
 * 
 */
public interface TextBookExpandListAdapter$OnTextBookExpandQualityMoreClickListener {
	/**
	 * Handler for the more button; the bean is a row from the flattened list.
	 */
	public void OnTextBookExpandQualityMoreClick(TextBookExtraInfoBean bean);
}
