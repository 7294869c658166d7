/*
 * Shows the brief of a study circle: a logo, a title and a text. onCreate reads a serialized
 * FriendsCircleBriefBean from the launching intent's extras, sets up the title bar, looks up the
 * three views and only then binds the bean to them. When the extra is missing, a toast reports a
 * missing parameter and the screen keeps just the back arrow, with no title and no data.
 */
package com.cloud.classroom.activity.friendscircle;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.bean.FriendsCircleBean.FriendsCircleBriefBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.utils.CommonUtils;

/***********************************************************
 ** 功能描述: 学习圈简介 界面
************************************************************/
public class FriendsDescriptionDetailActivity extends BaseActivity {
	private ImageView logoView;
	private TextView titleView;
	private TextView contentView;
	private FriendsCircleBriefBean briefBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_description_detail);
		// The bean is loaded first so that the null checks below can decide whether to set the
		// title and bind data.
		loadBriefFromIntent();

		initTitleBar();
		if (briefBean != null) {
			setTitle("学习圈简介");
		}
		setTitleLeftWithArrowBack("返回");
		findViews();
		// bindBrief writes into the view fields, so it must run after findViews; before that they
		// are still null.
		if (briefBean != null) {
			bindBrief(briefBean);
		}

	}

	private void findViews() {
		logoView = (ImageView) findViewById(R.id.friends_circle_detail_logo);
		titleView = (TextView) findViewById(R.id.friends_circle_detail_title);
		contentView = (TextView) findViewById(R.id.friends_circle_detail_info);
	}

	private void loadBriefFromIntent() {
		Bundle extars = this.getIntent().getExtras();

		// The key is the bean's simple class name, so the caller must store the bean under that
		// same key.
		if (extars != null && extars.containsKey(FriendsCircleBriefBean.class.getSimpleName())) {
			briefBean = (FriendsCircleBriefBean) extars.getSerializable(FriendsCircleBriefBean.class.getSimpleName());
		} else {
			CommonUtils.showShortToast(this, "缺少必要参数");
		}
	}

	private void bindBrief(FriendsCircleBriefBean briefBean) {
		contentView.setText(briefBean.getContent());
		titleView.setText(briefBean.getTitle());
		int defaultImageId = R.drawable.ico_contact_default;
		// The logo is loaded from the bean's URL, and ico_contact_default is passed as the
		// fallback image resource.
		UrlImageViewHelper.setUrlDrawable(logoView, briefBean.getLogoUrl(), defaultImageId, 1);
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void releaseResources() {
	}
}
