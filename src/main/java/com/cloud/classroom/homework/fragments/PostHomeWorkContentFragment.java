/*
 * Second step of publishing homework: it holds the title, content, up to ten attachments and, for
 * objective homework, the list of topics. Attachments live in attachList. Upload callbacks find
 * entries by local path and download callbacks by web URL, update their state and progress, then
 * refresh the grid. Topics are always reloaded from the server by task id through
 * GetPublishHomeWorkTask, after a draft loads, a topic is saved or one is deleted. Adding a topic
 * needs a task id; without one the host is asked through OnPostHomeWorkListener to save a draft
 * ("1") and later calls setTaskId. Static forwarders let the listener classes created here reach
 * the fragment's attachment, upload, download and topic operations.
 */
package com.cloud.classroom.homework.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cloud.classroom.R;
import com.cloud.classroom.activity.homework.HomeWorkConfig;
import com.cloud.classroom.activity.homework.NewTopicActivity;
import com.cloud.classroom.adapter.AttachmentGridAdapter;
import com.cloud.classroom.adapter.QuestionnaireTopicAdapter;
import com.cloud.classroom.adapter.QuestionnaireTopicAdapter.OnQuestionnaireTopicDeleteClickListener;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.PublishTaskBean;
import com.cloud.classroom.bean.TopicBean;
import com.cloud.classroom.download.DownLoadFileListener;
import com.cloud.classroom.entry.DeleteTopicControl;
import com.cloud.classroom.entry.DeleteTopicControl.DeleteTopicControlListener;
import com.cloud.classroom.entry.GetPublishHomeWorkTask;
import com.cloud.classroom.entry.GetPublishHomeWorkTask.GetPublishTaskListener;
import com.cloud.classroom.ui.MyGridView;
import com.cloud.classroom.ui.MyListView;
import com.cloud.classroom.ui.PlayAudioRecordBottomBoardControl;
import com.cloud.classroom.ui.PopuMenuWindow;
import com.cloud.classroom.upload.UpLoadFileListener;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.RichMediaToolsUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.PostHomeWorkAttachClickListener;
import unnamed.PostHomeWorkAttachMenuListener;
import unnamed.PostHomeWorkPhotoListener;
import unnamed.PostHomeWorkRecordAudioListener;
import unnamed.PostHomeWorkRecordVideoListener;
import unnamed.PostHomeWorkTakePhotoListener;
import unnamed.PostHomeWorkTopicDialogListener;

/**
 * 发布作业第二步：作业内容。标题、内容、附件（拍照、相册、录音、录像、粘贴），客观题作业还有题目列表。
 * 新增题目要有作业id，作业还没保存过时先让界面存为草稿（isCommit "1"），保存后由界面打开新增题目。
 */
public class PostHomeWorkContentFragment extends BaseFragment implements View.OnClickListener,
		UpLoadFileListener, DownLoadFileListener, OnQuestionnaireTopicDeleteClickListener,
		AdapterView.OnItemClickListener, GetPublishTaskListener, DeleteTopicControlListener {

	/** 附件最多个数 */
	private static final int MAX_ATTACH = 10;

	private PublishTaskBean publishTask;
	private int homeWorkType = -1;
	/**
	 * "" while the homework has never been saved; filled from the draft or by setTaskId.
	 */
	private String taskId = "";

	private EditText titleEdit, contentEdit;
	private ImageView photoButton, cameraButton, audioButton, pasteButton;
	private MyGridView attachGrid;
	private AttachmentGridAdapter attachAdapter;
	/**
	 * Replaced by the draft's list in showPublishTask; the adapter is always handed this same
	 * list.
	 */
	private List<AttachBean> attachList = new ArrayList<AttachBean>();
	private LinearLayout topicLayout;
	private MyListView topicListView;
	private QuestionnaireTopicAdapter topicAdapter;
	/**
	 * Replaced wholesale each time topics are reloaded from the server.
	 */
	private ArrayList<TopicBean> itemList = new ArrayList<TopicBean>();

	private RichMediaToolsUtils mediaTools;
	private PlayAudioRecordBottomBoardControl audioPlayer;
	private GetPublishHomeWorkTask publishTaskRequest;
	private DeleteTopicControl deleteTopicControl;
	private OnPostHomeWorkListener onPostHomeWorkListener;

	public static PostHomeWorkContentFragment newInstance(PublishTaskBean publishTask, int homeWorkType) {
		PostHomeWorkContentFragment fragment = new PostHomeWorkContentFragment();
		Bundle args = new Bundle();
		if (publishTask != null) {
			args.putSerializable("PublishTaskBean", publishTask);
		}
		args.putInt("HomeWorkType", homeWorkType);
		fragment.setArguments(args);
		return fragment;
	}

	// 供外部监听器访问
	public static void openActivityForResult(PostHomeWorkContentFragment fragment, Class<?> cls, Bundle bundle,
			int requestCode) {
		fragment.openActivityForResult(cls, bundle, requestCode);
	}

	public static void handlePendingUpload(PostHomeWorkContentFragment fragment, AttachBean attachBean, String module) {
		fragment.upLoadFile(attachBean, module);
	}

	public static List<AttachBean> getAttachList(PostHomeWorkContentFragment fragment) {
		return fragment.attachList;
	}

	public static PlayAudioRecordBottomBoardControl getAudioPlayer(PostHomeWorkContentFragment fragment) {
		return fragment.audioPlayer;
	}

	public static void downloadAttachFile(PostHomeWorkContentFragment fragment, String url, String fileDes,
			String modularName) {
		fragment.downLoadFile(url, fileDes, modularName);
	}

	public static void confirmTopic(PostHomeWorkContentFragment fragment, String topicId) {
		fragment.deleteTopic(topicId);
	}

	public void setOnPostHomeWorkListener(OnPostHomeWorkListener onPostHomeWorkListener) {
		this.onPostHomeWorkListener = onPostHomeWorkListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			if (args.containsKey("PublishTaskBean")) {
				publishTask = (PublishTaskBean) args.getSerializable("PublishTaskBean");
				// Only a draft supplies a task id, normalised with nullToString.
				taskId = CommonUtils.nullToString(publishTask.getTaskId());
			}
			homeWorkType = args.getInt("HomeWorkType", -1);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_post_assignment_content, container, false);
		registBaseReceiver(null, true, true);
		initViews(view);
		if (publishTask != null) {
			showPublishTask();
		}
		return view;
	}

	private void initViews(View view) {
		titleEdit = (EditText) view.findViewById(R.id.assignment_title);
		contentEdit = (EditText) view.findViewById(R.id.assignment_content);
		photoButton = (ImageView) view.findViewById(R.id.post_homework_photo);
		cameraButton = (ImageView) view.findViewById(R.id.post_homework_camera);
		audioButton = (ImageView) view.findViewById(R.id.post_homework_audio);
		pasteButton = (ImageView) view.findViewById(R.id.post_homework_paste);
		attachGrid = (MyGridView) view.findViewById(R.id.attachment_gridView);
		topicLayout = (LinearLayout) view.findViewById(R.id.homework_topic);
		topicListView = (MyListView) view.findViewById(R.id.topic_list);

		photoButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		audioButton.setOnClickListener(this);
		pasteButton.setOnClickListener(this);

		attachAdapter = new AttachmentGridAdapter(getActivity(), true, R.drawable.general_default_image_bg_attach,
				"homeWork");
		attachAdapter.setOnAttachBeanClickListener(new PostHomeWorkAttachClickListener(this));
		attachGrid.setAdapter(attachAdapter);

		// 只有客观题作业有题目
		if (homeWorkType == HomeWorkConfig.HOMEWORK_OBJECTIVE) {
			topicLayout.setVisibility(View.VISIBLE);
		} else {
			topicLayout.setVisibility(View.GONE);
		}
		// The topic adapter is set up even when the topic section is hidden, so topic methods work
		// for every homework type.
		topicAdapter = new QuestionnaireTopicAdapter(getActivity(), true);
		topicAdapter.setOnQuestionnaireTopicDeleteClickListener(this);
		topicListView.setAdapter(topicAdapter);
		topicListView.setOnItemClickListener(this);
		topicAdapter.setTopicBeanList(itemList);

		audioPlayer = new PlayAudioRecordBottomBoardControl(getActivity());
		// The audio player attaches itself to this fragment's view.
		audioPlayer.onCreateView(view);

		// Each media listener is created with this fragment.
		mediaTools = new RichMediaToolsUtils(getActivity());
		mediaTools.setOnGetPhotoListener(new PostHomeWorkPhotoListener(this));
		mediaTools.setOnTakePhotoListener(new PostHomeWorkTakePhotoListener(this));
		mediaTools.setOnRecordAudioListener(new PostHomeWorkRecordAudioListener(this));
		mediaTools.setOnRecordVideoListener(new PostHomeWorkRecordVideoListener(this));
	}

	/**
	 * 编辑草稿：填入草稿的标题、内容、附件和题目
	 */
	private void showPublishTask() {
		titleEdit.setText(CommonUtils.nullToString(publishTask.getTitle()));
		contentEdit.setText(CommonUtils.nullToString(publishTask.getContent()));
		// The draft's own lists become the working lists, so later edits change the draft bean's
		// lists.
		attachList = publishTask.getAttachBeanList();
		attachAdapter.setUrlList(attachList);
		itemList = publishTask.getItemList();
		topicAdapter.setTopicBeanList(itemList);
		// 列表中的草稿可能不带题目，按id重新查一次
		if (homeWorkType == HomeWorkConfig.HOMEWORK_OBJECTIVE && !TextUtils.isEmpty(taskId)) {
			loadTopics();
		}
	}

	public String getTitle() {
		// Title and content are returned trimmed.
		return titleEdit.getText().toString().trim();
	}

	public String getContent() {
		return contentEdit.getText().toString().trim();
	}

	public ArrayList<TopicBean> getItemList() {
		return itemList;
	}

	public List<AttachBean> getAttachList() {
		return attachList;
	}

	/**
	 * 第一次保存草稿后由界面传入服务器给的作业id
	 */
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	/**
	 * 超过10个的不再添加；尚未上传的附件加入后开始上传
	 */
	public void addAttach(AttachBean attachBean) {
		// The cap is checked before each add. A batch that goes past it toasts once for every file
		// it drops.
		if (attachList.size() >= MAX_ATTACH) {
			CommonUtils.showShortToast(getActivity(), "不能添加更多的文件了");
			return;
		}
		attachList.add(attachBean);
		// Upload starts only for local files that are neither uploaded (12) nor uploading (11);
		// web-URL attachments are added as they are.
		if (!attachBean.isWebUrl() && attachBean.getFileState() != 12 && attachBean.getFileState() != 11) {
			upLoadFile(attachBean, "homework");
		}
		attachAdapter.setUrlList(attachList);
	}

	public void addAttach(String path, String fileType) {
		addAttach(new AttachBean(path, fileType));
	}

	/**
	 * Each path goes through the single add. With 8 attachments and 4 paths, two are added and two
	 * are dropped with a toast.
	 */
	public void addAttach(ArrayList<String> paths, String fileType) {
		for (String path : paths) {
			addAttach(new AttachBean(path, fileType));
		}
	}

	public void removeAttachment(AttachBean attachBean) {
		// Removal relies on AttachBean equality.
		attachList.remove(attachBean);
		attachAdapter.setUrlList(attachList);
	}

	/**
	 * 图片浏览中删除的附件（请求码18）
	 */
	private void removeAttachment(ArrayList<AttachBean> deleteList) {
		for (AttachBean attachBean : deleteList) {
			// Entries are located by CommonUtils.getAttachBeanIndex; a negative index, meaning not
			// found, is skipped.
			int index = CommonUtils.getAttachBeanIndex(attachList, attachBean);
			if (index >= 0) {
				attachList.remove(index);
			}
		}
		attachAdapter.setUrlList(attachList);
	}

	/**
	 * 重命名后的附件（请求码45）按UUID找到，只改描述
	 */
	private void modifyAttachment(AttachBean attachBean) {
		for (AttachBean tempBean : attachList) {
			// Matched by UUID, and only the description is copied over.
			if (tempBean.getUUid().equals(attachBean.getUUid())) {
				tempBean.setFileDes(attachBean.getFileDes());
			}
		}
		attachAdapter.setUrlList(attachList);
	}

	/**
	 * mode为true时显示编辑菜单（删除、复制、重命名），否则显示查看菜单
	 */
	public void popuMenuWindow(View view, AttachBean attachBean, boolean mode) {
		String[] popMenu;
		if (mode) {
			popMenu = getActivity().getResources().getStringArray(R.array.view_gallery_item_task_receipt_edit);
		} else {
			popMenu = getActivity().getResources().getStringArray(R.array.view_gallery_item_task_receipt_view);
		}
		PopuMenuWindow popuMenuWindow = new PopuMenuWindow(getActivity());
		popuMenuWindow.setListener(new PostHomeWorkAttachMenuListener(this, attachBean));
		popuMenuWindow.show(view, popMenu);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.post_homework_photo:
			if (attachList.size() >= MAX_ATTACH) {
				CommonUtils.showShortToast(getActivity(), "只能添加10个文件");
			} else {
				// Passes the number of free slots and the paths of images already attached; with 7
				// attachments at most 3 photos can be picked.
				mediaTools.cameraPhoto(MAX_ATTACH - attachList.size(), CommonUtils.getAttachImageFilePath(attachList));
			}
			break;
		case R.id.post_homework_camera:
			if (attachList.size() >= MAX_ATTACH) {
				CommonUtils.showShortToast(getActivity(), "只能添加10个文件");
			} else {
				mediaTools.cameraShooting();
			}
			break;
		case R.id.post_homework_audio:
			if (attachList.size() >= MAX_ATTACH) {
				CommonUtils.showShortToast(getActivity(), "只能添加10个文件");
			} else {
				// Recording limit in milliseconds: 30 × 60 × 1000 = 1,800,000, i.e. 30 minutes.
				mediaTools.recordAudio(30 * 60 * 1000);
			}
			break;
		case R.id.post_homework_paste:
			AttachBean clickBoard = ClassRoomApplication.getInstance().getClickBoard();
			if (clickBoard != null) {
				// Pasting goes through addAttach, so the cap and the upload rules apply; an
				// already uploaded clipboard bean is not uploaded again.
				addAttach(clickBoard);
			} else {
				CommonUtils.showShortToast(getActivity(), "请先长按页面中的附件,拷贝后再粘贴!");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 最后一行是“新增题目”，其余行打开该题修改
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row after the last topic is the add row; with 3 topics, position 3 adds a topic.
		if (position == itemList.size()) {
			addTopic();
		} else {
			// 有题目时作业一定已有id
			Bundle bundle = new Bundle();
			bundle.putString("id", taskId);
			bundle.putInt("topicType", NewTopicActivity.HomeWorkTopicType);
			bundle.putSerializable("TopicBean", itemList.get(position));
			openActivityForResult(NewTopicActivity.class, bundle, NewTopicActivity.ActivityResultCode);
		}
	}

	/**
	 * 作业还没有id时先存为草稿，界面保存成功后打开新增题目
	 */
	private void addTopic() {
		if (TextUtils.isEmpty(taskId)) {
			if (onPostHomeWorkListener != null) {
				// No task id yet: the host is asked to save a draft, and the topic editor is not
				// opened here.
				onPostHomeWorkListener.postHomeWorkContentFragment("1");
			}
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("id", taskId);
			bundle.putInt("topicType", NewTopicActivity.HomeWorkTopicType);
			openActivityForResult(NewTopicActivity.class, bundle, NewTopicActivity.ActivityResultCode);
		}
	}

	@Override
	public void OnQuestionnaireTopicDeleteClick(TopicBean topic) {
		// Deletion happens only after the user confirms; the dialog listener is given the topic.
		showCommitDialog(getActivity(), "提示", "是否删除该题目?", "确定", "取消",
				new PostHomeWorkTopicDialogListener(this, topic));
	}

	private void deleteTopic(String topicId) {
		if (deleteTopicControl == null) {
			deleteTopicControl = new DeleteTopicControl(getActivity(), this);
		}
		// The progress dialog is dismissed in onDeleteTopicFinish whatever the result.
		showProgressDialog("正在删除题目,请稍后...");
		deleteTopicControl.deleteHomeWorkTopic(topicId, getUserModule().getUserId(), taskId);
	}

	@Override
	public void onDeleteTopicFinish(String resultCode, String message) {
		dismissProgressDialog();
		if (resultCode.equals("0")) {
			// On success the topic list is reloaded from the server rather than removed locally.
			loadTopics();
		} else {
			CommonUtils.showShortToast(getActivity(), message);
		}
	}

	/**
	 * 按作业id重新查询作业详情，取其中的题目
	 */
	private void loadTopics() {
		if (publishTaskRequest == null) {
			publishTaskRequest = new GetPublishHomeWorkTask(getActivity(), this);
		}
		// The third argument is passed as an empty string.
		publishTaskRequest.getPublishTaskDetail(taskId, getUserModule().getUserId(), "");
	}

	@Override
	public void onGetPublishTaskFinish(String resultCode, String message, List<PublishTaskBean> taskList) {
		if (resultCode.equals("0")) {
			// Topics are taken from the first task returned; an empty or null list keeps the
			// current topics.
			if (taskList != null && taskList.size() > 0) {
				itemList = taskList.get(0).getItemList();
				topicAdapter.setTopicBeanList(itemList);
			}
		} else {
			CommonUtils.showShortToast(getActivity(), message);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled here: 18 removes attachments deleted in the viewer,
		// 45 applies a rename, and the topic editor's code reloads topics.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 18:
				if (data != null && data.getExtras() != null
						&& data.getExtras().containsKey("deletefilePathList")) {
					removeAttachment((ArrayList<AttachBean>) data.getExtras().getSerializable("deletefilePathList"));
				}
				break;
			case 45:
				if (data != null && data.getExtras() != null && data.getExtras().containsKey("AttachBean")) {
					modifyAttachment((AttachBean) data.getExtras().getSerializable("AttachBean"));
				}
				break;
			case NewTopicActivity.ActivityResultCode:
				loadTopics();
				break;
			default:
				break;
			}
		}
		// 拍照、相册、录音、录像的结果由mediaTools处理
		mediaTools.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onUpLoadStart(String path) {
		for (AttachBean tempBean : attachList) {
			// Every attachment whose local path matches is marked 10 (upload started).
			if (tempBean.getSdCardFileSDPath().equals(path)) {
				tempBean.setFileState(10);
			}
		}
		attachAdapter.notifyDataSetChanged();
	}

	@Override
	public void onUpLoadLoading(String path, long total, long current) {
		for (AttachBean tempBean : attachList) {
			if (tempBean.getSdCardFileSDPath().equals(path)) {
				tempBean.setFileState(11);
				// Progress is skipped while total is 0, avoiding a division by zero; current 512
				// of total 2048 gives 25.
				if (total != 0) {
					tempBean.setFileProgress((int) (current * 100.0f / total));
				}
			}
		}
		attachAdapter.notifyDataSetChanged();
	}

	/**
	 * 服务器没给地址按失败处理
	 */
	@Override
	public void onUpLoadSuccess(String path, String webPath) {
		for (AttachBean tempBean : attachList) {
			if (tempBean.getSdCardFileSDPath().equals(path)) {
				// An upload that returns an empty web path is treated as failed (13) and its URL
				// is cleared; otherwise it is marked 12 with the new URL.
				if (TextUtils.isEmpty(webPath)) {
					tempBean.setFileState(13);
					tempBean.setFileWebUrl("");
				} else {
					tempBean.setFileState(12);
					tempBean.setFileWebUrl(webPath);
				}
			}
		}
		attachAdapter.notifyDataSetChanged();
	}

	@Override
	public void onUpLoadFailure(String path) {
		for (AttachBean tempBean : attachList) {
			if (tempBean.getSdCardFileSDPath().equals(path)) {
				tempBean.setFileState(13);
			}
		}
		attachAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadStart(String fileUrl) {
		setDownLoadState(fileUrl, 1);
	}

	@Override
	public void onDownLoadLoading(String fileUrl, long fileSize, long downLoadSize, long speed) {
		for (AttachBean tempBean : attachList) {
			// Downloads are matched by web URL; state 2 means in progress, with progress computed
			// the same way as for uploads.
			if (tempBean.getFileWebUrl().equals(fileUrl)) {
				tempBean.setFileState(2);
				if (fileSize != 0) {
					tempBean.setFileProgress((int) (downLoadSize * 100.0f / fileSize));
				}
			}
		}
		attachAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadStop(String fileUrl) {
		setDownLoadState(fileUrl, 3);
	}

	@Override
	public void onDownLoadSuccess(String fileUrl) {
		setDownLoadState(fileUrl, 4);
	}

	@Override
	public void onDownLoadFinish(String fileUrl) {
		setDownLoadState(fileUrl, 5);
	}

	@Override
	public void onDownLoadFailure(String fileUrl, String reason) {
		setDownLoadState(fileUrl, 6);
	}

	/**
	 * Shared by the download callbacks: start 1, stop 3, success 4, finish 5, failure 6.
	 */
	private void setDownLoadState(String fileUrl, int state) {
		for (AttachBean tempBean : attachList) {
			if (tempBean.getFileWebUrl().equals(fileUrl)) {
				tempBean.setFileState(state);
			}
		}
		attachAdapter.notifyDataSetChanged();
	}

	@Override
	public void fragmentVisiable() {

	}

	@Override
	public void fragmentInVisiable() {

	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void releaseResources() {
		// Cancels both server requests, drops them so they are recreated on next use, and stops
		// any audio that is playing.
		if (publishTaskRequest != null) {
			publishTaskRequest.cancelEntry();
			publishTaskRequest = null;
		}
		if (deleteTopicControl != null) {
			deleteTopicControl.cancelEntry();
			deleteTopicControl = null;
		}
		if (audioPlayer != null) {
			audioPlayer.stopPlayAudio();
		}
	}

	/**
	 * 作业内容界面请界面发送作业；iscommit："0"发布，"1"存为草稿
	 */
	public interface OnPostHomeWorkListener {
		public void postHomeWorkContentFragment(String iscommit);
	}
}
