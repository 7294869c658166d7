/*
 * Full-screen pager that browses a list of image attachments passed in the starting intent and can
 * optionally let the user delete some. The page indicator shows "current/total". Listeners outside
 * the class reach the pager, adapter, lists and indicator through the static accessors. Deleted
 * entries collect in a separate list. On Back, that list is returned as the activity result with
 * RESULT_OK, so the caller gets a result even when nothing was deleted.
 */
package com.cloud.classroom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.adapter.ViewPageImageAdapter;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.bean.AttachBean;
import com.melvoza.shiwai.phone.R;

import java.util.ArrayList;

import unnamed.ImageDeleteClickListener;
import unnamed.ImagePageChangeListener;
import unnamed.ImagePhotoTapListener;

public class BrowseImageFileActivity extends BaseActivity {

	private RelativeLayout bottomBar;
	private ImageView deleteButton;

	private ViewPager viewPager;

	private TextView pageIndicator;

	/**
	 * Entries removed in this session; handed back to the caller under deletefilePathList when the
	 * activity finishes.
	 */
	private ArrayList<AttachBean> deletedFilePaths = new ArrayList<AttachBean>();
	/**
	 * Starts as an empty list, so the adapter and the indicator have something to use when the
	 * intent carries no list.
	 */
	private ArrayList<AttachBean> filePaths = new ArrayList<AttachBean>();
	private boolean canDelete = false;

	private ViewPageImageAdapter adapter;

	public static final int ActivityResult = 18;
	// 接收的图片列表
	public static final String filePathList = "filePathList";
	// 接收图片是否可以删除
	public static final String fileCanDelete = "fileCanDelete";
	// 返回删除列表
	public static final String deletefilePathList = "deletefilePathList";

	/**
	 * Extra key for the zero-based page shown first.
	 */
	public static final String initImageBrowsePosition = "initImageBrowsePosition";

	private int initPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browse_image_file);
		readIntentExtras();
		initViews();
	}

	/**
	 * Extras are read only when the list key is present. Otherwise deletion stays off, the list
	 * stays empty and the start page stays 0. The cast assumes the caller stored an ArrayList of
	 * AttachBean.
	 */
	private void readIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			if (bundle.containsKey(filePathList)) {
				canDelete = bundle.getBoolean(fileCanDelete);
				filePaths = (ArrayList<AttachBean>) bundle.getSerializable(filePathList);
				initPosition = bundle.getInt(initImageBrowsePosition);
			}
		}
	}

	private void initViews() {
		bottomBar = (RelativeLayout) findViewById(R.id.browse_image_rl_bottom);
		deleteButton = (ImageView) findViewById(R.id.browse_image_delete_btn);
		// The delete bar is shown and wired only when the caller allowed deletion.
		if (canDelete) {
			bottomBar.setVisibility(View.VISIBLE);
			deleteButton.setOnClickListener(new ImageDeleteClickListener(this));
		} else {
			bottomBar.setVisibility(View.GONE);
		}

		pageIndicator = (TextView) findViewById(R.id.browse_image_page_indicator);

		viewPager = (ViewPager) findViewById(R.id.browse_image_view_pager);

		adapter = new ViewPageImageAdapter(this, filePaths);

		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(initPosition);
		// The indicator is one-based: opening at position 2 of 5 images shows "3/5".
		pageIndicator.setText(String.valueOf(initPosition + 1) + "/" + filePaths.size());
		adapter.setListener(new ImagePhotoTapListener(this));
		viewPager.setOnPageChangeListener(new ImagePageChangeListener(this));
	}

	@Override
	public void releaseResources() {

	}

	@Override
	public void onReceiver(Intent intent) {

	}

	/**
	 * The deleted list goes into the result even when it is empty; then the activity finishes.
	 */
	private void returnResult() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable(deletefilePathList, deletedFilePaths);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so that the result is set before finishing, instead of the default
		// cancel result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnResult();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 供外部监听器访问
	public static ViewPager getViewPager(BrowseImageFileActivity activity) {
		return activity.viewPager;
	}

	public static void setAdapter(BrowseImageFileActivity activity,
			ViewPageImageAdapter adapter) {
		activity.adapter = adapter;
	}

	public static ArrayList<AttachBean> getDeletedFilePaths(BrowseImageFileActivity activity) {
		return activity.deletedFilePaths;
	}

	public static ArrayList<AttachBean> getFilePaths(BrowseImageFileActivity activity) {
		return activity.filePaths;
	}

	public static void returnResultFrom(BrowseImageFileActivity activity) {
		activity.returnResult();
	}

	/**
	 * Same as returnResultFrom; both finish with the deleted list.
	 */
	public static void finishWithResult(BrowseImageFileActivity activity) {
		activity.returnResult();
	}

	public static ViewPageImageAdapter getAdapter(BrowseImageFileActivity activity) {
		return activity.adapter;
	}

	public static TextView getPageIndicator(BrowseImageFileActivity activity) {
		return activity.pageIndicator;
	}

	public static int getInitPosition(BrowseImageFileActivity activity) {
		return activity.initPosition;
	}
}
