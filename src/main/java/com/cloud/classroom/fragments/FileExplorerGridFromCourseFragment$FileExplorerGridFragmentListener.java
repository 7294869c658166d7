package com.cloud.classroom.fragments;

/**
 * 碎片调用activity接口回调
 * 
 */
public interface FileExplorerGridFromCourseFragment$FileExplorerGridFragmentListener {
	/**
	 * Called after every tap with the current number of selected paths.
	 */
	void checkedFilePath(int count);
}
