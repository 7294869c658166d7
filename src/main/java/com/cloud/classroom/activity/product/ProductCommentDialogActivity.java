/*
 * Comment dialog: it reads productId from the intent, shows an empty rating bar and text field,
 * and installs cancel and send title actions built with this activity. addComments posts the
 * rating and text through a lazily created ProductCommentEntry. On state "0" it broadcasts
 * ProductCommentAction with the product id and new average, then closes. Static accessors give
 * code outside the class, such as those title listeners, the views and the stored rating and
 * content.
 */
package com.cloud.classroom.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RatingBar;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.ProductCommentEntry;
import com.cloud.classroom.entry.ProductCommentEntry.AddProductCommentListener;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.CancelTitleClickListener;
import unnamed.SendTitleClickListener;

public class ProductCommentDialogActivity extends BaseActivity implements AddProductCommentListener {

	private RatingBar ratingBar = null;
	private EditText commentEditText = null;
	/**
	 * Changed only through the static setters; addComments takes its values as arguments instead.
	 */
	private float rating = 0;
	private String commentContent = "";

	/**
	 * 广播事件：获取评论
	 */
	public static final String ProductCommentAction = "ProductCommentAction";
	/**
	 * 获取分星的标识
	 */
	public static final String StartNum = "startNum";
	/**
	 * 提交评论的请求
	 */
	private ProductCommentEntry commentEntry;
	/**
	 * 产品ID
	 */
	private String productId = "";

	private void readBundleExtras() {
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null && mBundle.containsKey("productId")) {
			productId = mBundle.getString("productId");

		} else {
			// finish() does not stop onCreate, so the title bar is still set up after this.
			finish();
			CommonUtils.showShortToast(this, "缺少商品主键参数");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_comment_dialog_activity);
		ratingBar = (RatingBar) findViewById(R.id.rating);
		commentEditText = (EditText) findViewById(R.id.content);
		ratingBar.setRating(0);
		commentEditText.setText("");
		readBundleExtras();
		initTitleBar();
		setTitleRightText("发送");
		setTitleLeftText("取消");
		setTitle("评论");
		setTitleLeftTextColor("#60a3ea");
		// Replaces the plain "发送" text with an icon button that has the same label and color.
		setTitleRightButton(R.drawable.comments_send, "发送", "#60a3ea");
		setTitleLeftClick(new CancelTitleClickListener(this));
		setTitleRightClick(new SendTitleClickListener(this));
	}

	@Override
	public void onReceiver(Intent mIntent) {

	}

	@Override
	public void releaseResources() {

	}

	/**
	 * 设置评分信息
	 * 
	 * @param rating
	 */
	public static void setRating(ProductCommentDialogActivity mActivity, float rating) {
		// These helpers take the activity because the fields are private instance state.
		mActivity.rating = rating;
	}

	/**
	 * 设置评论信息
	 * 
	 * @param commentContent
	 */
	public static void setCommentContent(ProductCommentDialogActivity mActivity, String commentContent) {
		mActivity.commentContent = commentContent;
	}

	public static EditText getCommentEditText(
			ProductCommentDialogActivity mActivity) {
		return mActivity.commentEditText;
	}

	public static RatingBar getRatingBar(ProductCommentDialogActivity mActivity) {
		return mActivity.ratingBar;
	}

	public static String getCommentContent(ProductCommentDialogActivity mActivity) {
		return mActivity.commentContent;
	}

	public static float getRating(ProductCommentDialogActivity mActivity) {
		return mActivity.rating;
	}

	/**
	 * 提交评论
	 * @param commentContent
	 * @param rating
	 */
	public void addComments(String commentContent, float rating) {
		// Built once with this activity as listener, then reused for retries.
		if (commentEntry == null) {
			commentEntry = new ProductCommentEntry(this);
			commentEntry.setAddProductCommentListener(this);
		}
		showProgressDialog(this, "正在提交评论...");
		UserModule mUserModule = getUserModule();
		// The rating is sent as text, so 3.5f becomes "3.5".
		commentEntry.addProductComment(mUserModule.getUserId(), productId,
				"" + rating, commentContent);
	}

	@Override
	public void addProductCommentFinish(String state, String message,
			double comments_avg) {
		dismissProgressDialog();
		// Only "0" counts as success. On failure the dialog stays open and the server message is shown.
		if (state.equals("0")) {
			// 广播发送评论完成
			Intent mIntent = new Intent(ProductCommentAction);
			Bundle mBundle = new Bundle();
			// Uses the same key as ProductBaseActivity.ProductId, with the average under
			// "startNum" as the float the receivers read.
			mBundle.putString("ProductId", productId);
			// The average arrives as a double and is narrowed to float for the broadcast.
			mBundle.putFloat(StartNum, (float) comments_avg);
			mIntent.putExtras(mBundle);
			sendBroadcast(mIntent);
			finish();
		} else {
			CommonUtils.showShortToast(this, message);
		}
	}
}
