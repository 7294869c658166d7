/*
 * Shows a grid of image files from the device's media database and lets the user check up to a
 * limit, starting from a given list of already selected paths. The newInstance arguments carry the
 * limit, a numeric category code and the preselected paths. onCreateView maps the code to a
 * FileCategoryHelper category, queries it sorted by date, keeps only rows whose path CommonUtils
 * classes as "image", and hands them to the adapter. The adapter calls back into onFileItemClick
 * to toggle a selection and into browseFile to preview one image, and each toggle reports the new
 * count to the host activity. A receiver for media scanner and mount events is registered in
 * onCreateView and unregistered in onDestroyView.
 */
package com.cloud.classroom.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.cloud.classroom.BrowseImageFileActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.adapter.ImageFileExplorerGridAdapter;
import com.cloud.classroom.adapter.ImageFileExplorerGridAdapter.OnFileExplorerGridListener;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.FileInfo;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.util.fileutil.FileCategoryHelper;
import com.cloud.classroom.util.fileutil.FileCategoryHelper.FileCategory;
import com.cloud.classroom.util.fileutil.FileSortHelper;
import com.cloud.classroom.util.fileutil.FileSortHelper.SortMethod;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.ScannerStateReceiver;

/**
 * 选择图片浏览
 */
public class FileExplorerGridFromCourseFragment extends BaseFragment implements
		ImageFileExplorerGridAdapter.OnFileExplorerGridListener {
	/*
	 * 最多只能选择多少张图片
	 */
	public static final String LimitNumber = "LimitNumber";
	/*
	 * 文件类型,CATEGORY_MUSIC,CATEGORY_VIDEO,CATEGORY_PICTURE,
	 * CATEGORY_THEME,CATEGORY_DOC,CATEGORY_ZIP,CATEGORY_APK,CATEGORY_OTHER
	 * 
	 */
	public static final String FileCategoryType = "FileCategoryType";
	/*
	 * 已选择的文件路径
	 */
	public static final String FilePathList = "FilePathList";

	/**
	 * This list is reused: getFiles clears and refills it, and the adapter is given this same
	 * instance.
	 */
	private ArrayList<FileInfo> files = new ArrayList<FileInfo>();
	private GridView gridView;
	private LoadingCommonView loadingView;
	private ImageFileExplorerGridAdapter adapter;
	private ScannerStateReceiver scannerReceiver;
	private String externalStoragePath = Environment
			.getExternalStorageDirectory().toString();// 外部存储地址
	private FileExplorerGridFromCourseFragment.FileExplorerGridFragmentListener listener;// 文件浏览监听接口
	/**
	 * The currently checked paths. They are seeded from the arguments and toggled in
	 * onFileItemClick, and the adapter is handed this same list.
	 */
	private ArrayList<String> selectedFilePaths = new ArrayList<String>();// 已经选择了的文件
	private FileCategoryHelper categoryHelper;// 文件分类工具
	private FileSortHelper sortHelper;// 文件排序工具
	/**
	 * The maximum number of selections. It is 1 when the arguments lack LimitNumber and stays 0
	 * when there are no arguments at all.
	 */
	private int limitNumber;
	public FileCategoryHelper.FileCategory mFileCategory;
	/**
	 * The numeric category code as mapped in setFileCategoryType: 1 music, 2 video, 3 picture, 4
	 * theme, 5 doc, 6 zip, 7 apk, 8 other. It stays 0 when not supplied.
	 */
	private int fileCategoryType;

	public static int getFileCategoryType(FileExplorerGridFromCourseFragment fragment) {
		return fragment.fileCategoryType;
	}

	/**
	 * 生成一个该碎片对象
	 * 
	 * @param fileCategoryType
	 *            请求的文件类型
	 *            ,CATEGORY_MUSIC,CATEGORY_VIDEO,CATEGORY_PICTURE,CATEGORY_THEME
	 *            ,CATEGORY_DOC,CATEGORY_ZIP,CATEGORY_APK,CATEGORY_OTHER
	 * @param limitNumber
	 *            最多只能选多少个文件
	 * @param selectedFilePaths
	 *            已选择了的路径列表
	 */
	public static FileExplorerGridFromCourseFragment newInstance(
			int fileCategoryType, int limitNumber,
			ArrayList<String> selectedFilePaths) {
		FileExplorerGridFromCourseFragment fragment = new FileExplorerGridFromCourseFragment();
		Bundle args = new Bundle();
		args.putInt(LimitNumber, limitNumber);
		args.putInt(FileCategoryType, fileCategoryType);
		args.putStringArrayList(FilePathList, selectedFilePaths);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (FileExplorerGridFromCourseFragment.FileExplorerGridFragmentListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement FileExplorerGridFragmentListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			if (args.containsKey(LimitNumber)) {
				limitNumber = args.getInt(LimitNumber);
			}else{
				limitNumber = 1;
			}
			if (args.containsKey(FileCategoryType)) {
				fileCategoryType = args.getInt(FileCategoryType);
			}
			if (args.containsKey(FilePathList)) {
				ArrayList<String> list = args.getStringArrayList(FilePathList);
				// Any earlier selection is replaced by the passed list, not merged with it.
				selectedFilePaths.clear();
				selectedFilePaths.addAll(list);
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View curView = inflater.inflate(
				2130903176, container,
				false);
		initLoadingLayout(curView);
		loadingView = (LoadingCommonView) curView.findViewById(R.id.loadingView);
		gridView = (GridView) curView.findViewById(R.id.grid);
		adapter = new ImageFileExplorerGridAdapter(getActivity());
		adapter.setListener(this);
		adapter.setLimitNumber(limitNumber);
		gridView.setAdapter(adapter);
		categoryHelper = new FileCategoryHelper(getActivity());
		sortHelper = new FileSortHelper();
		// Must run after categoryHelper and sortHelper are created, because it uses both.
		notifyFileChanged(fileCategoryType);
		// The receiver is registered with the view and unregistered in onDestroyView.
		registerScannerReceiver();
		return curView;
	}

	private FileInfo cursorToFileInfo(Cursor cursor) {
		// Reads column 0 as the id and column 1 as the path of the current row. A null cursor or a
		// cursor with zero rows gives null, which getFiles skips.
		if (cursor == null || cursor.getCount() == 0)
			return null;
		String path = cursor.getString(1);
		int id = cursor.getInt(0);
		FileInfo lFileInfo = CommonUtils.GetFileInfo(path, id);
		return lFileInfo;

	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void fragmentVisiable() {

	}

	@Override
	public void releaseResources() {

	}

	@Override
	public void fragmentInVisiable() {

	}

	public void sendBroadcast() {
		// An explicit ACTION_MEDIA_MOUNTED intent for the external storage root, addressed by
		// class name to the media provider's scanner receiver only.
		Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
		intent.setClassName("com.android.providers.media",
				"com.android.providers.media.MediaScannerReceiver");
		intent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
		getActivity().sendBroadcast(intent);
	}

	/**
	 * 刷新文件列表
	 */
	public boolean onRefreshFileList(String path, FileSortHelper sort) {
		// There are three outcomes. With no cursor, the error state shows the SD card state text.
		// With an empty cursor, the no-data message is shown. Otherwise the files are loaded
		// synchronously and the grid replaces the loading view, which is the only case returning
		// true. The query uses the category currently set on categoryHelper and the sort method
		// from sort, and the cursor is closed whenever one exists.
		boolean result = false;
		FileCategoryHelper.FileCategory fc = categoryHelper.getCurCategory();
		Cursor cursor = categoryHelper.query(fc, sort.getSortMethod());
		if (cursor == null) {
			gridView.setVisibility(View.GONE);
			loadingView.setErrorState(-1, CommonUtils.getSDCardState());
		} else if (cursor.getCount() == 0) {
			gridView.setVisibility(View.GONE);
			loadingView.setNodataState(-1, "存储卡没有你要选择的资源");
		} else {
			gridView.setVisibility(View.GONE);
			loadingView.setLoadingState("正在加载文件...");
			getFiles(cursor);
			gridView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			adapter.setFileList(files);
			adapter.setCheckedFilePathList(selectedFilePaths);
			// True is returned even when no row passes the image filter in getFiles, which leaves
			// an empty grid.
			result = true;
		}
		if (cursor != null) {
			cursor.close();
		}
		return result;
	}

	/**
	 * 浏览过滤文件
	 * 
	 * @param cursor
	 */
	public Collection<FileInfo> getFiles(Cursor cursor) {
		files.clear();
		// If the cursor has no first row, files stays empty after the clear.
		if (cursor.moveToFirst()) {
			do {
				FileInfo fileInfo = cursorToFileInfo(cursor);
				if (fileInfo == null) {
					// Inside a do-while, continue jumps to the moveToNext check, so a skipped row
					// still advances the cursor.
					continue;
				}
				String fileType = CommonUtils.getAttachFileType(fileInfo.filePath);
				// Only rows typed "image" are kept, so a non-picture category can produce an empty
				// list.
				if (fileType.equals("image")) {// 选择了的是图片
					files.add(fileInfo);
				}

			} while (cursor.moveToNext());
		}

		return files;
	}

	public void registerScannerReceiver() {
		scannerReceiver = new ScannerStateReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
		intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		// The file scheme is needed because these media intents carry a file URI, and a filter
		// without a data scheme does not match intents that have data.
		intentFilter.addDataScheme("file");
		getActivity().registerReceiver(scannerReceiver, intentFilter);
	}

	public void unregisterScannerReceiver() {
		// Android throws IllegalArgumentException for a receiver that is not registered, so this
		// must be paired with registerScannerReceiver on the same activity.
		getActivity().unregisterReceiver(scannerReceiver);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unregisterScannerReceiver();
	}

	public void notifyFileChanged(int fileCategoryType) {
		setFileCategoryType(fileCategoryType);
		// Sorting is reset to date on every call before the list is queried again.
		sortHelper.setSortMethog(FileSortHelper.SortMethod.date);
		onRefreshFileList(externalStoragePath, sortHelper);
	}

	public void setFileCategoryType(int filCategoryType) {
		// Codes outside 1 to 8 match no case and leave the helper's current category unchanged.
		switch (filCategoryType) {
		case 7:
			categoryHelper.setCurCategory(FileCategoryHelper.FileCategory.Apk);
			break;
		case 5:
			categoryHelper.setCurCategory(FileCategoryHelper.FileCategory.Doc);
			break;
		case 1:
			categoryHelper.setCurCategory(FileCategoryHelper.FileCategory.Music);
			break;
		case 8:
			categoryHelper.setCurCategory(FileCategoryHelper.FileCategory.Other);
			break;
		case 3:
			categoryHelper.setCurCategory(FileCategoryHelper.FileCategory.Picture);
			break;
		case 4:
			categoryHelper.setCurCategory(FileCategoryHelper.FileCategory.Theme);
			break;
		case 2:
			categoryHelper.setCurCategory(FileCategoryHelper.FileCategory.Video);
			break;
		case 6:
			categoryHelper.setCurCategory(FileCategoryHelper.FileCategory.Zip);
			break;
		}
	}

	@Override
	public void onFileItemClick(String filePath) {
		// Toggles the path, then undoes an addition that pushes the count past limitNumber. For
		// example, with a limit of 3 and 3 already checked, tapping a fourth makes 4, shows the
		// toast and removes it again, leaving 3.
		if (selectedFilePaths.contains(filePath)) {
			selectedFilePaths.remove(filePath);
		} else {
			selectedFilePaths.add(filePath);
		}
		if (selectedFilePaths.size() > limitNumber) {
			CommonUtils.showShortToast(getActivity(), "您只能选择" + limitNumber + "张图片");
			selectedFilePaths.remove(filePath);
		}
		// The adapter and the host's count are updated after every tap, including a rejected one.
		adapter.setCheckedFilePathList(selectedFilePaths);
		if (listener != null) {
			listener.checkedFilePath(selectedFilePaths.size());
		}

	}

	@Override
	public void browseFile(String filePath) {
		// Only jpg, png and jpeg, compared in lower case, open a preview; other files are ignored.
		// The preview receives a one-item AttachBean list typed "image" with fileCanDelete set to
		// false.
		String extFromFilename = CommonUtils.getExtFromFilename(filePath).toLowerCase();
		if (extFromFilename.equals("jpg") || extFromFilename.equals("png")
				|| extFromFilename.equals("jpeg")) {
			Bundle bundle = new Bundle();
			ArrayList<String> paths = new ArrayList<String>();
			paths.add(filePath);
			bundle.putBoolean("fileCanDelete", false);
			ArrayList<AttachBean> list = new ArrayList<AttachBean>();
			list.add(new AttachBean(filePath, "image"));
			bundle.putSerializable("filePathList", list);
			openActivity(BrowseImageFileActivity.class, bundle);
		}
	}

	public ArrayList<String> getSelectFilePathList() {
		// Returns the live selection list itself, so changes made by the caller change the
		// selection.
		return this.selectedFilePaths;

	}

	/**
	 * 碎片调用activity接口回调
	 * 
	 */
	public interface FileExplorerGridFragmentListener {
		/**
		 * Receives the selected count after every tap handled by onFileItemClick.
		 */
		void checkedFilePath(int count);
	}
}
