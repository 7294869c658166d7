package com.cloud.classroom.homework.fragments;

/**
 * Mode codes stored in the fragment's editState: 0 edit, 1 view.
 */
public class TeacherHomeWorkFragment$HomeWorkState {
	public static final int EDITMODE = 0;
	public static final int VIEWMODE = 1;
	final TeacherHomeWorkFragment fragment;

	public TeacherHomeWorkFragment$HomeWorkState(TeacherHomeWorkFragment fragment) {
		this.fragment = fragment;
	}
}
