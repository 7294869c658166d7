/*
 * Hosts three tabbed fragments for one product: an introduction, comments and recommendations.
 * They share one container, and switching tabs hides the other two and then shows or adds the
 * chosen one. Each fragment is created on first selection and then kept, so switching back keeps
 * its state. The product bean comes from getBundleExtras in the base class and must be set before
 * onCreate uses it for the title and the first tab.
 */
package com.cloud.classroom.activity.product;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.cloud.classroom.R;
import com.cloud.classroom.product.fragment.ProductCommentListFragment;
import com.cloud.classroom.product.fragment.ProductIntroductionFragment;
import com.cloud.classroom.product.fragment.ProductReCommentListFragment;

/**
 * 商品点评更多详情界面
 * 
 */
public class ProductSoundBookMoreDetailActivity extends ProductBaseActivity
		implements RadioGroup.OnCheckedChangeListener {

	private RadioGroup tabs;

	/**
	 * Only the introduction fragment is added with a tag (its class's simple name), so only it can
	 * be found again through the fragment manager.
	 */
	private ProductIntroductionFragment introductionFragment;
	private ProductReCommentListFragment reCommentFragment;
	private ProductCommentListFragment commentFragment;

	@Override
	public void onChangeUserInfo() {
		
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Ids not listed here are ignored.
		switch (checkedId) {
		case R.id.act_product_soundbook_introdution_button:
			// 显示商品介绍
			showIntroduction();
			break;
		case R.id.act_product_soundbook_comments_button:
			// 显示商品评论列表
			showComments();
			break;
		case R.id.act_product_soundbook_recomments_button:
			// 显示商品推介列表
			showReComments();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_soundbook_more_detail_activity_layout);
		// Loads mProductResourceBean; the setTitle and showIntroduction calls below read it.
		getBundleExtras();
		initViews();
		initTitleBar();
		setTitle(mProductResourceBean.getProductName());
		setTitleLeftWithArrowBack("返回");
		// The first tab is shown directly, because the checked-change listener fires only when the
		// selection changes.
		showIntroduction();
	}

	private void initViews() {
		tabs = (RadioGroup) findViewById(R.id.act_product_soundbook_more_detail_rg);
		tabs.setOnCheckedChangeListener(this);
	}

	private void showIntroduction() {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		if (commentFragment != null) {
			ft.hide(commentFragment);
		}
		if (reCommentFragment != null) {
			ft.hide(reCommentFragment);
		}
		// After recreation the field is null but the tagged fragment may still be attached;
		// finding it by tag avoids adding a duplicate.
		if (introductionFragment == null) {
			introductionFragment = (ProductIntroductionFragment) getFragmentManager()
					.findFragmentByTag(ProductIntroductionFragment.class.getSimpleName());
		}
		if (introductionFragment == null) {
			introductionFragment = ProductIntroductionFragment
					.newInstance(mProductResourceBean);
			ft.add(R.id.act_product_soundbook_more_detail_layout,
					introductionFragment, ProductIntroductionFragment.class.getSimpleName());
		} else {
			ft.show(introductionFragment);
		}
		ft.commitAllowingStateLoss();
	}

	private void showReComments() {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		if (commentFragment != null) {
			ft.hide(commentFragment);
		}
		if (introductionFragment != null) {
			ft.hide(introductionFragment);
		}
		// The recommendations fragment gets only the product id, not the whole bean.
		if (reCommentFragment == null) {
			reCommentFragment = ProductReCommentListFragment
					.newInstance(mProductResourceBean.getProductId());
			ft.add(R.id.act_product_soundbook_more_detail_layout,
					reCommentFragment);
		} else {
			ft.show(reCommentFragment);
		}
		ft.commitAllowingStateLoss();
	}

	private void showComments() {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		if (reCommentFragment != null) {
			ft.hide(reCommentFragment);
		}
		if (introductionFragment != null) {
			ft.hide(introductionFragment);
		}
		// The comments fragment is also created from the product id; later calls only show it
		// again.
		if (commentFragment == null) {
			commentFragment = ProductCommentListFragment
					.newInstance(mProductResourceBean.getProductId());
			ft.add(R.id.act_product_soundbook_more_detail_layout,
					commentFragment);
		} else {
			ft.show(commentFragment);
		}
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onReceiver(Intent intent) {
		
	}

	@Override
	public void onProductStateChange() {
		
	}

	@Override
	public void releaseResources() {
		
	}

}
