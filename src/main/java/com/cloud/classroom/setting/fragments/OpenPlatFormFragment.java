/*
 * Shows a screen of five platform icons under a title bar whose back action is handled by an
 * outside listener. The icons are looked up from the layout when the view is created. The title
 * bar gets its text, a transparent background and the back handler there too.
 */
package com.cloud.classroom.setting.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseFragment;

import unnamed.OpenPlatFormBackClickListener;

public class OpenPlatFormFragment extends BaseFragment{
	public static OpenPlatFormFragment newInstance()
	{
		OpenPlatFormFragment fragment = new OpenPlatFormFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void fragmentInVisiable() {
		
	}

	@Override
	public void fragmentVisiable() {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The five icon fields declared below are filled from the layout by resource id. No click
		// handling is attached to them here.
		View view = inflater.inflate(R.layout.open_platform, container, false);
		firstPlatformIcon = (ImageView) view.findViewById(R.id.open_platform_firstpng);
		secondPlatformIcon = (ImageView) view.findViewById(R.id.open_platform_secondpng);
		thirdPlatformIcon = (ImageView) view.findViewById(R.id.open_platform_thirdpng);
		fourthPlatformIcon = (ImageView) view.findViewById(R.id.open_platform_fourthpng);
		fifthPlatformIcon= (ImageView) view.findViewById(R.id.open_platform_fifthpng);
		// The title bar is set up from the inflated view first. Then it gets its title, left text,
		// the fully transparent colour "#00000000" (alpha 00 in #AARRGGBB) and the back click
		// listener.
		initTitleBar(view);
		setTitle("应用分享");
		setTitleLeftText("返回");
		setTitleBackgroundColor("#00000000");
		setTitleLeftClick(new OpenPlatFormBackClickListener(this));
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	/**第一个平台*/
	private ImageView firstPlatformIcon;
	/**第二个平台*/
	private ImageView secondPlatformIcon;
	/**第三个平台*/
	private ImageView thirdPlatformIcon;
	/**第四个平台*/
	private ImageView fourthPlatformIcon;
	/**第五个平台*/
	private ImageView fifthPlatformIcon;
	
	@Override
	public void onReceiver(Intent intent) {
		
	}

	@Override
	public void releaseResources() {
		
	}

}
