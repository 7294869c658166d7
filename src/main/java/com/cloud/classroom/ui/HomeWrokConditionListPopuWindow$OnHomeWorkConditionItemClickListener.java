package com.cloud.classroom.ui;

import com.cloud.classroom.bean.AppBookBean;
import com.cloud.classroom.bean.BookChapterBean;
import com.cloud.classroom.bean.TeacherClassInfoBean;

/**
 * Selection callbacks. A null argument means the "不选择" row was picked.
 */
public interface HomeWrokConditionListPopuWindow$OnHomeWorkConditionItemClickListener {
	public void OnChapterDataListItem(BookChapterBean mChapterListItem);
	public void OnTeacherDisciplineListItem(TeacherClassInfoBean item);
	public void OnTextBookListItem(AppBookBean book);
}
