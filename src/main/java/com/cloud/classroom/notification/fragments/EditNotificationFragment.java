/*
 * Edits a notification with a title, content, receivers and up to ten attachments, then sends it.
 * onCreateView builds the views and the grid adapter in initView, then setViewListener creates the
 * media tools and wires their photo, video and audio results to listener classes that feed
 * addAttach. Each local attachment is uploaded as soon as it is added, and the UpLoadFileListener
 * callbacks move its bean in attachList through states 10, 11, 12 and 13, which the grid adapter
 * displays. Receivers come back through onActivityResult. sendNotification checks the form and the
 * attachment states, then hands the joined URLs to CommitNotification, whose onFinish closes the
 * host activity on success.
 */
package com.cloud.classroom.notification.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.AttachmentGridAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.entry.CommitNotification;
import com.cloud.classroom.ui.MyGridView;
import com.cloud.classroom.ui.PlayAudioRecordBottomBoardControl;
import com.cloud.classroom.ui.PopuMenuWindow;
import com.cloud.classroom.upload.UpLoadFileListener;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.RichMediaToolsUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.NotificationGalleryPhotoListener;
import unnamed.NotificationTakePhotoListener;
import unnamed.NotificationRecordAudioListener;
import unnamed.NotificationRecordVideoListener;
import unnamed.NotificationAttachBeanClickListener;
import unnamed.NotificationPopuMenuItemClickListener;
import unnamed.NotificationDialogCloseListener;
import unnamed.NotificationDialogItemClickListener;

public class EditNotificationFragment extends BaseFragment implements
		View.OnClickListener, CommitNotification.CommitNotificationListener,
		UpLoadFileListener {

	private TextView receiverText;
	private LinearLayout receiverLayout;
	private EditText titleEdit;
	private EditText contentEdit;
	private Button sendButton;
	private ImageView cameraPhotoView;
	private ImageView cameraShootingView;
	private ImageView recordAudioView;
	private ImageView clickBoardView;
	private LinearLayout attachLayout;
	private MyGridView attachGrid;
	/**
	 * Request code for the receiver picker. onActivityResult reads ReceiverIds and ReceiverNames
	 * from its result.
	 */
	public static final int RECEIVER_SELECT_REQUEST = 101;
	private TextView cameraShootingText;
	private RichMediaToolsUtils richMediaTools;
	private AttachmentGridAdapter attachmentAdapter;
	/**
	 * Holds every attachment in display order. The adapter is given this list and beans are
	 * changed in place, so upload callbacks only need notifyDataSetChanged.
	 */
	private List<AttachBean> attachList = new ArrayList<AttachBean>();
	private PlayAudioRecordBottomBoardControl.OnAttachAudioClickListener attachAudioClickListener;
	/**
	 * Stays null until a receiver result arrives. sendNotification refuses to send while it is
	 * null or empty.
	 */
	private String receiverIds;
	private String receiverNames;
	private CommitNotification commitNotification;

	// Accessors used by the listener classes of this fragment.
	public static PlayAudioRecordBottomBoardControl.OnAttachAudioClickListener getAttachAudioClickListener(
			EditNotificationFragment fragment) {
		return fragment.attachAudioClickListener;
	}

	/**
	 * Runs the inherited upLoadFile on behalf of a listener class outside this fragment.
	 */
	public static void uploadAttach(EditNotificationFragment fragment,
			AttachBean attachBean, String uploadType) {
		fragment.upLoadFile(attachBean, uploadType);
	}

	public static void openForResult(EditNotificationFragment fragment,
			Class activityClass, Bundle bundle, int requestCode) {
		fragment.openActivityForResult(activityClass, bundle, requestCode);
	}

	public static void downloadAttach(EditNotificationFragment fragment,
			String url, String savePath, String fileName) {
		fragment.downLoadFile(url, savePath, fileName);
	}

	@Override
	public void fragmentInVisiable() {

	}

	@Override
	public void fragmentVisiable() {

	}

	public void addAttach(AttachBean attachBean) {
		// The bean is added before its upload starts, so the upload callbacks can find it by its
		// SD-card path.
		this.attachList.add(attachBean);
		// Web-URL beans are not uploaded, and neither are beans in state 11 (set while uploading)
		// or 12 (set after a successful upload). Any other local bean is uploaded as "homework".
		if (!attachBean.isWebUrl())
			if ((attachBean.getFileState() != 12)
					&& (attachBean.getFileState() != 11)) {
				upLoadFile(attachBean, "homework");
			}
		this.attachmentAdapter.setUrlList(this.attachList);
	}

	/**
	 * Wraps one path in a list so it takes the same upload route as a batch.
	 */
	public void addAttach(String mediaPath, String mediaType) {
		ArrayList<String> mediaPathList = new ArrayList<String>();
		mediaPathList.add(mediaPath);
		addAttach(mediaPathList, mediaType);
	}

	public void addAttach(ArrayList<String> mediaPathList, String mediaType) {
		uploadAttachList(mediaPathList, mediaType);
		this.attachmentAdapter.setUrlList(this.attachList);
	}

	public void attachBeanAlertDialog(AttachBean attachBean, boolean isLocalFile) {
		String[] actionArray = null;
		String title = "";
		// Local and remote attachments offer different action lists, taken from two string arrays.
		if (isLocalFile) {
			actionArray = this.getActivity().getResources()
					.getStringArray(R.array.file_view_select1);
		} else {
			actionArray = this.getActivity().getResources()
					.getStringArray(R.array.file_view_select2);
		}
		title = CommonUtils.nullToString(attachBean.getFileDes());
		// With no description, the title falls back to the picture label for type "image" and to
		// the audio label for every other type.
		if (title.equals("")) {
			if (attachBean.getFileType().equals("image")) {
				title = "图片";
			} else {
				title = "音频";
			}
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
		builder.setTitle(title);
		builder.setItems(actionArray, new NotificationDialogItemClickListener(
				this, isLocalFile, attachBean));
		builder.create().show();
	}

	public void commitNotification(String userId, String title,
			String content, String receiverIds, String attachUrls) {
		// The sender is created on first use and reused for later sends, with this fragment as its
		// callback.
		if (this.commitNotification == null) {
			this.commitNotification = new CommitNotification(this.getActivity(),
					this);
		}

		this.commitNotification.sendNotification(userId, title, content,
				receiverIds, attachUrls);
	}

	public static EditNotificationFragment newInstance() {
		EditNotificationFragment editNotificationFragment = new EditNotificationFragment();
		Bundle args = new Bundle();
		editNotificationFragment.setArguments(args);
		return editNotificationFragment;
	}

	public void initView(View view) {
		this.receiverLayout = (LinearLayout) view
				.findViewById(R.id.select_notification_receiver_id);
		this.receiverText = (TextView) view
				.findViewById(R.id.notification_receiver_text_id);
		this.titleEdit = (EditText) view
				.findViewById(R.id.edit_notification_title_id);
		this.contentEdit = (EditText) view
				.findViewById(R.id.edit_notification_content_id);
		this.cameraPhotoView = (ImageView) view
				.findViewById(R.id.camera_photo_id);
		this.cameraShootingView = (ImageView) view
				.findViewById(R.id.camera_shooting_id);
		this.recordAudioView = (ImageView) view
				.findViewById(R.id.record_audio_id);
		this.cameraShootingText = (TextView) view
				.findViewById(R.id.camera_shooting_name);
		this.sendButton = (Button) view.findViewById(R.id.send_notification_id);
		this.cameraShootingText.setVisibility(View.VISIBLE);

		this.clickBoardView = (ImageView) view
				.findViewById(R.id.click_board_id);
		this.attachLayout = (LinearLayout) view
				.findViewById(R.id.add_attach_layout_id);

		this.receiverLayout.setOnClickListener(this);
		this.sendButton.setOnClickListener(this);
		this.cameraShootingView.setOnClickListener(this);
		this.cameraPhotoView.setOnClickListener(this);
		this.recordAudioView.setOnClickListener(this);
		this.clickBoardView.setOnClickListener(this);

		this.attachGrid = ((MyGridView) view
				.findViewById(R.id.edit_attachments_gridview));
		// The adapter must exist before setViewListener runs, because that method registers the
		// attachment click listener on it.
		this.attachmentAdapter = new AttachmentGridAdapter(this.getActivity(),
				false, R.drawable.add_homework_selector, "homeWork");
		this.attachGrid.setAdapter(this.attachmentAdapter);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results update receivers or attachments.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case RECEIVER_SELECT_REQUEST: {
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						if (bundle.containsKey("ReceiverIds")
								&& bundle.containsKey("ReceiverNames")) {
							this.receiverIds = bundle.getString("ReceiverIds");
							this.receiverNames = bundle
									.getString("ReceiverNames");
							this.receiverText.setText(this.receiverNames);
						}
					}
				}
				break;
			}
			// Attachment preview returns the attachments deleted there
			case 18: {
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						if (bundle.containsKey("deletefilePathList")) {
							// The cast to ArrayList selects the list overload of removeAttachment.
							// The list arrives through the bundle as a Serializable.
							List<AttachBean> remainAttachList = (List<AttachBean>) bundle
									.getSerializable("deletefilePathList");
							removeAttachment((ArrayList<AttachBean>) remainAttachList);
						}
					}
				}
				break;
			}
			}
		}
		// The media tools see every result, including cancelled ones and the codes handled above.
		this.richMediaTools.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		ClassRoomApplication classRoomApplication = null;
		AttachBean attachBean = null;
		switch (viewId) {
		case R.id.send_notification_id: {
			sendNotification();
			break;
		}
		case R.id.camera_photo_id: {
			// Photos may fill the remaining slots: with 3 attachments, up to 7 can be picked. The
			// paths of images already attached are passed along as a filter list.
			if (this.attachList.size() >= 10) {
				CommonUtils.showShortToast(this.getActivity(), "只能添加10个文件");
			} else {
				int maxSelectSize = 10 - this.attachList.size();
				ArrayList<String> filterList = CommonUtils
						.getAttachImageFilePath(this.attachList);
				this.richMediaTools.cameraPhoto(maxSelectSize, filterList);
			}
			break;
		}
		case R.id.camera_shooting_id: {
			this.richMediaTools.cameraShooting();
			break;
		}
		case R.id.record_audio_id: {
			// Audio, like photos and the clipboard, is refused once ten attachments exist.
			if (this.attachList.size() >= 10) {
				CommonUtils.showShortToast(this.getActivity(), "只能添加10个文件");
			} else {
				this.richMediaTools.recordAudio(10 * 60000);
			}
			break;
		}
		case R.id.click_board_id: {
			if (this.attachList.size() >= 10) {
				CommonUtils.showShortToast(this.getActivity(), "只能添加10个文件");
			} else {
				classRoomApplication = ClassRoomApplication.getInstance();
				// The bean comes from the application object. Null means nothing was copied, and
				// the user is told to copy an attachment first.
				attachBean = classRoomApplication.getClickBoard();
				if (attachBean != null) {
					addAttach(attachBean);
				} else {
					CommonUtils.showShortToast(this.getActivity(),
							"请先长按页面中的附件,拷贝后再粘贴!");
				}
			}
			break;
		}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.edit_notification_view, container, false);
		// initView must run before setViewListener, which uses the adapter built in initView.
		this.registBaseReceiver(null, false, true);
		this.initView(view);
		this.setViewListener();
		return view;
	}

	@Override
	public void onFinish(String result, String des) {
		this.dismissProgressDialog();
		CommonUtils.showShortToast(this.getActivity(), des);
		// The server message is shown on every result. Only "0" sets RESULT_OK and closes the host
		// activity.
		if (result.equals("0")) {
			this.getActivity().setResult(Activity.RESULT_OK);
			this.getActivity().finish();
		}
	}

	@Override
	public void onReceiver(Intent data) {

	}

	@Override
	public void onUpLoadFailure(String mediaPath) {
		// Upload callbacks match beans by SD-card path and stop at the first match, so only one
		// bean per path changes state.
		for (AttachBean bean : this.attachList) {
			if (bean.getSdCardFileSDPath().equals(mediaPath)) {
				bean.setFileState(13);
				this.attachmentAdapter.notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public void onUpLoadLoading(String mediaPath, long total, long current) {
		for (AttachBean bean : this.attachList) {
			if (bean.getSdCardFileSDPath().equals(mediaPath)) {
				bean.setFileState(11);
				// Progress is a percentage of total: current 500 of total 2000 gives 25. A zero
				// total skips the division, so state 11 is set but the grid is not refreshed.
				if (total != 0) {
					int speed = (int) (current * 100.0F / total);
					bean.setFileProgress(speed);
					this.attachmentAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}

	@Override
	public void onUpLoadStart(String mediaPath) {
		for (AttachBean bean : this.attachList) {
			if (bean.getSdCardFileSDPath().equals(mediaPath)) {
				bean.setFileState(10);
				this.attachmentAdapter.notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public void onUpLoadSuccess(String mediaPath, String webUrl) {
		// Both outcomes, a usable URL and an empty one, are handled in setUpLoadFileResult.
		this.setUpLoadFileResult(mediaPath, webUrl);
	}

	/**
	 * Offers the same local or remote actions as attachBeanAlertDialog, but as a popup anchored at
	 * the given view.
	 */
	public void popuMenuWindow(View view, AttachBean attachBean, boolean isLocal) {
		String[] actionArray = null;
		if (isLocal) {
			actionArray = this.getActivity().getResources()
					.getStringArray(R.array.file_view_select1);
		} else {
			actionArray = this.getActivity().getResources()
					.getStringArray(R.array.file_view_select2);
		}
		PopuMenuWindow menuWindow = new PopuMenuWindow(this.getActivity());
		menuWindow.setListener(new NotificationPopuMenuItemClickListener(this,
				isLocal, attachBean));
		menuWindow.show(view, actionArray);
	}

	@Override
	public void releaseResources() {

	}

	public void removeAttachment(AttachBean attachBean) {
		// List.remove uses equals, so only the first equal bean is removed.
		this.attachList.remove(attachBean);
		this.attachmentAdapter.setUrlList(this.attachList);
	}

	/**
	 * Beans are located by CommonUtils.getAttachBeanIndex and removed by index, one per entry. The
	 * adapter gets the new list whenever it exists, even when no attachments remain.
	 */
	protected void removeAttachment(ArrayList<AttachBean> delAttachList) {
		int index = -1;
		for (AttachBean attachBean : delAttachList) {
			// The index is looked up afresh on each pass because every removal shifts the later
			// entries.
			index = CommonUtils.getAttachBeanIndex(this.attachList, attachBean);
			this.attachList.remove(index);
		}
		if (this.attachmentAdapter != null) {
			this.attachmentAdapter.setUrlList(this.attachList);
		}
	}

	public void sendNotification() {
		// Text is trimmed, so a title or content of only whitespace counts as empty. Only the
		// first failing check is reported.
		String title = titleEdit.getText().toString().trim();
		String content = contentEdit.getText().toString().trim();
		if (title.equals("")) {
			CommonUtils.showShortToast(this.getActivity(), "通知标题不能为空");
		} else if (content.equals("")) {
			CommonUtils.showShortToast(this.getActivity(), "通知内容不能为空");
		} else if (receiverIds == null || receiverIds.equals("")) {
			CommonUtils.showShortToast(this.getActivity(), "没有选择收件人");
		} else if (this.attachList.size() > 0
				&& CommonUtils.hasAttachNotCommit(this.attachList)) {
			showAttachNotCommitDialog(this.getActivity());
		} else {
			String attachUrls = CommonUtils.getAttachCommitUrls(this.attachList);
			// The progress dialog opened here is closed in onFinish.
			this.showProgressDialog("正在发送通知,请稍后...");
			String userId = this.getUserModule().getUserId();
			commitNotification(userId, title, content, this.receiverIds,
					attachUrls);
		}
	}

	public void setOnAttachAudioClickListener(
			PlayAudioRecordBottomBoardControl.OnAttachAudioClickListener attachAudioClickListener) {
		this.attachAudioClickListener = attachAudioClickListener;
	}

	public void setUpLoadFileResult(String mediaPath, String webUrl) {
		boolean flag = false;
		for (AttachBean bean : this.attachList) {
			// Unlike the other upload callbacks, this loop updates every bean with the matching
			// path. A non-empty URL marks the bean 12 and stores the URL; a null or empty URL
			// marks it 13 and clears the URL.
			if (bean.getSdCardFileSDPath().equals(mediaPath)) {
				flag = true;
				if ((webUrl != null) && (!webUrl.equals(""))) {
					bean.setFileState(12);
					bean.setFileWebUrl(webUrl);
				} else {
					bean.setFileState(13);
					bean.setFileWebUrl("");
				}
			}
		}
		// The layout and grid are refreshed only when some bean matched mediaPath.
		if (flag) {
			if (this.attachList != null) {
				this.attachLayout.setVisibility(View.VISIBLE);
			} else {
				this.attachLayout.setVisibility(View.GONE);
			}
			this.attachmentAdapter.notifyDataSetChanged();
		}
	}

	public void setViewListener() {
		// Both picked and taken photos are compressed before they reach the listeners.
		this.richMediaTools = new RichMediaToolsUtils(this.getActivity());
		this.richMediaTools.compressGetPhotoImage(true);
		this.richMediaTools.compressTakePhotoImage(true);
		this.richMediaTools
				.setOnGetPhotoListener(new NotificationGalleryPhotoListener(this));
		this.richMediaTools
				.setOnTakePhotoListener(new NotificationTakePhotoListener(this));
		this.richMediaTools
				.setOnRecordAudioListener(new NotificationRecordAudioListener(this));
		this.richMediaTools
				.setOnRecordVideoListener(new NotificationRecordVideoListener(this));
		this.attachmentAdapter
				.setOnAttachBeanClickListener(new NotificationAttachBeanClickListener(
						this));
	}

	public void showAttachNotCommitDialog(Context context) {
		this.showCommitDialog(this.getActivity(), "提示",
				"您还有附件尚未提交成功，请先处理这些未提交的附件!", "确认",
				new NotificationDialogCloseListener(this));
	}

	/**
	 * Each new bean is marked with state 11 and added before its upload starts. The grid is
	 * refreshed once, after the whole batch.
	 */
	public void uploadAttachList(ArrayList<String> mediaPathList, String mediaType) {
		AttachBean attachBean = null;
		for (String mediaPath : mediaPathList) {
			attachBean = new AttachBean(mediaPath, mediaType);
			attachBean.setFileState(11);
			this.attachList.add(attachBean);
			this.upLoadFile(attachBean, "homework");
		}
		this.attachmentAdapter.setUrlList(this.attachList);
	}
}
