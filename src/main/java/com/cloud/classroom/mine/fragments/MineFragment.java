/*
 * Shows the account header and a fixed menu list for the signed-in user. onCreateView builds the
 * views and a four-entry menu, then fills the header from the cached user module, and
 * fragmentVisiable refreshes the header only when a user id exists. Clicks on the header and the
 * menu go to listener objects that get this fragment and reach its members through the static
 * accessors.
 */
package com.cloud.classroom.mine.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.WebViewActivity;
import com.cloud.classroom.adapter.MineListAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.SettingAdapterBean;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

import unnamed.MineAvatarClickListener;
import unnamed.MineMenuItemClickListener;
import unnamed.MineUserInfoListener;

public class MineFragment extends BaseFragment{

	private ListView menuListView;
	private MineListAdapter menuAdapter;
	/**
	 * Filled once by initMenuItems and handed to menuAdapter, which renders it.
	 */
	private ArrayList<SettingAdapterBean> menuItems = new ArrayList<SettingAdapterBean>();
	/**
	 * Re-read from getUserModule on every setUserData call.
	 */
	private UserModule userModule;
	private TextView nicknameText;
	private ImageView avatarImage;
	private LinearLayout loginArea;
	
	/**
	 * 供外部监听类获取当前用户信息
	 */
	public static UserModule getUserModuleOf(MineFragment fragment){
		return fragment.getUserModule();
	}
	
	/**
	 * 供外部监听类跳转界面
	 */
	public static void openActivityFor(MineFragment fragment, Class c){
		fragment.openActivity(c);
	}
	
	/**
	 * 供外部监听类跳转到登录界面
	 */
	public static void startLoginActivityFor(MineFragment fragment){
		fragment.startLoginActivity();
	}
	
	/**
	 * 供外部监听类获取菜单适配器
	 */
	public static MineListAdapter getMenuAdapter(MineFragment fragment){
		return fragment.menuAdapter;
	}
	
	public static MineFragment newInstance(){
		MineFragment fragment = new MineFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void fragmentInVisiable() {

	}

	@Override
	public void fragmentVisiable() {

		// With no user id the header is left as it is; onCreateView has already shown the
		// logged-out state.
		if(TextUtils.isEmpty(getUserModule().getUserId())){
			return;
		}
		
		setUserData();
	}

	private void initView(View parent) {

		// The user-info listener is registered before any header data is shown.
		setOnGetUserInfoListener(new MineUserInfoListener(this));
		menuListView = (ListView) parent.findViewById(R.id.mineListView);
		loginArea = (LinearLayout) parent.findViewById(R.id.loginArea);
		avatarImage = (ImageView) parent.findViewById(R.id.userLogo);
		nicknameText = (TextView) parent.findViewById(R.id.userNameText);
		
		// The items must be in the list before the adapter is built over it.
		initMenuItems();
		menuAdapter = new MineListAdapter(getActivity(), menuItems);
		menuListView.setAdapter(menuAdapter);

		loginArea.setOnClickListener(new MineAvatarClickListener(this));
		menuListView.setOnItemClickListener(new MineMenuItemClickListener(this));
	}
	
	
	/**
	 * 初始化菜单项
	 */
	private void initMenuItems(){

		// Each entry passes a title, an icon, false, an int and a flag; only the timetable entry
		// passes true as its last argument.
		menuItems.add(new SettingAdapterBean("我的消息", R.drawable.ic_mine_message, false, 1, false));
		menuItems.add(new SettingAdapterBean("我的订单", R.drawable.ic_mine_order, false, 3, false));
		menuItems.add(new SettingAdapterBean("每日签到", R.drawable.ic_mine_sign_in, false, 4, false));
		userModule = getUserModule();
		menuItems.add(new SettingAdapterBean("我的课表", R.drawable.ic_mine_timetable, false, 2, true));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_mine, container, false);
		initView(view);
		setUserData();
		return view;
	}
	

	@Override
	public void onReceiver(Intent data) {

	}

	@Override
	public void releaseResources() {

	}
	
	public void setUserData(){
		
		userModule = getUserModule();
		// Without a user id, the header shows a placeholder chosen by user type and a prompt to
		// log in.
		if(TextUtils.isEmpty(userModule.getUserId())){
			if(userModule.getUserType().equals(UserBeanFactory.Teacher)){
				avatarImage.setImageResource(R.drawable.ic_avatar_teacher);
			}else if(userModule.getUserType().equals(UserBeanFactory.Parent)){
				avatarImage.setImageResource(R.drawable.ic_avatar_parent);
			}else{
				avatarImage.setImageResource(R.drawable.ic_avatar_student);
			}
			
			nicknameText.setText(CommonUtils.nullToString("点击登录"));
		}else{

			// Logged-in users get their name and a remote avatar, with the type's drawable passed
			// as the default.
			nicknameText.setText(CommonUtils.nullToString(userModule.getUserName()));

			if(userModule.getUserType().equals(UserBeanFactory.Teacher)){
				UrlImageViewHelper.setUrlDrawable(avatarImage, CommonUtils.nullToString(userModule.getLogoUrl()), R.drawable.ic_avatar_teacher,2);
			}else if(userModule.getUserType().equals(UserBeanFactory.Parent)){
				UrlImageViewHelper.setUrlDrawable(avatarImage, CommonUtils.nullToString(userModule.getLogoUrl()), R.drawable.ic_avatar_parent ,2);
			}else{
				UrlImageViewHelper.setUrlDrawable(avatarImage, CommonUtils.nullToString(userModule.getLogoUrl()), R.drawable.ic_avatar_student,2);
			}
		}
	}
	
	/**
	 * 跳转到网页
	 */
	public void gotoWebPage(String title , String url){
		// Passes the url and title to WebViewActivity under the keys "url" and "title".
		Bundle data = new Bundle();
		data.putString("url", url);
		data.putString("title", title);
		openActivity(WebViewActivity.class, data);
	}
}
