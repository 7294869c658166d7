package com.cloud.classroom.mine.fragments;

/**
 * Implemented by the host; called from onFinish after a successful save.
 */
public interface EditUserInforFragment$OnTitleRightButtonChangeListener{
			
			/**
			 * 改变标题栏右侧按钮为编辑状态
			 */
			public void changeToEditButton();
			
		}
