package com.cloud.classroom.fragments;

import com.cloud.classroom.bean.DisciplineCodeGroupBean$DisciplineCodeGroupData;

/**
 * Implemented by the host activity. It receives the group chosen in the list, including the
 * default "全部" entry after loading.
 */
public interface DisciplineCodeGroupListFragment$OnDisciplineCodeGroupList {

	public void OnDisciplineCodeGroupItem(DisciplineCodeGroupBean$DisciplineCodeGroupData codeGroupData) ;
}
