/*
 * Shows the settings menu and forwards each button press to the hosting activity as a numeric
 * code. onAttach requires the activity to implement OnSettingListItemListener. The logout button's
 * visibility and label follow the current user and are refreshed on every resume. The clear-cache
 * label shows the combined size of the cache and download folders.
 */
package com.cloud.classroom.setting.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.SettingBackClickListener;

public class SettingFragment extends BaseFragment implements View.OnClickListener{

	public static SettingFragment newInstance() {
		SettingFragment fragment = new SettingFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	/** 界面监听器 */
	private SettingFragment.OnSettingListItemListener settingListener;
	private TextView userInfoView;
	
	@Override
	public void fragmentInVisiable() {
		
	}

	@Override
	public void fragmentVisiable() {
		// A user with no id gets no logout button. A logged-in user with no linked accounts and
		// level "1" or "" sees "退出登录". Every other case sees "切换账号": one linked account with level
		// "1" still gets the switch label.
		UserModule user = getUserModule();
		if (TextUtils.isEmpty(user.getUserId())) {// 未登录
			logoutButton.setVisibility(View.GONE);
		} else {// 已登录
			logoutButton.setVisibility(View.VISIBLE);

			if (user.getLinkedAccountList().size()==0 && user.getUserLevel().equals("1")) {
				logoutButton.setText("退出登录");
			} else if(user.getLinkedAccountList().size()==0 && user.getUserLevel().equals("")){
				logoutButton.setText("退出登录");
			} else {
				logoutButton.setText("切换账号");
			}

		}
	}
	/** 每次回到设置页都按当前账号刷新退出/切换按钮 */
	@Override
	public void onResume() {
		super.onResume();
		fragmentVisiable();
	}

	@Override
	public void onAttach(Activity activity) {
		// A host that does not implement the interface fails at attach time with its own name in
		// the message, rather than on the first click.
		super.onAttach(activity);
		try {
			settingListener = (SettingFragment.OnSettingListItemListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException((new StringBuilder()).append(
					activity.toString()).append(
					" must implement OnSettingListItemListener").toString());
		}
	}
	@Override
	public void onClick(View v) {
		// Codes follow the interface comment below, so rate sends 6 and share sends 5, even though
		// share appears first here.
		switch (v.getId()) {
		case R.id.btn_setting_about:// 关于我们
			if (settingListener != null) {
				settingListener.onSettingItem(1);
			}
			break;
		case R.id.btn_setting_update:// 检测更新
			if (settingListener != null) {
				settingListener.onSettingItem(2);
			}
			break;
		case R.id.btn_setting_feedback:// 意见反馈
			if (settingListener != null) {
				settingListener.onSettingItem(3);
			}
			break;
		
		case R.id.btn_setting_cleancache:// 清除缓存
			if (settingListener != null) {
				settingListener.onSettingItem(4);
			}
			break;
		case R.id.btn_setting_rate:// 给应用评分
			if (settingListener != null) {
				settingListener.onSettingItem(6);
			}
			break;
		case R.id.btn_setting_share:// 分享应用
			if (settingListener != null) {
				settingListener.onSettingItem(5);
			}
			break;
		case R.id.btn_setting_push:// 推送设置
			if (settingListener != null) {
				settingListener.onSettingItem(7);
			}
			break;
		case R.id.btn_setting_logout:// 切换账号
			if (settingListener != null) {
				settingListener.onSettingItem(0);
			}
			break;
		case R.id.btn_setting_downloadmanage:
			if (settingListener != null) {
				settingListener.onSettingItem(8);
			}
		default:
			break;
		}
	}

	/** 最新版本 */
	private TextView versionText;
	/** 关于我们按钮 */
	private Button aboutButton;
	/** 检测更新按钮 */
	private Button updateButton;
	/** 意见反馈按钮 */
	private Button feedbackButton;
	
	/** 清除缓存按钮 */
	private Button clearCacheButton;
	/** 给应用评分按钮 */
	private Button rateButton;
	/** 分享应用按钮 */
	private Button shareButton;
	/** 推送设置按钮 */
	private Button pushButton;
	/** 退出登录按钮 */
	private Button logoutButton;
	/** 下载管理 */
	private Button downloadManagerButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_setting_setting,
				container, false);
		userInfoView = (TextView) view.findViewById(R.id.setting_user_info);
		// Tapping the user info line is handled by an outside listener given this fragment.
		userInfoView.setOnClickListener(new SettingBackClickListener(this));
		versionText = (TextView) view.findViewById(R.id.tv_setting_version);
		versionText.setText("当前版本号:" + CommonUtils.getPackageShowVersion(getActivity()));
		pushButton = (Button) view.findViewById(R.id.btn_setting_push);
		pushButton.setText("推送设置");
		pushButton.setOnClickListener(this);
		logoutButton = (Button) view.findViewById(R.id.btn_setting_logout);
		logoutButton.setOnClickListener(this);
		shareButton = (Button) view.findViewById(R.id.btn_setting_share);
		shareButton.setText("分享应用");
		shareButton.setOnClickListener(this);
		downloadManagerButton = (Button)view.findViewById(R.id.btn_setting_downloadmanage);
		downloadManagerButton.setText("下载管理");
		downloadManagerButton.setOnClickListener(this);
		rateButton = (Button) view.findViewById(R.id.btn_setting_rate);
		rateButton.setText("给应用评分");
		rateButton.setOnClickListener(this);
		clearCacheButton = (Button) view.findViewById(R.id.btn_setting_cleancache);
		clearCacheButton.setOnClickListener(this);
		// updateMemory writes to clearCacheButton, so it must run after that button is assigned.
		updateMemory();
		feedbackButton = (Button) view.findViewById(R.id.btn_setting_feedback);
		feedbackButton.setText("意见反馈");
		feedbackButton.setOnClickListener(this);
		
		updateButton = (Button) view.findViewById(R.id.btn_setting_update);
		updateButton.setText("检测更新");
		updateButton.setOnClickListener(this);

		aboutButton = (Button) view.findViewById(R.id.btn_setting_about);
		aboutButton.setText("关于我们");
		aboutButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onReceiver(Intent intent) {
		
	}

	@Override
	public void releaseResources() {
		
	}
	
    /**
     * Adds the sizes of the local cache folder and the download folder. A total of 1024 or less
     * shows the no-cache label. Anything larger is formatted by convertStorage: 3000 plus 0 gives
     * 3000, which exceeds 1024, so the formatted size is shown.
     */
    public void updateMemory() {
    	String loaclCachePath = ClassRoomApplication.getInstance().getSdFileManager().getLoaclCachePath();
    	String downLoadPath = ClassRoomApplication.getInstance().getSdFileManager().getDownLoadPath();
		
		long cacheCount = CommonUtils.getFolderSize(loaclCachePath);
		long downloadCount = CommonUtils.getFolderSize(downLoadPath);
		cacheCount = cacheCount + downloadCount;
		
		if(cacheCount <= 1024){
			clearCacheButton.setText("清除缓存(没有缓存文件)");
		}else
		{
			String cacheCountStr = CommonUtils.convertStorage(cacheCount);
			clearCacheButton.setText("清除缓存("+cacheCountStr+")");
		}
	}
	

	/**
	 * The host activity receives one code per settings button and decides what each one does.
	 */
	public interface OnSettingListItemListener {
		/**
		 * 0 退出账号
		 * 1 关于我们
		 * 2 检测更新
		 * 3 意见反馈
		 * 4 清除缓存 
		 * 5 分享应用
		 * 6 给应用评分
		 * 7 推送设置
		 * 8 下载管理
		 * 
		 * */
		public void onSettingItem(int code);
	}
}
