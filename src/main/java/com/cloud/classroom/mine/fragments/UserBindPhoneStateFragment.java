/*
 * Shows whether the user has a bound mobile number and offers one button that asks the host
 * activity to open the bind form. onAttach requires the activity to implement
 * UserBindPhoneListener, and the action button calls its openUserBindPhoneFragment. The icon,
 * status text, title and button label are set in onResume from the stored UserModule, so they are
 * redrawn each time the fragment resumes.
 */
package com.cloud.classroom.mine.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.UserModule;

import unnamed.UserBindPhoneStateBackClickListener;

/**
 * 绑定用户手机片段
 *
 */
public class UserBindPhoneStateFragment extends BaseFragment implements
		View.OnClickListener{
	/** 正确绑定手机 */
	private static final String STATE_FINISH = "1";
	/** 未绑定手机 */
	private static final String STATE_UNFINISH = "0";
	/** 显示是否绑定手机信息占位布局 **/
	private LinearLayout placeholderLayout;
	/** 状态提示文本 **/
	private TextView statusText, descriptionText;
	/** 状态操作按钮 **/
	private Button actionButton;
	/** 状态图片 **/
	private ImageView statusIcon;
	/** 回调监听接口 **/
	private UserBindPhoneListener listener;

	/**
	 * 刷新当前界面信息
	 */
	private void refreshState() {
		// Uses the same bound test as the bind form. A non-empty mobile with status "1" gets the
		// green icon and the change-number label. An empty mobile or status "0" gets the red icon
		// and the bind label. Any other status changes nothing.
		UserModule userModule = getUserModule();
		/** 正确绑定手机 */
		if (!TextUtils.isEmpty(userModule.getMobile())
				&& userModule.getMobileStatus().equals(STATE_FINISH)) {
			statusIcon.setImageResource(R.drawable.shape_ellipse_text_green);
			setTitle("解除绑定");
			statusText.setText("绑定的手机号码:" + userModule.getMobile());
			actionButton.setText("更换手机号");
		}
		/** 未绑定手机 */
		if (TextUtils.isEmpty(userModule.getMobile())
				|| userModule.getMobileStatus().equals(STATE_UNFINISH)) {
			statusIcon.setImageResource(R.drawable.shape_ellipse_text_red);
			statusText.setText("尚未绑定手机号码");
			setTitle("绑定手机号");
			actionButton.setText("绑定手机号");
		}
	}

	/**
	 * 初始化界面
	 * 
	 * @param layout
	 *            视图层
	 */
	public void initView(View layout) {
		placeholderLayout = (LinearLayout) layout
				.findViewById(R.id.fragment_content_layout);
		statusText = (TextView) layout
				.findViewById(R.id.fragment_user_state_text);
		descriptionText = (TextView) layout
				.findViewById(R.id.fragment_user_state_description_text);
		actionButton = (Button) layout
				.findViewById(R.id.fragment_user_state_action_button);
		actionButton.setOnClickListener(this);
		// Only the placeholder part of the shared form layout is made visible here; the form part
		// keeps whatever visibility the layout defines.
		placeholderLayout.setVisibility(View.VISIBLE);
		statusIcon = (ImageView) layout
				.findViewById(R.id.fragment_user_state_image);
		// The description is fixed text and does not change with the binding state.
		descriptionText.setText("绑定手机号之后，可以使用手机号码登录，也可以用于找回密码");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cloud.classroom.application.BaseFragment#fragmentInVisiable()
	 */
	@Override
	public void fragmentInVisiable() {
	
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cloud.classroom.application.BaseFragment#fragmentVisiable()
	 */
	@Override
	public void fragmentVisiable() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cloud.classroom.application.BaseFragment#onReceiver(android.content
	 * .Intent)
	 */
	@Override
	public void onReceiver(Intent intent) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cloud.classroom.application.BaseFragment#onAttach(android.app.Activity)
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host activity without the interface fails at attach time, with a message naming the
		// activity, instead of later when the button is clicked.
		try {
			listener = (UserBindPhoneListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement UserBindPhoneListener");
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cloud.classroom.application.BaseFragment#onCreateView(android.view.
	 * LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_user_mobile_active_form, container,
				false);
		initView(layout);
		initTitleBar(layout);
		setTitleLeftText("返回");
		setTitleBackgroundColor("#00000000");
		setTitleLeftClick(new UserBindPhoneStateBackClickListener(this));
		return layout;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cloud.classroom.application.BaseFragment#releaseResources()
	 */
	@Override
	public void releaseResources() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_user_state_action_button: {
			// listener is set only in onAttach, where a failed cast throws, so it is non-null once
			// the fragment has been attached.
			if (listener != null) {
				listener.openUserBindPhoneFragment();
			}
		}
			break;
		default:
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cloud.classroom.application.BaseFragment#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Redrawing on each resume reflects any change to the stored UserModule made while another
		// screen was showing.
		refreshState();
	}

	/**
	 * Attaches an empty argument Bundle, so getArguments is non-null for this fragment.
	 */
	public static UserBindPhoneStateFragment newInstance() {
		UserBindPhoneStateFragment fragment = new UserBindPhoneStateFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * 绑定手机接口
	 */
	public interface UserBindPhoneListener {
		/**
		 * 切换到绑定手机
		 */
		void openUserBindPhoneFragment();
	}

}
