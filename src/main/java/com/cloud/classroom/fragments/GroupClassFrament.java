/*
 * Shows a list of classes and groups in a ListView through HomeWorkTypeListAdapter and reports
 * choices to the host activity, which must implement OnClassListItemListener. Data arrives through
 * setGroupAndClassBeanData once the view exists, and that call also reports the first entry as the
 * initial choice. Item clicks are handled by a GroupClassItemClickListener built with this
 * fragment. Static accessors give code outside the class access to the private listener and
 * adapter.
 */
package com.cloud.classroom.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.HomeWorkTypeListAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.GroupAndClassBean;

import java.util.List;

import unnamed.GroupClassItemClickListener;

/**
 *@Description class 和 group 列表
 *@FileName GroupClassFrament.java 
 *@Package com.cloud.classroom.fragments 
 */
public class GroupClassFrament extends BaseFragment{

	private OnClassListItemListener listener;

	public interface OnClassListItemListener {
		
		public void onClassListItem(GroupAndClassBean bean);
		
	}

	/**
	 * Static access to the private listener; it returns null before onAttach has run.
	 */
	public static OnClassListItemListener getOnClassListItemListener(
			GroupClassFrament adapter) {

		return adapter.listener;
	}

	private ListView listView;
	private HomeWorkTypeListAdapter adapter;
	

	public static HomeWorkTypeListAdapter getHomeWorkTypeListAdapter(
			GroupClassFrament frament) {

		// Returns null until onCreateView has built the adapter.
		return frament.adapter;
	}

	public static GroupClassFrament newInstance(String grade, String disciplineCode) {

		GroupClassFrament fragment = new GroupClassFrament();
		Bundle args = new Bundle();
		args.putString(Grade, grade);
		args.putString(DisciplineCode, disciplineCode);
		fragment.setArguments(args);

		return fragment;
	}
	
	/**
	 * Same as the overload above, but it also stores a task id under the TaskId key.
	 */
	public static GroupClassFrament newInstance(String taskId, String grade, String disciplineCode) {

		GroupClassFrament fragment = new GroupClassFrament();
		Bundle args = new Bundle();
		args.putString(TaskId, taskId);
		args.putString(Grade, grade);
		args.putString(DisciplineCode, disciplineCode);
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * Argument bundle keys; they are public and non-final, so other code can read them and also
	 * reassign them.
	 */
	public static String Grade = "Grade";
	public static String DisciplineCode = "DisciplineCode";
	public static String TaskId = "TaskId";


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			listener = (OnClassListItemListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnClassListItemListener");
		}
	}


	@Override
	public void fragmentInVisiable() {
		
	}

	@Override
	public void fragmentVisiable() {
		
	}

	@Override
	public void onReceiver(Intent intent) {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.group_class_fragment, container,
				false);
		listView =(ListView) view.findViewById(R.id.group_class_fragment_lists);
	
		initView();
	
		return view;
	}

	/**
	 * 初始化listView的item
	 */
	public void initView() {

		// A new adapter is built each time the view is created, which replaces any earlier adapter
		// and its data.
		adapter = new HomeWorkTypeListAdapter(getActivity());
	
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new GroupClassItemClickListener(GroupClassFrament.this));
	}

	public void setGroupAndClassBeanData(List<GroupAndClassBean> list) {
		
		// adapter is created in onCreateView, so calling this before the view exists throws a
		// NullPointerException.
		adapter.setClassInfoList(list);
		
		if (listener != null) {
			// Reports entry 0 to the host as the initial selection right after the list is loaded.
			listener.onClassListItem(adapter.getClassInfoList(0));
		}
	}

	@Override
	public void releaseResources() {
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

	}

}
