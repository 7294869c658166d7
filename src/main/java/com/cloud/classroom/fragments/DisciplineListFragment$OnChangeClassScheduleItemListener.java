package com.cloud.classroom.fragments;

import com.cloud.classroom.bean.DictionaryBean;

/**
 * Implemented by the host activity. It receives the discipline entry chosen in the list.
 */
public interface DisciplineListFragment$OnChangeClassScheduleItemListener {

	public void OnCommitClassSheduleBean(DictionaryBean dictionaryBean) ;
}
