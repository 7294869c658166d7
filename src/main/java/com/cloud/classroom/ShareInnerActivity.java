/*
 * Lets the user share a homework record or a product into one of their circles. onCreate reads the
 * shared item from the intent extras through loadShareData, which sets targetId and shareType,
 * then adds a ShareCircleFragment that lists circles. Picking a circle calls OnShareCircleItem,
 * which stores that circle and swaps in a ShareCircleContentFragment for the item, on the back
 * stack. The content fragment's OnShare calls publishBlog, which sends the text, circle id, target
 * id and type through PublishUserBlog. The result arrives in onFinish, which closes the screen
 * with RESULT_OK on code "0".
 */
package com.cloud.classroom;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.bean.FriendsCircleBean.FriendsCircleBriefBean;
import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.PublishUserBlog;
import com.cloud.classroom.entry.PublishUserBlog.PublishUserBlogListener;
import com.cloud.classroom.fragments.ShareCircleContentFragment;
import com.cloud.classroom.fragments.ShareCircleContentFragment.OnShareCircleContentFragmentListener;
import com.cloud.classroom.fragments.ShareCircleFragment;
import com.cloud.classroom.fragments.ShareCircleFragment.OnShareCircleFragmentListener;
import com.cloud.classroom.utils.CommonUtils;

public class ShareInnerActivity extends BaseActivity implements
		PublishUserBlogListener, OnShareCircleContentFragmentListener,
		OnShareCircleFragmentListener {
	public final static String ShareHomeWork = "homework";
	public final static String ShareProduct = "product";
	public final static String ShareLessonNote = "lessonNote";
	private HomeWorkDetailBean homeWorkDetail;
	private ProductResourceBean productResource;
	/**
	 * Both start empty; when the extras hold neither bean they stay empty and are still passed to
	 * ShareCircleFragment.newInstance.
	 */
	private String targetId = "";
	private String shareType = "";
	private FriendsCircleBriefBean shareCircleBrief;
	private PublishUserBlog publishUserBlog;
	private ShareCircleFragment shareCircleFragment;
	private ShareCircleContentFragment shareCircleContentFragment;

	@Override
	public void releaseResources() {

	}

	/**
	 * Homework is checked first, so extras holding both beans give shareType "homework" with
	 * targetId set to the homework record id, and the product bean is ignored.
	 */
	private void loadShareData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("HomeWorkDetailBean")) {
			homeWorkDetail = (HomeWorkDetailBean) bundle
					.getSerializable("HomeWorkDetailBean");
			targetId = homeWorkDetail.getRecordId();
			shareType = ShareHomeWork;
		} else if (bundle != null && bundle.containsKey("ProductResourceBean")) {
			productResource = (ProductResourceBean) bundle
					.getSerializable("ProductResourceBean");
			targetId = productResource.getProductId();
			shareType = ShareProduct;
		} else {
			CommonUtils.showShortToast(this, "缺少必要参数");
		}
	}

	@Override
	public void OnClose() {
		finish();
	}

	@Override
	public void OnShare() {
		publishBlog();
	}

	@Override
	public void OnShareCircleItem(FriendsCircleBriefBean bean) {
		shareCircleBrief = bean;
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		if (shareType.equalsIgnoreCase(ShareHomeWork)) {
			shareCircleContentFragment = ShareCircleContentFragment
					.newInstance(bean, homeWorkDetail);
		} else if (shareType.equalsIgnoreCase(ShareProduct)) {
			shareCircleContentFragment = ShareCircleContentFragment
					.newInstance(bean, productResource);
		}
		// The first pair animates this forward replace, and the second pair plays when the back
		// stack is popped.
		fragmentTransaction.setCustomAnimations(R.anim.push_right_in,
				R.anim.push_right_out, R.anim.push_left_in,
				R.anim.push_left_out);
		fragmentTransaction.replace(R.id.contentArea,
				shareCircleContentFragment);
		// Keeps the circle list on the back stack, so Back returns to it instead of closing the
		// activity.
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inner_fragment_page);
		loadShareData();

		// After recreation the FragmentManager restores the existing fragment itself, so adding
		// here would stack a second copy; in that case shareCircleFragment stays null.
		if (savedInstanceState == null) {
			FragmentManager fragmentManager = getFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			shareCircleFragment = ShareCircleFragment.newInstance(targetId,
					shareType);
			fragmentTransaction.add(R.id.contentArea, shareCircleFragment);
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void onFinish(String code, String detail) {
		// Any code other than "0" shows the server's detail text and leaves the screen open, so
		// the user can share again.
		dismissProgressDialog();
		if (code.equals("0")) {
			setResult(RESULT_OK);
			finish();
			CommonUtils.showShortToast(this, "分享成功");
		} else {
			CommonUtils.showShortToast(this, detail);
		}
	}

	public void publishBlog() {
		// After recreation the field is null even though the restored content fragment is in the
		// container, so it is looked up there before its text is read.
		if (shareCircleContentFragment == null
				&& getFragmentManager().findFragmentById(R.id.contentArea) instanceof ShareCircleContentFragment) {
			shareCircleContentFragment = (ShareCircleContentFragment) getFragmentManager()
					.findFragmentById(R.id.contentArea);
		}
		String content = shareCircleContentFragment.getShareContent();
		// No image is sent with a share; the server call always gets an empty image URL.
		String imgUrl = "";
		if (homeWorkDetail == null && productResource == null) {
			CommonUtils.showShortToast(this, "没有可分享的内容");
			return;
		}
		if (shareCircleBrief == null) {
			CommonUtils.showShortToast(this, "您还没有选择分享的学习圈");
			return;
		}
		String destId = shareCircleBrief.getId();
		showProgressDialog(this, "提交中...");
		// Created on the first share and reused afterwards, with this activity as both context and
		// result listener.
		if (publishUserBlog == null) {
			publishUserBlog = new PublishUserBlog(this, this);
		}
		UserModule userModule = getUserModule();
		publishUserBlog.savaFriendSendInfo(userModule.getUserId(), content,
				imgUrl, destId, targetId, shareType);
	}
}
