package com.cloud.classroom.adapter;

public interface BindListAdapter$OnBindUserListItemListener
{
  /**
   * Callback for a bound-user row, given that row's relation value.
   */
  void OnBindUserListItemClick(String relation);
}
