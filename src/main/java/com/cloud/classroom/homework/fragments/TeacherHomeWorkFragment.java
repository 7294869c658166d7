/*
 * Shows a teacher's reply to one homework submission: the reply text, a score line and a one-row
 * grid of attachments. The reply can be written in edit mode or only read in view mode.
 * newInstance packs the homework, an optional publish task, the edit state and a share flag into
 * arguments, and onCreate unpacks them. onCreateView binds the views and calls showTeacherContent,
 * which chooses the mode from the user type and homework status and then lets setFragmentVisiable
 * decide whether the reply area shows at all. attachList is the shared state: adding, pasting and
 * media results append to it and start uploads, and transfer callbacks find entries by local path
 * or web URL, update their state and progress, and refresh the adapter.
 */
package com.cloud.classroom.homework.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.BrowseImageFileActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.adapter.AttachmentGridAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.bean.PublishTaskBean;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.download.DownLoadFileListener;
import com.cloud.classroom.ui.AttachBeanGridLayout.OnAttachBeanClickListener;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.ui.MyGridView;
import com.cloud.classroom.ui.PlayAudioRecordBottomBoardControl.OnAttachAudioClickListener;
import com.cloud.classroom.ui.PopuMenuWindow;
import com.cloud.classroom.upload.UpLoadFileListener;
import com.cloud.classroom.util.fileutil.IntentBuilder;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.RichMediaToolsUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeWorkGetPhotoListener;
import unnamed.HomeWorkTakePhotoListener;
import unnamed.HomeWorkRecordAudioListener;
import unnamed.HomeWorkRecordVideoListener;
import unnamed.AttachMenuItemClickListener;
import com.cloud.classroom.ui.AttachBeanGridLayout;
import com.cloud.classroom.ui.PlayAudioRecordBottomBoardControl;

/**
 * One object serves as the click listener for its own buttons, the adapter's attachment callbacks
 * and the upload and download callbacks, so every event lands on the same attachList.
 */
public class TeacherHomeWorkFragment extends BaseFragment implements View.OnClickListener, DownLoadFileListener,
		AttachBeanGridLayout.OnAttachBeanClickListener, UpLoadFileListener {

	/**
	 * 教师留言框
	 */
	private EditText editorInput;
	/**
	 * Read-only twin of editorInput; showTeacherContent gives both the same reply text and
	 * applyEditState makes exactly one of them visible.
	 */
	private EditText viewerInput;
	/**
	 * 操作按钮
	 */
	private ImageView pasteButton;
	private ImageView cameraButton;
	private ImageView audioButton;
	private ImageView photoButton;
	/**
	 * 富媒体工具
	 */
	private RichMediaToolsUtils mediaTools;
	/**
	 * 附件列表
	 */
	private LinearLayout attachContainer;
	/**
	 * Null until the first non-empty showAttachList; after that, each non-empty call replaces it
	 * with a newly built grid.
	 */
	private MyGridView attachGrid;
	private View attachSection;
	private AttachmentGridAdapter attachAdapter;

	/**
	 * Stays null when newInstance was given no publish task, because then no "PublishTaskBean" key
	 * is written.
	 */
	private PublishTaskBean publishTask;
	private HomeWorkDetailBean homeWork;

	/**
	 * 0:可编辑状态，1：不可编辑查看状态
	 */
	private int editState = -1;

	/**
	 * 成绩
	 */
	private TextView scoreText;

	/**
	 * showTeacherContent swaps this for the homework's own teacher attachment list, so a reference
	 * taken earlier from getAttachList can point at a list this fragment no longer uses.
	 */
	private List<AttachBean> attachList = new ArrayList<AttachBean>();
	private LinearLayout replyContainer;
	private LoadingCommonView loadingView;
	private LinearLayout attachBar;
	/**
	 * When true, showTeacherContent forces view mode without checking user type or status and
	 * leaves scoreText as it was.
	 */
	private boolean fromShare = false;
	/**
	 * May be null; onAudioAttachBean forwards to it only when set.
	 */
	private PlayAudioRecordBottomBoardControl.OnAttachAudioClickListener audioAttachListener;

	/**
	 * Builds a single-row grid with one fixed-width column per attachment, despite the parameter
	 * name viewWidth being the column count. The grid width is columns times column width plus a
	 * 10dp gap between neighbours. For example, 3 attachments, 80px columns and a 20px gap give
	 * 3*80 + 2*20 = 280px. NO_STRETCH keeps each column at exactly columnWidth, so the items fill
	 * that computed width exactly.
	 */
	private MyGridView createAttachGrid(int viewWidth, int columnWidth) {
		int gridViewWidth = viewWidth * columnWidth + (viewWidth - 1) * CommonUtils.dip2px(getActivity(), 10.0f);
		MyGridView attachmentGridView = new MyGridView(getActivity());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridViewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		attachmentGridView.setLayoutParams(params);
		attachmentGridView.setColumnWidth(columnWidth);
		attachmentGridView.setHorizontalSpacing(CommonUtils.dip2px(getActivity(), 10.0f));
		attachmentGridView.setStretchMode(GridView.NO_STRETCH);
		attachmentGridView.setNumColumns(viewWidth);
		return attachmentGridView;
	}

	/**
	 * Any value other than the two HomeWorkState constants changes nothing, including the stored
	 * editState. View mode also redraws the attachment grid; edit mode leaves the grid as it is.
	 */
	private void applyEditState(int state) {
		if (state == TeacherHomeWorkFragment.HomeWorkState.VIEWMODE) {
			editState = TeacherHomeWorkFragment.HomeWorkState.VIEWMODE;
			viewerInput.setVisibility(View.VISIBLE);
			editorInput.setVisibility(View.GONE);
			setAttachmentVisibility(View.GONE);
			showAttachList(attachList);
		}
		if (state == TeacherHomeWorkFragment.HomeWorkState.EDITMODE) {
			editState = TeacherHomeWorkFragment.HomeWorkState.EDITMODE;
			viewerInput.setVisibility(View.GONE);
			editorInput.setVisibility(View.VISIBLE);
			setAttachmentVisibility(View.VISIBLE);
		}
	}

	/**
	 * Must run after onCreate, because the showTeacherContent call inside reads homeWork and
	 * fromShare and writes into the views found here.
	 */
	private void bindViews(View homeWorkView) {
		scoreText = (TextView) homeWorkView.findViewById(R.id.text_score);
		attachSection = homeWorkView.findViewById(R.id.include_attachment);
		attachContainer = (LinearLayout) homeWorkView.findViewById(R.id.list_task_receipt_attach);
		attachBar = (LinearLayout) homeWorkView.findViewById(R.id.view_controller_bar);

		replyContainer = (LinearLayout) homeWorkView.findViewById(R.id.layout_teacher_reply);
		loadingView = (LoadingCommonView) homeWorkView.findViewById(R.id.fit_loading_view);

		editorInput = (EditText) homeWorkView.findViewById(R.id.edit_teacher_content);
		viewerInput = (EditText) homeWorkView.findViewById(R.id.text_teacher_content);

		audioButton = (ImageView) homeWorkView.findViewById(R.id.button_launch_quick_reply_audio);
		cameraButton = (ImageView) homeWorkView.findViewById(R.id.button_launch_quick_reply_camera);
		photoButton = (ImageView) homeWorkView.findViewById(R.id.button_launch_quick_reply_photo);

		pasteButton = (ImageView) homeWorkView.findViewById(R.id.button_launch_quick_reply_viewbar_paste);

		pasteButton.setOnClickListener(this);

		cameraButton.setOnClickListener(this);
		audioButton.setOnClickListener(this);
		photoButton.setOnClickListener(this);
		attachSection = homeWorkView.findViewById(R.id.include_attachment);
		attachContainer = (LinearLayout) homeWorkView.findViewById(R.id.list_task_receipt_attach);
		// Created before the showTeacherContent call below, because showAttachList attaches this
		// adapter to the grid and would fail if it were still null.
		attachAdapter = new AttachmentGridAdapter(getActivity(), false, R.drawable.general_default_image_bg_attach, "homeWork");
		showTeacherContent(homeWork, publishTask, editState);
		// Each media result listener is given this fragment. mediaTools sees activity results only
		// through the forwarding call at the end of onActivityResult.
		mediaTools = new RichMediaToolsUtils(getActivity());
		mediaTools.setOnGetPhotoListener(new HomeWorkGetPhotoListener(this));
		mediaTools.setOnTakePhotoListener(new HomeWorkTakePhotoListener(this));
		mediaTools.setOnRecordAudioListener(new HomeWorkRecordAudioListener(this));
		mediaTools.setOnRecordVideoListener(new HomeWorkRecordVideoListener(this));

	}

	/**
	 * Static route to the instance's openActivityForResult, for code that holds a fragment
	 * reference rather than being the fragment.
	 */
	public static void forwardActivityForResult(TeacherHomeWorkFragment fragment, Class targetActivity, Bundle bundle, int requestCode) {
		fragment.openActivityForResult(targetActivity, bundle, requestCode);
	}

	/**
	 * An empty list returns at once, so whatever grid is already shown stays on screen. A
	 * non-empty list always removes the old grid and adds a fresh one sized to the list, which is
	 * why every change of count calls this method again.
	 */
	private void showAttachList(List<AttachBean> urlList) {
		if (urlList.size() == 0) {
			return;
		}
		if (attachGrid != null) {
			// Hidden while the old grid is detached, then shown again below once the new grid is
			// in place.
			attachSection.setVisibility(View.GONE);
			attachContainer.removeView(attachGrid);
		}
		attachSection.setVisibility(View.VISIBLE);
		int attachImageWidth = getResources().getDimensionPixelSize(R.dimen.task_receipt_attach_image_width);
		attachGrid = createAttachGrid(urlList.size(), attachImageWidth);
		attachContainer.addView(attachGrid);
		attachAdapter.setShowFileName(true);
		attachGrid.setAdapter(attachAdapter);
		attachAdapter.setOnAttachBeanClickListener(this);
		attachAdapter.setUrlList(urlList);
	}

	/**
	 * Keys must match those read in onCreate. The publish task key is written only when a task is
	 * given, which is why onCreate checks containsKey.
	 */
	public static TeacherHomeWorkFragment newInstance(HomeWorkDetailBean homeWork, PublishTaskBean publishTask, int state, boolean fromShare) {
		TeacherHomeWorkFragment fragment = new TeacherHomeWorkFragment();
		Bundle argus = new Bundle();
		argus.putSerializable("HomeWorkDetailBean", homeWork);
		if (publishTask != null) {
			argus.putSerializable("PublishTaskBean", publishTask);
		}
		argus.putInt("EditState", state);
		argus.putBoolean("fromShare", fromShare);
		fragment.setArguments(argus);
		return fragment;
	}

	/**
	 * Entries are capped at 10. A new entry without a web URL and with the same local path as an
	 * existing one takes over that entry's web URL but is still added as a separate item.
	 */
	public void addAttach(AttachBean attachBean) {
		// Adding only happens below 10 entries, so the 11th call shows the toast and changes
		// nothing.
		if (attachList.size() < 10) {
			for (AttachBean tempAttach : attachList) {
				// For an item with no web URL, the first existing entry with the same local path
				// gives it its URL. For example, pasting a copy of an uploaded local file reuses
				// that file's URL. Every existing entry must have a non-null local path here.
				if (TextUtils.isEmpty(attachBean.getFileWebUrl()) && tempAttach.getSdCardFileSDPath().equals(attachBean.getSdCardFileSDPath())) {
					attachBean.setFileWebUrl(tempAttach.getFileWebUrl());
					break;
				}
			}
			attachList.add(attachBean);
			// Uploads only local files whose state is neither 12, which onUpLoadSuccess sets once
			// a web path is returned, nor 11, which onUpLoadLoading and uploadAttachList set. This
			// keeps uploaded or in-progress files from being sent twice.
			if (!attachBean.isWebUrl() && attachBean.getFileState() != 12 && attachBean.getFileState() != 11) {
				upLoadFile(attachBean, "homework");
			}
			// Rebuilds the grid after every successful add so its column count follows the list
			// size.
			showAttachList(attachList);
		} else {
			CommonUtils.showShortToast(getActivity(), "不能添加更多的文件了");
		}

	}

	public void addAttach(String path, String fileDes) {
		AttachBean attach = new AttachBean(path, fileDes);
		addAttach(attach);
	}

	/**
	 * Each path goes through the single-item addAttach. In a batch that crosses 10 entries, every
	 * extra path is refused with its own toast.
	 */
	public void addAttach(ArrayList<String> images, String fileDes) {
		for (String imagePath : images) {
			AttachBean attach = new AttachBean(imagePath, fileDes);
			addAttach(attach);
		}
	}

	@Override
	public void fragmentInVisiable() {

	}

	@Override
	public void fragmentVisiable() {

	}

	/**
	 * Returns the live list, not a copy, so callers see later uploads and state changes.
	 */
	public List<AttachBean> getAttachList() {
		return attachList;
	}

	public int getEditState() {
		return editState;
	}

	/**
	 * Reads only the editable field and trims surrounding whitespace. In view mode this still
	 * returns the text loaded by showTeacherContent.
	 */
	public String getTeacherContent() {
		return editorInput.getText().toString().trim();
	}

	/**
	 * Matches entries by UUID and copies only the description, updating every entry that shares
	 * the UUID. The adapter is refreshed only when the list is non-empty.
	 */
	protected void modifiyAttachment(AttachBean attachBean) {
		/**
		 * 修改attachBean的FileDes属性
		 */
		for (AttachBean tempBean : attachList) {
			if (tempBean.getUUid().equals(attachBean.getUUid())) {
				tempBean.setFileDes(attachBean.getFileDes());
			}
		}
		if (attachList.size() > 0) {
			attachAdapter.setUrlList(attachList);
		}
	}

	/**
	 * Only RESULT_OK is handled. Request 18 is the image browser opened by onImgaeAttachBean and
	 * returns the entries to delete; request 45 returns one edited AttachBean.
	 */
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (reqCode) {
			case 18:
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null && bundle.containsKey("deletefilePathList")) {
						ArrayList<AttachBean> deleteFileList = (ArrayList<AttachBean>) bundle.getSerializable("deletefilePathList");
						removeAttachment(deleteFileList);
					}
				}
				break;
			case 45:
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null && bundle.containsKey("AttachBean")) {
						AttachBean attachBean = (AttachBean) bundle.getSerializable("AttachBean");
						modifiyAttachment(attachBean);
					}
				}
				break;
			}
			// Every OK result, including 18 and 45, is also passed to mediaTools so its photo,
			// camera and recording listeners can act on their own request codes.
			mediaTools.onActivityResult(reqCode, resultCode, data);
		}
	}

	@Override
	public void onAttachItemLongClick(View view, AttachBean attach) {
		// The edit menu is offered only in edit mode; while editState is still -1, a long press
		// shows no menu.
		if (editState == TeacherHomeWorkFragment.HomeWorkState.VIEWMODE) {
			popuMenuWindow(view, attach, false);
		} else if (editState == TeacherHomeWorkFragment.HomeWorkState.EDITMODE) {
			popuMenuWindow(view, attach, true);
		}

	}

	@Override
	public void onAudioAttachBean(List<AttachBean> attachBeandList, AttachBean fristAttachBean) {
		// Only an attachment that already has a web URL is played through the outside listener; a
		// local-only one is uploaded instead.
		if (fristAttachBean.isWebUrl()) {
			if (audioAttachListener != null) {
				audioAttachListener.onAttachAucio(fristAttachBean);
			}
		} else {
			upLoadFile(fristAttachBean, "homework");
		}
	}

	@SuppressWarnings("static-access")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_launch_quick_reply_audio:
			if (attachList.size() < 10) {
				mediaTools.recordAudio(1800000);
			} else {
				CommonUtils.showShortToast(getActivity(), "只能添加10个文件");
			}
			break;
		case R.id.button_launch_quick_reply_camera:
			mediaTools.cameraShooting();
			break;
		case R.id.button_launch_quick_reply_photo:
			// 10 or more entries are refused, so limitNum is always at least 1.
			if (attachList.size() >= 10) {
				CommonUtils.showShortToast(getActivity(), "只能添加10个文件");
			} else {
				// For example, with 7 entries the picker is limited to 3 more images, and the
				// current image paths are passed along with that limit.
				int limitNum = 10 - attachList.size();
				mediaTools.cameraPhoto(limitNum, CommonUtils.getAttachImageFilePath(attachList));
			}

			break;
		case R.id.button_launch_quick_reply_viewbar_paste:
			// The pasted bean is whatever the application holds after a copy from an attachment
			// menu. addAttach then applies the 10-entry cap, the URL reuse and the upload rule to
			// it.
			ClassRoomApplication application = ClassRoomApplication.getInstance();
			AttachBean attachBoard = application.getClickBoard();
			if (attachBoard != null) {
				addAttach(attachBoard);
			} else {
				CommonUtils.showShortToast(getActivity(), "请先长按页面中的附件,拷贝后再粘贴!");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		homeWork = (HomeWorkDetailBean) arguments.getSerializable("HomeWorkDetailBean");
		if (arguments.containsKey("PublishTaskBean")) {
			publishTask = (PublishTaskBean) arguments.getSerializable("PublishTaskBean");
		}
		editState = arguments.getInt("EditState");
		fromShare = arguments.getBoolean("fromShare");
	}

	@Override
	public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
		View view = inflate.inflate(R.layout.classroom_homework_teacher_content, container, false);
		registBaseReceiver(null, true, true);
		bindViews(view);
		showTeacherContent(homeWork, publishTask, editState);
		return view;
	}

	@Override
	public void onDownLoadFailure(String fileWebUrl, String errorMessageString) {
		for (AttachBean tempBean : attachList) {
			if (tempBean.getFileWebUrl().equals(fileWebUrl)) {
				tempBean.setFileState(6);
			}
		}
		attachAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadFinish(String fileWebUrl) {
		for (AttachBean tempBean : attachList) {
			if (tempBean.getFileWebUrl().equals(fileWebUrl)) {
				tempBean.setFileState(5);
			}
		}
		attachAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadLoading(String fileWebUrl, long totalSize, long downLoadSzie, long speed) {
		for (AttachBean tempBean : attachList) {
			if (tempBean.getFileWebUrl().equals(fileWebUrl)) {
				tempBean.setFileState(2);
				if (totalSize != 0) {
					// Percent is truncated. For example, 512 of 2048 bytes gives 25. With a total
					// of 0 the progress is skipped but state 2 is still set.
					float result = (downLoadSzie * 100.0f / totalSize);
					int progress = (int) result;
					tempBean.setFileProgress(progress);
				}
			}
		}
		attachAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadStart(String fileWebUrl) {
		for (AttachBean tempBean : attachList) {
			if (tempBean.getFileWebUrl().equals(fileWebUrl)) {
				tempBean.setFileState(1);
			}
		}
		attachAdapter.notifyDataSetChanged();

	}

	@Override
	public void onDownLoadStop(String fileWebUrl) {
		for (AttachBean tempBean : attachList) {
			if (tempBean.getFileWebUrl().equals(fileWebUrl)) {
				tempBean.setFileState(3);
			}
		}
		attachAdapter.notifyDataSetChanged();

	}

	@Override
	public void onDownLoadSuccess(String fileWebUrl) {
		for (AttachBean tempBean : attachList) {
			if (tempBean.getFileWebUrl().equals(fileWebUrl)) {
				tempBean.setFileState(4);
			}
		}
		attachAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFileAttachBean(AttachBean attach) {
		String localCachePath = CommonUtils.getLocalCacheFilePath(attach.getBrowFileUrl(), "homeWork");
		if (CommonUtils.isFileExist(localCachePath)) {
			IntentBuilder.viewFile(getActivity(), localCachePath, attach.getFileDes(), "", false);
		} else {
			downLoadFile(attach.getBrowFileUrl(), "", "homeWork");
		}
	}

	@Override
	public void onImgaeAttachBean(List<AttachBean> attachBeandList, AttachBean fristAttachBean) {
		// Only image-type entries go to the browser, starting at the tapped image's index among
		// them. Deletions made there come back under request 18. A tapped image without a web URL
		// is uploaded instead.
		if (fristAttachBean.isWebUrl()) {
			Bundle bundle = new Bundle();
			ArrayList<AttachBean> imageList = CommonUtils.getAttachBeanTypeList(attachBeandList, "image");
			int firstImageIndex = CommonUtils.getAttachBeanIndex(imageList, fristAttachBean);
			bundle.putInt("initImageBrowsePosition", firstImageIndex);
			bundle.putSerializable("filePathList", imageList);
			openActivityForResult(BrowseImageFileActivity.class, bundle, 18);
		} else {
			upLoadFile(fristAttachBean, "homework");
		}
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void onUpLoadFailure(String path) {
		// Upload callbacks find entries by local path: start 10, loading 11, success 12, failure
		// 13. The adapter check covers callbacks that arrive before bindViews has created it.
		for (AttachBean tempBean : attachList) {
			if (tempBean.getSdCardFileSDPath().equals(path)) {
				tempBean.setFileState(13);
			}
		}
		if (attachAdapter != null) {
			attachAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onUpLoadLoading(String path, long totalBytes, long progress) {
		for (AttachBean tempBean : attachList) {
			if (tempBean.getSdCardFileSDPath().equals(path)) {
				tempBean.setFileState(11);
				if (totalBytes != 0) {
					// Same truncated percent as downloads; a total of 0 leaves progress unchanged
					// while the state still becomes 11.
					float result = (progress * 100.0f / totalBytes);
					int progressInt = (int) result;
					tempBean.setFileProgress(progressInt);
				}
			}
		}
		if (attachAdapter != null) {
			attachAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onUpLoadStart(String path) {
		for (AttachBean tempBean : attachList) {
			if (tempBean.getSdCardFileSDPath().equals(path)) {
				tempBean.setFileState(10);
			}
		}
		if (attachAdapter != null) {
			attachAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onUpLoadSuccess(String path, String webPath) {
		for (AttachBean tempBean : attachList) {
			if (tempBean.getSdCardFileSDPath().equals(path)) {
				// An empty web path counts as a failure: the state becomes 13 and the URL is
				// cleared, so addAttach will upload the same file again later.
				if (TextUtils.isEmpty(webPath)) {
					tempBean.setFileState(13);
					tempBean.setFileWebUrl("");
				} else {
					tempBean.setFileState(12);
					tempBean.setFileWebUrl(webPath);
				}
			}
		}

		if (attachAdapter != null) {
			attachAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * mode picks the edit or the view string array. AttachMenuItemClickListener receives this
	 * fragment, the same mode and the attachment, so it can act on the chosen item.
	 */
	public void popuMenuWindow(View view, final AttachBean attachBean, boolean mode) {
		String[] popMenu = null;
		if (mode) {
			popMenu = getActivity().getResources().getStringArray(R.array.view_gallery_item_task_receipt_edit);
		} else {
			popMenu = getActivity().getResources().getStringArray(R.array.view_gallery_item_task_receipt_view);
		}
		PopuMenuWindow popuMenuWindow = new PopuMenuWindow(getActivity());
		popuMenuWindow.setListener(new AttachMenuItemClickListener(this, mode, attachBean));
		popuMenuWindow.show(view, popMenu);
	}

	@Override
	public void releaseResources() {

	}

	/**
	 * Removes by equality. If this empties the list, showAttachList returns early, so the grid
	 * stays on screen while the adapter gets the empty list.
	 */
	public void removeAttachment(AttachBean attachBean) {
		attachList.remove(attachBean);
		if (attachAdapter != null) {
			attachAdapter.setUrlList(attachList);
		}
		showAttachList(attachList);
	}

	/**
	 * Each entry's index is looked up just before its own removal, so earlier removals that shift
	 * positions don't make later indexes wrong.
	 */
	protected void removeAttachment(ArrayList<AttachBean> deleteFileList) {
		for (AttachBean attach : deleteFileList) {
			int index = CommonUtils.getAttachBeanIndex(attachList, attach);
			attachList.remove(index);
		}
		if (attachAdapter != null) {
			if (attachList.size() > 0) {
				attachAdapter.setUrlList(attachList);
			} else {
				attachAdapter.setUrlList(attachList);
			}
		}
		showAttachList(attachList);

	}

	/**
	 * Only the audio and photo buttons and the controller bar are toggled; the camera and paste
	 * buttons keep their visibility.
	 */
	public void setAttachmentVisibility(int visibility) {
		audioButton.setVisibility(visibility);
		photoButton.setVisibility(visibility);
		attachBar.setVisibility(visibility);
	}

	/**
	 * 根据批复情况和用户类型切换批复区域与提示的显示
	 */
	public void setFragmentVisiable() {
		// With a reply id, the reply area shows for everyone. Without one, a missing record id
		// hides both views. With a record id, a teacher sees the reply area so a reply can be
		// written, while parents and students see the "not replied yet" notice. Other user types
		// leave both views unchanged.
		if (TextUtils.isEmpty(homeWork.getReplyId())) {
			UserModule userModule = UserAccountManage.getUserModule(getActivity());
			if (userModule.getUserType().equals(UserBeanFactory.Teacher)) {
				if (TextUtils.isEmpty(homeWork.getRecordId())) {
					replyContainer.setVisibility(View.GONE);
					loadingView.setVisibility(View.GONE);
				} else {
					replyContainer.setVisibility(View.VISIBLE);
					loadingView.setVisibility(View.GONE);
				}
			} else if (userModule.getUserType().equals(UserBeanFactory.Parent)) {
				if (TextUtils.isEmpty(homeWork.getRecordId())) {
					/**
					 * 不显示作业回复
					 */
					replyContainer.setVisibility(View.GONE);
					loadingView.setVisibility(View.GONE);
				} else {
					replyContainer.setVisibility(View.GONE);
					loadingView.setVisibility(View.VISIBLE);
					loadingView.setNodataState(-1, "此作业还未批复");
				}
			} else if (userModule.getUserType().equals(UserBeanFactory.Student)) {
				if (TextUtils.isEmpty(homeWork.getRecordId())) {
					/**
					 * 不显示作业回复
					 */
					replyContainer.setVisibility(View.GONE);
					loadingView.setVisibility(View.GONE);
				} else {
					replyContainer.setVisibility(View.GONE);
					loadingView.setVisibility(View.VISIBLE);
					loadingView.setNodataState(-1, "此作业还未批复");
				}
			}
		} else {
			/**
			 * 显示老师的批复作业界面
			 */
			replyContainer.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);

		}
	}

	public void setOnAttachAudioClickListener(PlayAudioRecordBottomBoardControl.OnAttachAudioClickListener audioAttachListener) {
		this.audioAttachListener = audioAttachListener;
	}

	/**
	 * 根据state,初始化控件的显示
	 */
	public void showTeacherContent(HomeWorkDetailBean homeWork, PublishTaskBean publishTask, int editState) {
		// Fields and attachments are cleared first, so a null homework leaves empty inputs rather
		// than the previous homework's data.
		this.homeWork = homeWork;
		this.editState = editState;
		editorInput.setText("");
		viewerInput.setText("");
		attachList.clear();
		showAttachList(attachList);
		if (homeWork != null) {
			editorInput.setText(CommonUtils.nullToString(homeWork.getReplyContent()));
			viewerInput.setText(CommonUtils.nullToString(homeWork.getReplyContent()));
			// Replaces the list object rather than copying into it, so later adds and transfer
			// updates change the homework's own teacher attachment list.
			attachList = homeWork.getTeacherAttachBeanList();
			showAttachList(attachList);
			if (fromShare) {
				applyEditState(TeacherHomeWorkFragment.HomeWorkState.VIEWMODE);
			} else {
				scoreText.setText("");
				UserModule userModule = getUserModule();
				// For teachers, status "3" and "0" give view mode with a score, and "1" gives edit
				// mode. Status "2" depends on the reply status: "0" gives edit mode, "1" gives
				// view mode with a score, and anything else leaves the mode unchanged. A task type
				// of 2 prefixes the score with the accuracy label and 3 with the rating label; any
				// other type shows the bare score.
				if (userModule.getUserType().equals(UserBeanFactory.Teacher)) {
					if (homeWork.getStatus().equals("3")) {
						if (homeWork.getTaskType() == 2) {
							scoreText.setText("正确率:" + homeWork.getScore());
						} else if (homeWork.getTaskType() == 3) {
							scoreText.setText("评分:" + homeWork.getScore());
						} else {
							scoreText.setText(CommonUtils.nullToString(homeWork.getScore(), ""));
						}
						applyEditState(TeacherHomeWorkFragment.HomeWorkState.VIEWMODE);
					} else if (homeWork.getStatus().equals("2")) {
						String revireState = CommonUtils.nullToString(homeWork.getReplyStatu());
						if (revireState.equals("0")) {
							applyEditState(TeacherHomeWorkFragment.HomeWorkState.EDITMODE);// 可编辑留言
						} else if (revireState.equals("1")) {
							if (homeWork.getTaskType() == 2) {
								scoreText.setText("正确率:" + homeWork.getScore());
							} else if (homeWork.getTaskType() == 3) {
								scoreText.setText("评分:" + homeWork.getScore());
							} else {
								scoreText.setText(CommonUtils.nullToString(homeWork.getScore(), ""));
							}
							applyEditState(TeacherHomeWorkFragment.HomeWorkState.VIEWMODE);
						}
					} else if (homeWork.getStatus().equals("1")) {
						applyEditState(TeacherHomeWorkFragment.HomeWorkState.EDITMODE);
					} else if (homeWork.getStatus().equals("0")) {
						if (homeWork.getTaskType() == 2) {
							scoreText.setText("正确率:" + homeWork.getScore());
						} else if (homeWork.getTaskType() == 3) {
							scoreText.setText("评分:" + homeWork.getScore());
						} else {
							scoreText.setText(CommonUtils.nullToString(homeWork.getScore(), ""));
						}
						applyEditState(TeacherHomeWorkFragment.HomeWorkState.VIEWMODE);
					}
				} else if (userModule.getUserType().equals(UserBeanFactory.Student)) {
					// Students and parents always get view mode whatever the status, with the same
					// score labels by task type.
					applyEditState(TeacherHomeWorkFragment.HomeWorkState.VIEWMODE);
					if (homeWork.getTaskType() == 2) {
						scoreText.setText("正确率:" + homeWork.getScore());
					} else if (homeWork.getTaskType() == 3) {
						scoreText.setText("评分:" + homeWork.getScore());
					} else {
						scoreText.setText(CommonUtils.nullToString(homeWork.getScore(), ""));
					}
				} else if (userModule.getUserType().equals(UserBeanFactory.Parent)) {
					applyEditState(TeacherHomeWorkFragment.HomeWorkState.VIEWMODE);
					if (homeWork.getTaskType() == 2) {
						scoreText.setText("正确率:" + homeWork.getScore());
					} else if (homeWork.getTaskType() == 3) {
						scoreText.setText("评分:" + homeWork.getScore());
					} else {
						scoreText.setText(CommonUtils.nullToString(homeWork.getScore(), ""));
					}
				}
			}
		}
		// Runs after the mode is chosen, so the reply area and notice reflect the homework just
		// loaded.
		setFragmentVisiable();
	}

	/**
	 * Bypasses addAttach, so there is no 10-entry check, no URL reuse and no grid rebuild here.
	 * Each item is set to state 11 before its upload starts.
	 */
	public void uploadAttachList(ArrayList<String> images, String fileDes) {
		for (String imagePath : images) {
			AttachBean attach = new AttachBean(imagePath, fileDes);
			attach.setFileState(11);
			attachList.add(attach);
			upLoadFile(attach, "homework");
		}
	}

	public static class HomeWorkState {
		/**
		 * These values are what editState holds once applyEditState or showTeacherContent has run;
		 * before that it can still be -1.
		 */
		public static final int EDITMODE = 0;
		public static final int VIEWMODE = 1;
		final TeacherHomeWorkFragment fragment;

		public HomeWorkState(TeacherHomeWorkFragment fragment) {
			this.fragment = fragment;
		}
	}

	/**
	 * Callbacks carry the homework id, the reply text and the attachment list, matching what
	 * getTeacherContent and getAttachList provide.
	 */
	public interface OnTeacherFragmentListener {
		void onTeacherCorrectingHomeWork(String homeWorkId, String teacherContent, List<AttachBean> attachBeandList);

		void onTeacherPassHomeWork(String homeWorkId, String teacherContent, List<AttachBean> attachBeandList);
	}
}
