package com.cloud.classroom.fragments;

/**
 * 编辑框监听接口 负责接收编辑框保存下来的内容
 */
public interface EditTextFragment$OnEditTextFragementListener {
	/**
	 * Receives the edited text when it is saved.
	 */
	public void OnEditText(String text);
}
