package com.cloud.classroom.homework.fragments;

import com.cloud.classroom.bean.AttachBean;

import java.util.List;

/**
 * Callbacks that carry a homework id, the teacher's reply text and attachments.
 */
public interface TeacherHomeWorkFragment$OnTeacherFragmentListener {
	void onTeacherCorrectingHomeWork(String homeWorkId, String teacherContent, List<AttachBean> attachBeandList);

	void onTeacherPassHomeWork(String homeWorkId, String teacherContent, List<AttachBean> attachBeandList);
}
