/*
 * Screen shown to a user who is not logged in: it displays a hint text given at creation and a
 * login button that calls BaseFragment's startLoginActivity.
 */
package com.cloud.classroom.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.utils.CommonUtils;

/**
 *@Description 没有登录时候显示的界面
 *@FileName NoLoginFragment.java 
 *@Package com.cloud.classroom.fragments 
 */
public class NoLoginFragment extends BaseFragment implements OnClickListener {
	
	private Button loginButton;
	private TextView hintTextView;
	private String hintText = "";

	public static NoLoginFragment newInstance(String hintText) {
		
		NoLoginFragment fragment = new NoLoginFragment();
		Bundle args = new Bundle();
		// The hint is kept in the arguments so that it is still there when the system recreates
		// the fragment.
		args.putString("hintText", hintText);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bundle = getArguments();
		// getArguments returns null unless the fragment was made through newInstance, so creating
		// it another way throws here.
		hintText = bundle.getString("hintText");
		hintText = CommonUtils.nullToString(hintText);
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
		
		View view = inflater.inflate(R.layout.no_login_fragment, container, false);
		
		loginButton = (Button) view.findViewById(R.id.login_fragment_login_btn);
		
		loginButton.setOnClickListener(this);

		hintTextView = (TextView) view.findViewById(R.id.no_login_fragment_hint_tv);
		// hintText was read in onCreate, which runs before onCreateView.
		hintTextView.setText(hintText);
		
		return view;
	}

	@Override
	public void releaseResources() {

	}
	@Override
	public void onClick(View v) {

		// Only the login button is registered with this handler.
		switch (v.getId()) {
		case R.id.login_fragment_login_btn:

			startLoginActivity();
			
			break;

		default:
			break;
		}
	}

}
