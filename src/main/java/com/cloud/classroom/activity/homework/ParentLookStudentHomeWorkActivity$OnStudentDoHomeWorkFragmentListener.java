package com.cloud.classroom.activity.homework;

/**
 * 学生做题界面有关事件回调接口
 */
public interface ParentLookStudentHomeWorkActivity$OnStudentDoHomeWorkFragmentListener {
	/**
	 * 学生做完作业返回
	 * 
	 * @param doHomeWorkSuccess
	 *            做完作业返回
	 */
	public void OnStudentDoHomeWorkFragmentBack(boolean doHomeWorkSuccess);
}
