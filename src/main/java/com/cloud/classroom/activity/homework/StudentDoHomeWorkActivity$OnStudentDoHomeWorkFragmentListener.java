package com.cloud.classroom.activity.homework;

/**
 * Callback for leaving the homework screen; success is true when the student submitted.
 */
public interface StudentDoHomeWorkActivity$OnStudentDoHomeWorkFragmentListener{
		/**
		 * 作业返回回调函数
		 * @param success 学生是否提交了作业
		 */
		public void OnStudentDoHomeWorkFragmentBack(boolean success);
	}
