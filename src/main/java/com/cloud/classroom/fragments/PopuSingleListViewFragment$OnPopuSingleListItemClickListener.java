package com.cloud.classroom.fragments;

import com.cloud.classroom.bean.GroupAndClassBean;

/**
 * Callback for a group or class entry the user tapped.
 */
public interface PopuSingleListViewFragment$OnPopuSingleListItemClickListener {
    void onGroupAndClassBeanItemClick(GroupAndClassBean bean);
  }
