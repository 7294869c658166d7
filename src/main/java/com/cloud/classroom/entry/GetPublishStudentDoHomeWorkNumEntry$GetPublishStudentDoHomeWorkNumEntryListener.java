package com.cloud.classroom.entry;

/**
 * Receives the count as a string together with its taskId.
 */
public interface GetPublishStudentDoHomeWorkNumEntry$GetPublishStudentDoHomeWorkNumEntryListener {
	public void onGetStudentDoHomeWorkNumFinish(String resoneCode,
			String resoneString, String studentNum, String taskId);
}
