/*
 * Edits one piece of text under a "重命名" title bar with cancel and save actions, and shows the
 * current length against a maximum as count/max. newInstance stores the maximum and the initial
 * text in the arguments, onCreate reads them back, and onCreateView fills the edit box and sets up
 * the counter; for example, initial text "abc" with maxLength 20 shows "3/20". The host activity
 * must implement OnEditTextFragementListener, and the static getters expose the listener, both
 * views and maxLength to the helper listener classes.
 */
package com.cloud.classroom.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.EditTextFragmentCloseClickListener;
import unnamed.EditTextSubmitClickListener;
import unnamed.EditTextWatcher;

/**
 * 编辑文本框碎片，它将输入的内容保存下来
 * 
 */
public class EditTextFragment extends BaseFragment {
	private TextView countText;// 显示编辑内容字数
	private EditText editText;// 编辑框
	private EditTextFragment.OnEditTextFragementListener listener;
	private int maxLength = 0;
	private String text;

	public static EditTextFragment.OnEditTextFragementListener getListener(EditTextFragment fragment) {
		return fragment.listener;
	}

	public static EditText getEditText(EditTextFragment fragment) {
		return fragment.editText;
	}

	public static TextView getCountText(EditTextFragment fragment) {
		return fragment.countText;
	}

	public static int getMaxLength(EditTextFragment fragment) {
		return fragment.maxLength;
	}

	/**
	 * 生成一个新的实例
	 * 
	 * @param maxLength
	 *            允许最多填写字数
	 * @param text
	 *            填写的内容
	 * @return Fragment
	 */
	public static EditTextFragment newInstance(int maxLength, String text) {
		EditTextFragment fragment = new EditTextFragment();
		Bundle args = new Bundle();
		args.putInt("maxLength", maxLength);
		args.putString("text", text);
		fragment.setArguments(args);
		return fragment;

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (EditTextFragment.OnEditTextFragementListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnEditTextFragementListener");
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are required here, and newInstance always sets them. A missing maxLength reads
		// as 0.
		Bundle args = getArguments();
		maxLength = args.getInt("maxLength");
		text = args.getString("text");
		// onCreateView later calls text.length(), so text must not be null by the time it gets
		// there.
		text=CommonUtils.nullToString(text);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View curView = inflater.inflate(2130903174, container,
				false);
		initTitleBar(curView);
		setTitleBackgroundColor("#f3f3f3");
		setTitle("重命名");
		setTitleLeftText("取消");
		setTitleRightText("保存");
		setTitleColor("#000000");
		setTitleLeftTextColor("#007aff");
		setTitleRightTextColor("#007aff");
		// Cancel and save receive this fragment; what they do is defined in those listener
		// classes.
		setTitleLeftClick(new EditTextFragmentCloseClickListener(this));
		setTitleRightClick(new EditTextSubmitClickListener(this));
		countText = (TextView) curView.findViewById(R.id.fragment_file_count);
		editText = (EditText) curView.findViewById(R.id.fragment_file_name);
		editText.setText(text);
		// 设置编辑框监听 通过countText显示总共有多少个字
		editText.addTextChangedListener(new EditTextWatcher(this));
		// setText ran before the watcher was added, so the watcher never saw the initial text; the
		// first counter value is set here instead.
		countText.setText(String.valueOf(text.length()) + "/" + maxLength);

		return curView;
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void fragmentVisiable() {

	}

	@Override
	public void releaseResources() {

	}

	@Override
	public void fragmentInVisiable() {

	}

	/**
	 * 编辑框监听接口 负责接收编辑框保存下来的内容
	 */
	public interface OnEditTextFragementListener {
		/**
		 * The host activity receives the text the user saved through this method.
		 */
		public void OnEditText(String text);
	}
}
