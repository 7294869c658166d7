/*
 * Lets the user pick files through a grid file-explorer fragment and shows a title-bar confirm
 * button labelled "确认(selected/limit)". onCreate reads the file category, selection limit,
 * preselected paths and title from the launch extras. If the intent has no extras it shows a toast
 * and finishes; otherwise it adds the fragment. The fragment reports each change in the selection
 * count back through checkedFilePath. The confirm click goes to an outside listener, which reaches
 * the fragment through the static accessor.
 */
package com.cloud.classroom;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.fragments.FileExplorerGridFromCourseFragment;
import com.cloud.classroom.fragments.FileExplorerGridFromCourseFragment.FileExplorerGridFragmentListener;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

import unnamed.FileSelectorConfirmClickListener;

/**
 * 文件选择器
 */
public class FileSelectorExplorerActivity extends BaseActivity implements
		FileExplorerGridFragmentListener {
	public static final String Title = "title";
	private FileExplorerGridFromCourseFragment fileExplorerFragment;
	private int fileCategoryType;
	/**
	 * Used when the extras do not set a limit; it is the denominator in the button label.
	 */
	private int limitNumber = 1;
	private ArrayList<String> filePathList = new ArrayList<String>();
	private String pageTitle = "文件选择";

	/**
	 * Gives the confirm listener access to the private fragment; returns null if
	 * showExplorerFragment never ran, as when the extras are missing.
	 */
	public static FileExplorerGridFromCourseFragment getFileExplorerFragment(
			FileSelectorExplorerActivity activity) {
		return activity.fileExplorerFragment;
	}

	@Override
	public void releaseResources() {
	}

	@Override
	public void onReceiver(Intent intent) {
	}
	
	private void showExplorerFragment() {
		this.setTitle(pageTitle);
		// After the activity is recreated the restored fragment is already in the container, so it
		// is reused rather than adding a second one on top of it.
		fileExplorerFragment = (FileExplorerGridFromCourseFragment) getFragmentManager()
				.findFragmentById(R.id.fragment_content_layout_id);
		if (fileExplorerFragment != null) {
			return;
		}
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		fileExplorerFragment = FileExplorerGridFromCourseFragment.newInstance(
				fileCategoryType, limitNumber, filePathList);
		ft.add(R.id.fragment_content_layout_id, fileExplorerFragment);
		// Does not throw if the activity state was already saved, but the add can then be lost.
		ft.commitAllowingStateLoss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_layout_main_document);
		initTitleBar();
		setTitleLeftWithArrowBack("返回");
		if (checkBundleExtras()) {
			showExplorerFragment();
		} else {
			CommonUtils.showShortToast(FileSelectorExplorerActivity.this,
					"请传递文件类型");
			// finish() does not end onCreate, so the title-button setup below still runs before
			// the activity closes.
			this.finish();
		}
		setTitleRightButton(R.drawable.message_btn_img_bg_selector, "确认(0/"
				+ limitNumber + ")", "#ffffff");
		setTitleRightClick(new FileSelectorConfirmClickListener(this));

	}

	/**
	 * Returns true whenever any extras bundle exists, even with none of these keys; each key only
	 * replaces its default when present, e.g. a bundle with only Title leaves type 0, limit 1 and
	 * an empty path list.
	 */
	public boolean checkBundleExtras() {
		boolean chenkResult = false;
		Intent intent = getIntent();
		if (intent != null) {
			Bundle data = intent.getExtras();
			if (data != null) {
				if (data.containsKey("FileCategoryType")) {
					fileCategoryType = data.getInt("FileCategoryType");
				}
				if (data.containsKey("LimitNumber")) {
					limitNumber = data.getInt("LimitNumber");
				}
				if (data.containsKey("FilePathList")) {
					filePathList = data.getStringArrayList("FilePathList");
				}

				if (data.containsKey(Title)) {
					pageTitle = data.getString(Title);
				}
				chenkResult = true;
			}
		}
		return chenkResult;
	}

	@Override
	public void checkedFilePath(int number) {
		setTitleRightButton(R.drawable.message_btn_img_bg_selector, "确认("
				+ number + "/" + limitNumber + ")", "#ffffff");
	}

}
