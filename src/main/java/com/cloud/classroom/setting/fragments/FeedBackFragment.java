/*
 * Collects feedback text and a contact entry and submits them through a CommitFeedBack task, then
 * reports the result with a dialog or a toast. The user id and phone info are captured once when
 * the view is created. Static accessors expose them and the content field to the outside submit
 * listener. The task reports back through onFinish, which also closes the progress dialog opened
 * by commitFeedBack.
 */
package com.cloud.classroom.setting.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.entry.CommitFeedBack;
import com.cloud.classroom.entry.CommitFeedBack.CommitFeedBackTaskListener;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.FeedBackDialogListener;
import unnamed.FeedBackSubmitClickListener;

public class FeedBackFragment extends BaseFragment implements CommitFeedBack.CommitFeedBackTaskListener {
	public static FeedBackFragment newInstance()
	{
		FeedBackFragment fragment = new FeedBackFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}
	/**用户的id*/
	private String userId;
	/**手机信息*/
	private String phoneInfo;
	/**意见按钮*/
	private Button submitButton;
	/**任务*/
	private CommitFeedBack commitTask;
	/**意见的内容*/
	private EditText contentEdit;
	/**
	 * Contact field; cleared together with the content after a successful submit.
	 */
	private EditText contactEdit;

	// 供外部监听器访问
	public static EditText getContentEdit(FeedBackFragment fragment) {
		return fragment.contentEdit;
	}

	public static String getUserId3(FeedBackFragment fragment) {
		return fragment.userId;
	}

	public static String getPhoneInfo(FeedBackFragment fragment) {
		return fragment.phoneInfo;
	}
	
	
	@Override
	public void fragmentInVisiable() {
	
	}

	@Override
	public void fragmentVisiable() {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_feedback, container, false);
		submitButton = (Button)view.findViewById(R.id.btn_feedback_submit);
		submitButton.setOnClickListener(new FeedBackSubmitClickListener(this));
		contentEdit = (EditText)view.findViewById(R.id.feedback_content);
		contactEdit = (EditText)view.findViewById(R.id.feedback_contact);
		userId = getUserModule().getUserId();
		phoneInfo = CommonUtils.collectionPhoneInfo(getActivity());
		return view;
	}

	@Override
	public void onFinish(String result, String resultText) {
		dismissProgressDialog();
		// On success both fields are emptied before the confirmation dialog. Any other result code
		// shows the server's resultText as a short toast instead.
		if (result.equals("0"))// 提交成功
		{
			contentEdit.setText("");
			contactEdit.setText("");
			showCommitDialog(getActivity(), "题目", "已收录，感谢您的意见反馈","确认", new FeedBackDialogListener(this));
		}else
		{
			CommonUtils.showShortToast(getActivity(), resultText);
		}
	}

	@Override
	public void onReceiver(Intent intent) {
		
	}

	@Override
	public void releaseResources() {
		// Cancels the submit task only if one was ever created.
		if (commitTask != null) {
			commitTask.cancelEntry();
		}
	}
	
	/**
	 * Empty content shows a prompt and returns before any task exists. Otherwise one task is
	 * created on first use and reused for later submits, and the progress dialog stays up until
	 * onFinish dismisses it.
	 */
	public void commitFeedBack(String title, String content, String contact,String cloudidPinfo) {
		if (content.equals("")) {
			showCommitDialog(getActivity(), "提示", "请输入您的意见", "确认");
			return;
		}
		if (commitTask == null) {
			commitTask = new CommitFeedBack(getActivity(),this);
		}
		showProgressDialog("正在提交您的意见,请稍后...");
        commitTask.sendfeedback(title, content, contact,cloudidPinfo);
	}
	
	
	
	
	
	
	
	
	
	

	public interface OnFeedBackFragmentClickListener {
		public void OnFreedBackFragmentBack();
	}
}
