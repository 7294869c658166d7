/*
 * Shows one student's homework as a text field plus a horizontal attachment grid, and lets the
 * student add, upload, view and submit that work. The task type decides the layout: types 0 and 1
 * show the text and attachment area, while types 2 (objective) and 3 (spoken evaluation) show a
 * single action button that starts an answering activity. Arguments written by newInstance are
 * read in onCreate, and onCreateView builds the views before showStudentContent fills them and
 * chooses edit or read-only mode from the user type and homework status. Upload and download
 * callbacks find the matching entries in attachList, change their numeric state and refresh the
 * shared adapter. onStudentCommitHomeWork checks the answer for the task type and passes
 * everything to the host activity, which must implement OnStudentHomeWorkListener.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.BrowseImageFileActivity;
import com.cloud.classroom.IflytekSpeechActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.activity.homework.HomeWorkConfig;
import com.cloud.classroom.activity.homework.HomeWorkDoObjectiveActivity;
import com.cloud.classroom.adapter.AttachmentGridAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.bean.PublishTaskBean;
import com.cloud.classroom.bean.StudentHomeWorkInfo;
import com.cloud.classroom.bean.TopicBean.TopicResult;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.download.DownLoadFileListener;
import com.cloud.classroom.ui.AttachBeanGridLayout.OnAttachBeanClickListener;
import com.cloud.classroom.ui.MyGridView;
import com.cloud.classroom.ui.PlayAudioRecordBottomBoardControl.OnAttachAudioClickListener;
import com.cloud.classroom.ui.PopuMenuWindow;
import com.cloud.classroom.upload.UpLoadFileListener;
import com.cloud.classroom.util.fileutil.IntentBuilder;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.RichMediaToolsUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import unnamed.StudentHomeWorkAttachMenuListener;
import unnamed.StudentHomeWorkPhotoListener;
import unnamed.StudentHomeWorkRecordAudioListener;
import unnamed.StudentHomeWorkRecordVideoListener;
import unnamed.StudentHomeWorkTakePhotoListener;

public class StudentHomeWorkFragment extends BaseFragment implements View.OnClickListener, DownLoadFileListener, OnAttachBeanClickListener, UpLoadFileListener  {
	private ImageView audioButton;
	private ImageView photoButton;
	private EditText textEdit;
	private EditText textDisplay;
	private OnAttachAudioClickListener attachAudioListener;
	private RichMediaToolsUtils mediaTools;
	private LinearLayout attachContainer;
	private AttachmentGridAdapter attachAdapter;
	private MyGridView attachGrid;
	private Button actionButton;
	private ImageView cameraButton;
	private ImageView pasteButton;
	private LinearLayout submitLayout;
	private RelativeLayout doTaskLayout;
	private OnStudentHomeWorkListener listener;
	private LinearLayout attachButtons;
	private HomeWorkDetailBean homeWorkDetail;
	private StudentHomeWorkInfo studentInfo;
	private View attachArea;
	private TextView titleView;
	/**
	 * Stays -1 until onCreate reads it from the arguments. A long press shows the read-only menu
	 * when it is 1, the deletable menu when it is 0, and no menu for any other value.
	 */
	private int editState = -1;
	private PublishTaskBean publishTask;
	/**
	 * showStudentContent replaces this with the detail bean's own list, so later additions and
	 * removals change that bean's list directly.
	 */
	private List<AttachBean> attachList = new ArrayList<AttachBean>();
	/**
	 * 传递过来的该作业的题目对象
	 */
	private ArrayList<TopicResult> topicResults = new ArrayList<TopicResult>();
	/**
	 * -1 means no spoken-evaluation result has come back yet, and onStudentCommitHomeWork refuses
	 * a type-3 submission while it is -1. Request code 31 sets it.
	 */
	private int score = -1;
	/**
	 * When true, showStudentContent forces read-only mode whatever the user type.
	 */
	private boolean fromShare = false;
	
	/**
	 * Builds a grid with one column per attachment, so every item sits on one row. The total width
	 * is cells plus gaps: 3 cells of 100px at a density where 10dp is 20px gives 300 + 2×20 =
	 * 340px.
	 */
	private MyGridView createAttachGrid(int length,int width){
		int attachGridWidth = length * width + (length -1) * CommonUtils.dip2px(getActivity(), 10);
		MyGridView attachGrid = new MyGridView(getActivity());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(attachGridWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		attachGrid.setLayoutParams(params);
		attachGrid.setColumnWidth(width);
		attachGrid.setHorizontalSpacing(CommonUtils.dip2px(getActivity(), 10));
		attachGrid.setStretchMode(GridView.NO_STRETCH);
		attachGrid.setNumColumns(length);
		return attachGrid;
	}
	
	private void initViews(View view){
		titleView = (TextView) view.findViewById(R.id.textview_studenthomework_head_title);
		attachArea = view.findViewById(R.id.id_studenthomework_attach_area);
		actionButton = (Button) view.findViewById(R.id.btn_studenthomework_action);
		actionButton.setOnClickListener(this);
		
		doTaskLayout = (RelativeLayout) view.findViewById(R.id.id_studenthomework_student_do_task_layout);
		submitLayout = (LinearLayout) view.findViewById(R.id.detailslayout);
		attachButtons = (LinearLayout) view.findViewById(R.id.id_studenthomework_attach_buttons);
		textEdit = (EditText) view.findViewById(R.id.et_studenthomework_content_top);
		textDisplay = (EditText) view.findViewById(R.id.et_studenthomework_content_bottom);
		audioButton = (ImageView) view.findViewById(R.id.iv_studenthomework_audio);
		cameraButton = (ImageView) view.findViewById(R.id.iv_studenthomework_camera);
		photoButton = (ImageView) view.findViewById(R.id.iv_studenthomework_cut);
		pasteButton = (ImageView) view.findViewById(R.id.iv_studenthomework_paste);
		cameraButton.setOnClickListener(this);
		pasteButton.setOnClickListener(this);
		audioButton.setOnClickListener(this);
		photoButton.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		attachContainer = (LinearLayout) view.findViewById(R.id.id_studenthomework_attach_grid_container);
		// One adapter is built here and reused by every grid that refreshAttachments creates
		// later.
		attachAdapter = new AttachmentGridAdapter(getActivity(), false, R.drawable.common_pic_default, "homeWork");
		attachAdapter.setShowFileName(true);
		mediaTools = new RichMediaToolsUtils(getActivity());
		// The media tool sends picked, shot and recorded files back through these listeners, and
		// each one is given this fragment.
		mediaTools.setOnGetPhotoListener(new StudentHomeWorkPhotoListener(this));
		mediaTools.setOnTakePhotoListener(new StudentHomeWorkTakePhotoListener(this));
		mediaTools.setOnRecordAudioListener(new StudentHomeWorkRecordAudioListener(this));
		mediaTools.setOnRecordVideoListener(new StudentHomeWorkRecordVideoListener(this));
	}
	
	/**
	 * Passes straight through to the fragment's openActivityForResult with the caller's class,
	 * bundle and request code.
	 */
	public static void startActivityFor(StudentHomeWorkFragment fragment,Class pClass,Bundle bundle, int resuqestyCode){
		fragment.openActivityForResult(pClass, bundle, resuqestyCode);
	}
	
	/**
	 * Each call removes the previous grid and builds a new one sized to the current count, because
	 * the column count and width are fixed when the grid is made. With an empty list the method
	 * changes nothing.
	 */
	private void refreshAttachments(List<AttachBean> aAttachList){
		if (aAttachList.size() != 0) {
			if (attachGrid != null) {
				attachArea.setVisibility(View.GONE);
				attachContainer.removeView(attachGrid);
			}
			attachContainer.setVisibility(View.VISIBLE);
			attachArea.setVisibility(View.VISIBLE);
			int width = getResources().getDimensionPixelSize(R.dimen.attachgird_cell_width1);
			// The width is the count times the cell width plus the gaps, as computed in
			// createAttachGrid.
			attachGrid = createAttachGrid(aAttachList.size(), width);
			attachContainer.addView(attachGrid);
			attachGrid.setAdapter(attachAdapter);
			attachAdapter.setOnAttachBeanClickListener(this);
			attachAdapter.setUrlList(aAttachList);
		}
	}
	
	/**
	 * Only the detail bean, the share flag and the edit state are always stored. A null task or
	 * student info is left out, and onCreate then leaves that field null.
	 */
	public static StudentHomeWorkFragment newInstance(HomeWorkDetailBean aHomeWorkDetail,PublishTaskBean aPublishTask,StudentHomeWorkInfo aStudentInfo, int anEditState, boolean fromShare){
		StudentHomeWorkFragment fragment = new StudentHomeWorkFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("HomeWorkDetailBean", aHomeWorkDetail);
		if (aPublishTask != null) {
			bundle.putSerializable("PublishTaskBean", aPublishTask);
		}
		if (aStudentInfo != null) {
			bundle.putSerializable("StudentHomeWorkInfo", aStudentInfo);
		}
		bundle.putBoolean("fromShare", fromShare);
		bundle.putInt("EditState", anEditState);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	/**
	 * 添加一个附件
	 * @param aAttach
	 */
	public void addAttach(AttachBean aAttach) {
		// The cap is 10 attachments. This branch is only entered while the size is under 10.
		if (attachList.size() < 10) {
			// A second attachment with the same local path is still added as its own entry. Without
			// a web URL of its own it inherits the one already known for that path.
			for (AttachBean attachBean : attachList) {
				if (TextUtils.isEmpty(aAttach.getFileWebUrl()) && attachBean.getSdCardFileSDPath().equals(aAttach.getSdCardFileSDPath())) {
					aAttach.setFileWebUrl(attachBean.getFileWebUrl());
					break;
				}
			}
			attachList.add(aAttach);
			// State 11 (uploading) and 12 (uploaded) come from the upload callbacks below. A local
			// file already in either state is not sent again, and neither is the already-uploaded
			// audio built for request 31.
			if(!aAttach.isWebUrl() && (aAttach.getFileState() != 12)&& (aAttach.getFileState() != 11)){
				upLoadFile(aAttach, "homework");
			}
			refreshAttachments(attachList);
		}else {
			CommonUtils.showShortToast(getActivity(), "不能添加更多的文件了");
		}
		
	} 
	
	public void addAttach(String aFileSDPath, String aFileWebUrl) {
		AttachBean attach = new AttachBean(aFileSDPath, aFileWebUrl);
		addAttach(attach);
	}
	
	/**
	 * 添加附件列表
	 */
	public void addAttach(ArrayList<String> aFileSDPathList, String aFileWebUrl) {
		for (String aFileSDPath : aFileSDPathList) {
			AttachBean attach = new AttachBean(aFileSDPath, aFileWebUrl);
			addAttach(attach);
		}
	}
	
	/**
	 * 1 is read-only: the editable text is hidden, the display copy is shown and the attach
	 * buttons are hidden. 0 is the reverse. Any other value leaves the views unchanged.
	 */
	public void changeMode(int aMode){
		if (aMode == 1) {
			textEdit.setVisibility(View.GONE);
			textDisplay.setVisibility(View.VISIBLE);
			setAttachmentVisibility(View.GONE);
			attachAdapter.notifyDataSetChanged();
		}else if (aMode == 0) {
			textEdit.setVisibility(View.VISIBLE);
			textDisplay.setVisibility(View.GONE);
			setAttachmentVisibility(View.VISIBLE);
			attachAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Returns true as soon as any result has empty selection ids. An empty list returns false,
	 * which is why onStudentCommitHomeWork checks the size first.
	 */
	public boolean checkTopicRsult(ArrayList<TopicResult> aTopicResults){
		boolean haveEmpty = false;
		for (TopicResult topicResult : aTopicResults) {
			if (TextUtils.isEmpty(topicResult.getSelectionIds())) {
				haveEmpty = true;
			}
		}
		return haveEmpty;
	}
	
	@Override
	public void fragmentInVisiable() {
		
	}

	@Override
	public void fragmentVisiable() {
		
	}

	public List<AttachBean> getAttachList() {
		return attachList;
	}


	
	/**
	 * 修改附件
	 * @param aAttachBean
	 */
	protected void modifiyAttachment(AttachBean aAttachBean){
		// Matching is by UUID, and only the description is copied onto every matching entry.
		for (AttachBean attachBean : attachList) {
			if (attachBean.getUUid().equals(aAttachBean.getUUid())) {
				attachBean.setFileDes(aAttachBean.getFileDes());
			}
		}
		if (attachList.size() > 0) {
			refreshAttachments(attachList);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored completely, including by the media tool below.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// 45 returns an attachment whose description was edited.
			case 45:
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null && bundle.containsKey("AttachBean")) {
						AttachBean attach = (AttachBean)bundle.getSerializable("AttachBean");
						modifiyAttachment(attach);
					}
				}
				break;
			// 18 is the request code onImgaeAttachBean uses to open the image browser. That
			// browser returns the attachments the user deleted.
			case 18:
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null && bundle.containsKey("deletefilePathList")) {
						@SuppressWarnings("unchecked")
						ArrayList<AttachBean> filePathList = (ArrayList<AttachBean>)bundle.getSerializable("deletefilePathList");
						removeAttachment(filePathList);
					}
				}
				break;
			// 31 comes back from the spoken-evaluation activity. The answer audio arrives as a URL
			// that is already uploaded, and saving the score makes the task ready to submit.
			case 31:{//返回答案
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					String url = bundle.getString("resultFileUrl");
					int resultScore = bundle.getInt("score");
					if (!TextUtils.isEmpty(url)) {
						AttachBean attach = new AttachBean("", "sound");
						attach.setFileWebUrl(url);
						attach.setFileState(12);//代表已经上传成功
						addAttach(attach);
						score = resultScore;
						actionButton.setText("答题完毕");
					}
				}
			}
				break;
			// 33 comes back from the objective-answer activity with the chosen selections, which
			// replace the stored ones.
			case 33:
				Bundle bundle = data.getExtras();
				if (bundle != null && bundle.containsKey("TopicResultList")) {
					topicResults = (ArrayList<TopicResult>)bundle.getSerializable("TopicResultList");
					actionButton.setText("答题完毕");
				}
				break;
			default:
				break;
			}
			// Every OK result is also passed to the media tool, so the request codes for photo,
			// camera and recording results are handled there.
			mediaTools.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	
	@Override
	public void onAttach(Activity anActivity) {
		super.onAttach(anActivity);
		try {
			// A host that does not implement the listener fails here with a ClassCastException
			// that names the activity.
			listener = (OnStudentHomeWorkListener)anActivity;
		} catch (Exception e) {
			throw new ClassCastException(anActivity.toString() + " must implement OnStudentHomeWorkListener");
		}
	}
	
	@Override
	public void onAttachItemLongClick(View view, AttachBean aAttach) {
		if (editState == 1) {
			popuMenuWindow(view, aAttach,false);
		}else if (editState == 0) {
			popuMenuWindow(view, aAttach,true);
		}
		
	}

	@Override
	public void onAudioAttachBean(List<AttachBean> aAttachList,
			AttachBean aAttachBean) {
		// A web audio file goes to the playback listener if one is set. A local one is uploaded
		// again, which also acts as a retry after a failed upload.
		if (aAttachBean.isWebUrl()) {
			if (attachAudioListener != null) {
				attachAudioListener.onAttachAucio(aAttachBean);
			}
		}else {
			//本地文件，上传文件
			upLoadFile(aAttachBean, "homework");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_studenthomework_audio:
			if (attachList.size() < 10) {
				// The limit passed is 30 × 60 × 1000 = 1,800,000 ms, which is 30 minutes.
				mediaTools.recordAudio(30 * 60 * 1000);
			}else {
				CommonUtils.showShortToast(getActivity(), "只能添加10个文件");
			}
			break;
		case R.id.iv_studenthomework_camera:
			// Unlike audio and photo, the camera path checks no limit here, but addAttach still
			// rejects an eleventh file.
			mediaTools.cameraShooting();
			break;
		case R.id.iv_studenthomework_cut:
			// At 10 or more attachments the limit message is shown instead of the picker.
			if (attachList.size() >= 10) {
				CommonUtils.showShortToast(getActivity(), "只能添加10个文件");
			}else {
				// Lets the picker choose only the free slots. With 7 attachments, up to 3 can be
				// picked.
				int cameraCount = 10 - attachList.size();
				mediaTools.cameraPhoto(cameraCount, CommonUtils.getAttachImageFilePath(attachList));
			}
			break;
		case R.id.iv_studenthomework_paste:
			// The clipboard is application-wide, so an attachment copied on another page can be
			// pasted here.
			AttachBean clickBoard = ClassRoomApplication.getInstance().getClickBoard();
			if (clickBoard == null) {
				CommonUtils.showShortToast(getActivity(), "请先长按页面中的附件,拷贝后再粘贴!");
			}else {
				addAttach(clickBoard);
			}
			break;
			
		case R.id.btn_studenthomework_action:
		{
			int taskType = homeWorkDetail.getTaskType();
			Bundle bundle = new Bundle();
			if (taskType == 2) {//客观题
				bundle.putSerializable("HomeWorkDetailBean", homeWorkDetail);
				// Status "0" lets the student answer and "3" opens the questions for viewing. With
				// any other status the key is left out of the bundle.
				if (homeWorkDetail.getStatus().equals("0")) {
					bundle.putBoolean("canDoTopic", true);
				}else if (homeWorkDetail.getStatus().equals("3")) {
					bundle.putBoolean("canDoTopic", false);
				}
				
				if (topicResults != null) {
					bundle.putSerializable("TopicResultList", topicResults);
				}
				openActivityForResult(HomeWorkDoObjectiveActivity.class, bundle, 33);
				
			}else if (taskType == 3) {//口语评测作业
				bundle.putSerializable("AppBookBean", homeWorkDetail.getAppBookBean());
				bundle.putString("taskType", HomeWorkConfig.getHomeWorkType(taskType));
				bundle.putSerializable("BookChapterBean", homeWorkDetail.getBookChapterBean());
				// Status "0" gives the speech activity editState 1, and "3" gives -1. Task types
				// other than 2 and 3 do nothing on this button.
				if (homeWorkDetail.getStatus().equals("0")) {
					bundle.putInt("editState", 1);
				}else if (homeWorkDetail.getStatus().equals("3")) {
					bundle.putInt("editState", -1);
				}
				openActivityForResult(IflytekSpeechActivity.class, bundle, 31);
			}
		}
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments must come from newInstance. Without them the bundle is null and these
		// reads fail.
		Bundle bundle = getArguments();
		homeWorkDetail = (HomeWorkDetailBean)bundle.getSerializable("HomeWorkDetailBean");
		if (bundle.containsKey("PublishTaskBean")) {
			publishTask = (PublishTaskBean)bundle.getSerializable("PublishTaskBean");
		}
		if (bundle.containsKey("StudentHomeWorkInfo")) {
			studentInfo = (StudentHomeWorkInfo)bundle.getSerializable("StudentHomeWorkInfo");
		}
		editState = bundle.getInt("EditState");
		fromShare = bundle.getBoolean("fromShare");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.studenthomework_detail_content, container, false);
		registBaseReceiver(null, true, true);
		// The views must exist before showStudentContent, because it writes to them directly.
		initViews(view);
		showStudentContent(homeWorkDetail,publishTask, studentInfo, editState);
		return view;
	}

	@Override
	public void onDownLoadFailure(String aFileWebUrl, String msg) {
		// Download callbacks find attachments by web URL and update every match. The adapter is
		// notified even when nothing matches.
		for (AttachBean attachBean : attachList) {
			if (attachBean.getFileWebUrl().equals(aFileWebUrl)) {
				attachBean.setFileState(6);
			}
		}
		attachAdapter.notifyDataSetChanged();
		
	}

	@Override
	public void onDownLoadFinish(String aFileWebUrl) {
		for (AttachBean attachBean : attachList) {
			if (attachBean.getFileWebUrl().equals(aFileWebUrl)) {
				attachBean.setFileState(5);
			}
		}
		attachAdapter.notifyDataSetChanged();
		
	}

	@Override
	public void onDownLoadLoading(String aFileWebUrl, long totalSize, long currentSize, long speed) {
		for (AttachBean attachBean : attachList) {
			if (attachBean.getFileWebUrl().equals(aFileWebUrl)) {
				attachBean.setFileState(2);
				if (totalSize != 0) {
					// Percentage from bytes: 512 of 2048 gives 25. A zero total is skipped so
					// there is no division by zero.
					attachBean.setFileProgress((int)(currentSize * 100f / totalSize));
				}
			}
		}
		attachAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDownLoadStart(String aFileWebUrl) {
		for (AttachBean attachBean : attachList) {
			if (attachBean.getFileWebUrl().equals(aFileWebUrl)) {
				attachBean.setFileState(1);
			}
		}
		attachAdapter.notifyDataSetChanged();
		
	}

	@Override
	public void onDownLoadStop(String aFileWebUrl) {
		for (AttachBean attachBean : attachList) {
			if (attachBean.getFileWebUrl().equals(aFileWebUrl)) {
				attachBean.setFileState(3);
			}
		}
		attachAdapter.notifyDataSetChanged();
		
	}

	@Override
	public void onDownLoadSuccess(String aFileWebUrl) {
		for (AttachBean attachBean : attachList) {
			if (attachBean.getFileWebUrl().equals(aFileWebUrl)) {
				attachBean.setFileState(4);
			}
		}
		attachAdapter.notifyDataSetChanged();
		
	}

	@Override
	public void onFileAttachBean(AttachBean aAttachBean) {
		String browFileUrl = aAttachBean.getBrowFileUrl();
		// The cache path is worked out from the browse URL. If the file is already cached it opens
		// at once; otherwise a download starts and the download callbacks report its progress.
		String attachFilePath = CommonUtils.getLocalCacheFilePath(browFileUrl,"homeWork");
		if(CommonUtils.isFileExist(attachFilePath)){//附件已存在直接打开，没有就下载到本地
			IntentBuilder.viewFile(getActivity(),attachFilePath, aAttachBean.getFileDes(),"", false); 
		}else {
			downLoadFile(browFileUrl, "","homeWork");
		}
	}

	@Override
	public void onImgaeAttachBean(List<AttachBean> aAttachList,
			AttachBean aAttachBean) {
		if (aAttachBean.isWebUrl()) {//只查看网络图片
			Bundle bundle = new Bundle();
			// Only the image attachments are passed to the browser. It starts at the index of the
			// tapped image within that filtered list, not within the full list.
			ArrayList<AttachBean> imageAttachBeanList = CommonUtils.getAttachBeanTypeList(aAttachList, "image");
			int initPosition = CommonUtils.getAttachBeanIndex(imageAttachBeanList, aAttachBean);
			bundle.putInt("initImageBrowsePosition", initPosition);
			bundle.putSerializable("filePathList", imageAttachBeanList);
			openActivityForResult(BrowseImageFileActivity.class, bundle, 18);
		}else {//本地图片，上传网络
			upLoadFile(aAttachBean, "homework");
		}
	}

	@Override
	public void onReceiver(Intent intent) {
		
	}

	/**
	 * Each task type is checked differently. Type 3 needs a score, type 2 needs a complete,
	 * non-empty answer list, and type 0 needs text or at least one attachment. Type 1 is passed on
	 * without any check.
	 */
	public void  onStudentCommitHomeWork(){
		String textContent = textEdit.getText().toString().trim();
		int taskType = homeWorkDetail.getTaskType();
		String result = "";
		if (taskType == 3) {//口语评测作业
			if (score == -1) {
				CommonUtils.showShortToast(getActivity(), "您还没有答题");
				return;
			}
		}else if (taskType == 2) {//客观题
			if (topicResults.size() == 0) {
				CommonUtils.showShortToast(getActivity(), "您还没有答题");
				return;
			}
			if (checkTopicRsult(topicResults)) {
				CommonUtils.showShortToast(getActivity(), "您的题目还没做完");
				return;
			}
			// Only objective work sends a result string; for every other type it stays empty.
			result =  new Gson().toJson(topicResults);
		}else if (taskType == 0) {
			if (textContent.equals("") && attachList.size() == 0) {
				CommonUtils.showShortToast(getActivity(), "没有可以提交的作业数据");
				return;
			}
		}
		// If no host listener is attached, the submission is dropped without any message.
		if (listener != null) {
			listener.onStudentCommitHomeWork(textContent,attachList,result, score);
		}
	}
	
	@Override
	public void onUpLoadFailure(String aFileLocalPath) {
		// Upload callbacks find attachments by local path. The states are 10 started, 11
		// uploading, 12 uploaded and 13 failed, and the adapter may not exist yet, hence the null
		// checks.
		for (AttachBean attachBean : attachList) {
			if (attachBean.getSdCardFileSDPath().equals(aFileLocalPath)) {
				attachBean.setFileState(13);
			}
		}
		if (attachAdapter != null) {
			attachAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onUpLoadLoading(String aFileLocalPath, long totalSize,
			long currentSize) {
		for (AttachBean attachBean : attachList) {
			if (attachBean.getSdCardFileSDPath().equals(aFileLocalPath)) {
				attachBean.setFileState(11);
				if (totalSize != 0) {
					attachBean.setFileProgress((int)(currentSize * 100f / totalSize));
				}
			}
		}
		if (attachAdapter != null) {
			attachAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onUpLoadStart(String aFileLocalPath) {
		for (AttachBean attachBean : attachList) {
			if (attachBean.getSdCardFileSDPath().equals(aFileLocalPath)) {
				attachBean.setFileState(10);
			}
		}
		if (attachAdapter != null) {
			attachAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onUpLoadSuccess(String aFileLocalPath, String aFileWebUrl) {
		for (AttachBean attachBean : attachList) {
			if (attachBean.getSdCardFileSDPath().equals(aFileLocalPath)) {
				// A success with no URL is treated as a failure, and the stale URL is cleared.
				if (TextUtils.isEmpty(aFileWebUrl)) {
					attachBean.setFileState(13);
					attachBean.setFileWebUrl("");
				}else {
					attachBean.setFileState(12);
					attachBean.setFileWebUrl(aFileWebUrl);
				}
			}
		}
		if (attachAdapter != null) {
			attachAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The flag picks the menu strings and is also passed to the menu listener, together with this
	 * fragment and the attachment that was pressed.
	 */
	public void popuMenuWindow(View view, AttachBean aFileAttachBean, boolean canBeDelete){
		String[] menuStrings = null;
		if (canBeDelete) {
			menuStrings = getActivity().getResources().getStringArray(R.array.attachment_longclick_menu);
		}else {
			menuStrings = getActivity().getResources().getStringArray(R.array.attachment_longclick_readonly_menu);
		}
		
		new PopuMenuWindow(getActivity()).setListener(new StudentHomeWorkAttachMenuListener(StudentHomeWorkFragment.this, canBeDelete, aFileAttachBean)).show(view, menuStrings);
	}
	

	@Override
	public void releaseResources() {
		
	}
	
	/**
	 * 删除单个
	 * @param aAttachBean
	 */
	public void removeAttachment(AttachBean aAttachBean){
		// Removes the first entry that is equal to the argument, then gives the adapter the list
		// and redraws the grid.
		attachList.remove(aAttachBean);
		if (attachAdapter != null) {
			attachAdapter.setUrlList(attachList);
		}
		refreshAttachments(attachList);
	}
	
	
	/**
	 * 移除附件列表
	 * @param aFileAttachBeanList
	 */
	protected void removeAttachment(ArrayList<AttachBean> aFileAttachBeanList){
		for (AttachBean attach : aFileAttachBeanList) {
			// Each deleted item is found by CommonUtils.getAttachBeanIndex rather than by object
			// equality, because the browser returns its own deserialized copies.
			int index = CommonUtils.getAttachBeanIndex(attachList, attach);
			attachList.remove(index);
		}
		if (attachAdapter != null) {
			if (attachList.size() > 0) {
				attachAdapter.setUrlList(attachList);
			}else {
				attachAdapter.setUrlList(attachList);
			}
		}
		refreshAttachments(attachList);
	}


	/**附件区域相关设置*/
	
	/**
	 * 设置附件区域状态
	 * @param visibility
	 */
	public void setAttachmentVisibility(int visibility){
		audioButton.setVisibility(visibility);
		photoButton.setVisibility(visibility);
		attachButtons.setVisibility(visibility);
	}
	
	public void setOnAttachAudioClickListener(
			OnAttachAudioClickListener listener) {
		this.attachAudioListener = listener;
	}
	
	/**
	 * 显示学生的作业内容。
	 * @param aHomeWorkDetail
	 * @param aPublishTask
	 * @param aStudentInfo
	 * @param anEditState
	 */
	public void  showStudentContent(HomeWorkDetailBean aHomeWorkDetail, PublishTaskBean aPublishTask,StudentHomeWorkInfo aStudentInfo, int anEditState){
		// Clears the old text and attachments first, so calling this again for other homework does
		// not mix content.
		textEdit.setText("");
		textDisplay.setText("");
		attachList.clear();
		editState = anEditState;
		refreshAttachments(attachList);
		UserModule user = getUserModule();
		
		if (aHomeWorkDetail != null) {
			// The title changes only when the homework belongs to the signed-in user.
			if (aHomeWorkDetail.getStudentId().equals(user.getUserId())) {
				titleView.setText("我的作业");
			}
			homeWorkDetail = aHomeWorkDetail;
			attachList = homeWorkDetail.getStudentAttachBeanList();
			
			textEdit.setText(CommonUtils.nullToString(aHomeWorkDetail.getTextContent()));
			textDisplay.setText(CommonUtils.nullToString(aHomeWorkDetail.getTextContent()));
			refreshAttachments(attachList);
			int taskType = aHomeWorkDetail.getTaskType();
			
			// Types 2 and 3 hide the submit area and show the action button, whose label depends
			// on the status.
			if (taskType == 3) {//口语评测作业
				submitLayout.setVisibility(View.GONE);
				doTaskLayout.setVisibility(View.VISIBLE);
				if (homeWorkDetail.getStatus().equals("0")) {
					actionButton.setText("开始评测");
				}else if (homeWorkDetail.getStatus().equals("3")) {
					actionButton.setText("查看题目");
				}
				
			}else if (taskType == 2) {//客观题
				submitLayout.setVisibility(View.GONE);
				doTaskLayout.setVisibility(View.VISIBLE);
				if (homeWorkDetail.getStatus().equals("0")) {
					actionButton.setText("开始答题");
				}else if (homeWorkDetail.getStatus().equals("3")) {
					actionButton.setText("查看题目");
				}
				
			}else if (taskType == 0) {
				doTaskLayout.setVisibility(View.GONE);
				submitLayout.setVisibility(View.VISIBLE);
				setAttachmentVisibility(View.VISIBLE);
				
			}else if (taskType == 1) {
				doTaskLayout.setVisibility(View.GONE);
				submitLayout.setVisibility(View.VISIBLE);
				setAttachmentVisibility(View.VISIBLE);
			}
			
			//教师只能查看
			if (fromShare){
				changeMode(1);
			} else if (user.getUserType().equals(UserBeanFactory.Teacher)) {
				changeMode(1);
			}else if (user.getUserType().equals(UserBeanFactory.Student)) {
				if(aPublishTask.getReceipt().equals("1")){//需要回执
					if (homeWorkDetail.getStatus().equals("0")) {
						changeMode(0);
					}else if (homeWorkDetail.getStatus().equals("1")) {
						changeMode(1);
					}else if (homeWorkDetail.getStatus().equals("2")) {
						changeMode(0);
					}else if (homeWorkDetail.getStatus().equals("3")) {
						changeMode(1);
					}
				}else {
					changeMode(1);
				}
			}else if (user.getUserType().equals(UserBeanFactory.Parent)) {
				changeMode(1);
			}
		}
	}
	
	/**
	 * The host activity must implement this. It receives the trimmed text, the live attachment
	 * list, the objective answers as JSON (empty for other types) and the score, which is -1
	 * unless a spoken evaluation was completed.
	 */
	public interface OnStudentHomeWorkListener {
		public void onStudentCommitHomeWork(String textContent, List<AttachBean> attachList, String result, int score);
	}
	
}
