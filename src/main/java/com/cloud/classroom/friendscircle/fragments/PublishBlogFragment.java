/*
 * Builds the post-editing screen: a text box with a character counter, three icons, and a grid of
 * at most 10 attachments fed through the addAttach overloads. Each added local file starts an
 * upload, and the UpLoadFileListener callbacks later find beans by local SD path to update their
 * state, progress and web URL before refreshing the adapter. Activity results with request codes
 * 18 and 45 delete or redescribe attachments, and then every result is passed on to
 * richMediaTools. The hosting Activity must implement OnPublishBlogListener, which onAttach
 * enforces. Static accessors expose private members to the listener objects that onCreateView
 * creates.
 */
package com.cloud.classroom.friendscircle.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.AttachmentGridAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.ui.MyGridView;
import com.cloud.classroom.ui.PlayAudioRecordBottomBoardControl.OnAttachAudioClickListener;
import com.cloud.classroom.ui.PopuMenuWindow;
import com.cloud.classroom.upload.UpLoadFileListener;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.RichMediaToolsUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.PublishBlogTakePhotoListener;
import unnamed.PublishBlogRecordVideoListener;
import unnamed.PublishBlogRecordAudioListener;
import unnamed.PublishBlogAttachPopupListener;
import unnamed.PublishBlogAttachDialogListener;
import unnamed.ContentTextWatcher;
import unnamed.ContentTouchListener;
import unnamed.PublishBlogCameraClick;
import unnamed.PublishBlogSubmitClick;
import unnamed.PublishBlogRecordClick;
import unnamed.PublishBlogPasteClick;
import unnamed.PublishBlogAttachClickListener;
import unnamed.PublishBlogGetPhotoListener;
import unnamed.PublishBlogCloseClick;
import com.cloud.classroom.ui.PlayAudioRecordBottomBoardControl;

/**
 * 发布博客输入框Fragment
 */
public class PublishBlogFragment extends BaseFragment implements UpLoadFileListener{

	/**
	 * Attachments in the order the grid shows them. addAttach refuses a new entry once this list
	 * holds 10 or more.
	 */
	private List<AttachBean> attachList = new ArrayList<AttachBean>();

	/**
	 * Limit shown after the slash in the counter, so the counter starts as "0/1000"; listeners
	 * read it through getMaxTextLength.
	 */
	private int maxTextLength = 1000;
	private Button publishButton; // 发布博客
	private EditText contentEditText; // 博客编辑 输入框
	private MyGridView attachGrid; // 文件模块
	private TextView wordCountText; // 计算博客输入框的长度

	private AttachmentGridAdapter attachAdapter;//文件适配器

	private RichMediaToolsUtils richMediaTools;//文件插件类
	private PublishBlogFragment.OnPublishBlogListener publishBlogListener;//博客发布回调接口
	private PlayAudioRecordBottomBoardControl.OnAttachAudioClickListener attachAudioClickListener;//语音按钮回调函数

	//语音按钮
	private ImageView audioIcon;
	private ImageView photoIcon;
	private ImageView videoIcon;

	// 供外部监听类访问本Fragment内部成员的静态方法
	public static TextView getWordCountText(PublishBlogFragment fragment) {
		return fragment.wordCountText;
	}

	public static void upLoadFile(PublishBlogFragment fragment, AttachBean attachBean, String module) {
		fragment.upLoadFile(attachBean, module);
	}

	public static void openActivityForResult(PublishBlogFragment fragment, Class cls, Bundle bundle, int requestCode) {
		fragment.openActivityForResult(cls, bundle, requestCode);
	}

	public static void downLoadFile(PublishBlogFragment fragment, String first, String second, String third) {
		fragment.downLoadFile(first, second, third);
	}

	public static int getMaxTextLength(PublishBlogFragment fragment) {
		return fragment.maxTextLength;
	}

	/**
	 * Hands out the live field rather than a copy, so a listener's changes show in the grid after
	 * the next setUrlList or notifyDataSetChanged.
	 */
	public static List getAttachList(PublishBlogFragment fragment) {
		return fragment.attachList;
	}

	public static RichMediaToolsUtils getRichMediaTools(PublishBlogFragment fragment) {
		return fragment.richMediaTools;
	}

	public static PublishBlogFragment.OnPublishBlogListener getPublishBlogListener(PublishBlogFragment fragment) {
		return fragment.publishBlogListener;
	}

	public static PlayAudioRecordBottomBoardControl.OnAttachAudioClickListener getAttachAudioClickListener(PublishBlogFragment fragment) {
		return fragment.attachAudioClickListener;
	}

	/**
	 * 生成新的实例
	 * @return
	 */
	public static PublishBlogFragment newInstance() {
		PublishBlogFragment fragment = new PublishBlogFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.fragment_publish_blog,
				container, false);
		registBaseReceiver(null, false, true);
		initTitleBar(mainView);
		setTitle("发帖");
		setTitleLeftWithArrowBack("关闭");
		setTitleLeftClick(new PublishBlogCloseClick(this));

		publishButton = (Button) mainView.findViewById(R.id.publishBlog);
		wordCountText = (TextView) mainView.findViewById(R.id.wordCount);
		attachGrid = (MyGridView) mainView.findViewById(R.id.attachGrid);

		attachAdapter = new AttachmentGridAdapter(getActivity(), true,
				R.drawable.friendcircle_file_delete_icon, "friendCircle");
		attachGrid.setAdapter(attachAdapter);//设置附件适配器

		contentEditText = (EditText) mainView.findViewById(R.id.publish_blog_edittxtview);
		contentEditText.setCursorVisible(false); // 不显示光标

		photoIcon = (ImageView) mainView.findViewById(R.id.publish_blog_put_photo);
		audioIcon = (ImageView) mainView.findViewById(R.id.publish_blog_recored);
		videoIcon = (ImageView) mainView.findViewById(R.id.publish_blog_takephoto);

		contentEditText.addTextChangedListener(new ContentTextWatcher(this));
		contentEditText.setOnTouchListener(new ContentTouchListener(this));

		wordCountText.setText("0/" + maxTextLength);
		// Listeners are bound by field: audioIcon gets PublishBlogCameraClick, photoIcon gets
		// PublishBlogRecordClick and videoIcon gets PublishBlogPasteClick, so keep these pairings
		// when rewiring.
		audioIcon.setOnClickListener(new PublishBlogCameraClick(this));
		publishButton.setOnClickListener(new PublishBlogSubmitClick(this));
		photoIcon.setOnClickListener(new PublishBlogRecordClick(this));
		videoIcon.setOnClickListener(new PublishBlogPasteClick(this));
		attachAdapter.setOnAttachBeanClickListener(new PublishBlogAttachClickListener(this));

		// Created after the views, with compression turned on for both picked and captured photos,
		// and with result listeners that call back into this fragment.
		richMediaTools = new RichMediaToolsUtils(getActivity());
		richMediaTools.compressGetPhotoImage(true);
		richMediaTools.compressTakePhotoImage(true);
		richMediaTools.setOnGetPhotoListener(new PublishBlogGetPhotoListener(this));//获取相册
		richMediaTools.setOnTakePhotoListener(new PublishBlogTakePhotoListener(this));//拍照
		richMediaTools.setOnRecordVideoListener(new PublishBlogRecordVideoListener(this));//摄像
		richMediaTools.setOnRecordAudioListener(new PublishBlogRecordAudioListener(this));//录音
		return mainView;
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the interface fails at attach time, with a message
			// naming the activity, instead of failing later on publish.
			publishBlogListener = (PublishBlogFragment.OnPublishBlogListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnPublishBlogListener");
		}
	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
			case 18:
				if (data!=null) {
					Bundle bundle = data.getExtras();
					if (bundle!=null) {
						if (bundle.containsKey("deletefilePathList")) {
							// The extra holds an ArrayList of AttachBean objects, and each one is
							// removed through removeAttachment(ArrayList).
							ArrayList<AttachBean> urlList = (ArrayList<AttachBean>) bundle.getSerializable("deletefilePathList");
							removeAttachment(urlList);
						}
					}
				}

				break;
			case 45:
				if (data!=null) {
					Bundle bundle = data.getExtras();
					if (bundle!=null) {
						if (bundle.containsKey("AttachBean")) {
							AttachBean attachFileBean = (AttachBean) bundle.getSerializable("AttachBean");
							modifiyAttachment(attachFileBean);
						}
					}
				}
				break;
			}
		}
		richMediaTools.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * 修改附加文件的文件描述，然后重新刷新适配器
	 * @param attachFileBean
	 */
	protected void modifiyAttachment(AttachBean attachFileBean) {
		// Beans are matched by UUid, and only the description is copied over; the other fields of
		// the incoming bean are ignored.
		for (AttachBean attachBean : attachList) {
			if (attachBean.getUUid().equals(attachFileBean.getUUid())) {
				attachBean.setFileDes(attachFileBean.getFileDes());
			}
		}
		// When the list is empty the adapter is not refreshed.
		if (attachList.size()>0) {
			attachAdapter.setUrlList(attachList);
		}
	}


	/**
	 * 从附件列表中逐个删除传入的附加文件，然后刷新适配器
	 * @param urlList 要删除的附加文件集合
	 */
	protected void removeAttachment(ArrayList<AttachBean> urlList) {
		// Each bean is looked up by CommonUtils.getAttachBeanIndex and removed by position, so
		// every index is taken from the list as already shortened by earlier removals.
		for (AttachBean attachBean : urlList) {
			int index = CommonUtils.getAttachBeanIndex(attachList, attachBean);
			attachList.remove(index);
		}
		// Both branches make the same call, so an emptied list also reaches the adapter and clears
		// the grid.
		if (attachAdapter!=null) {
			if (attachList.size()>0) {
				attachAdapter.setUrlList(attachList);
			}else{
				attachAdapter.setUrlList(attachList);
			}
		}
	}

	@Override
	public void fragmentVisiable() {

	}

	@Override
	public void fragmentInVisiable() {

	}

	@Override
	public void releaseResources() {
	}

	@Override
	public void onReceiver(Intent arg0) {
		
	}


	public void setOnAttachAudioClickListener(
			PlayAudioRecordBottomBoardControl.OnAttachAudioClickListener listener) {
		attachAudioClickListener = listener;
	}

	public void removeAttachment(AttachBean attachFileBean) {
		// List.remove(Object) matches the entry through AttachBean's equals.
		attachList.remove(attachFileBean);
		if (attachAdapter!=null) {
			attachAdapter.setUrlList(attachList);
		}
	}

	/**
	 * A count of 10 or more means full. The check is on the size before this bean is added.
	 */
	public void addAttach(AttachBean attachBean){
		//只能添加10个附加文件
		if (attachList.size() < 10) {
			// If the same local path is already attached, its web URL is copied to a new bean that
			// has none. The new bean is still appended as its own entry.
			for (AttachBean attach : attachList) {
				if (TextUtils.isEmpty(attachBean.getFileWebUrl()) && attach.getSdCardFileSDPath().equals(attachBean.getSdCardFileSDPath())) {
					attachBean.setFileWebUrl(attach.getFileWebUrl());
					break;
				}
			}
			attachList.add(attachBean);
			// Only local files are uploaded, and only when their state is neither 12 nor 11. The
			// state is set to 11 before the "homework" upload starts, so a bean already at 12 (set
			// by onUpLoadSuccess) is re-added without a second upload.
			if (!attachBean.isWebUrl()) {
				if ((attachBean.getFileState() != 12)&&(attachBean.getFileState() != 11)) {
					attachBean.setFileState(11);
					upLoadFile(attachBean,"homework");
				}
			}
			attachAdapter.setUrlList(attachList);
		} else {
			// The bean is dropped, and a toast is the only signal.
			CommonUtils.showShortToast(getActivity(), "不能添加更多的文件了");
		}
	}

	public void onStopRecord(String path){
		// A recorded audio path becomes a "sound" bean and goes through the same limit.
		AttachBean attachBean = new AttachBean(path, "sound");
		addAttach(attachBean);
	}

	public void addAttach(String path, String type){
		AttachBean attachBean = new AttachBean(path, type);
		addAttach(attachBean);
	}

	public void addAttach(ArrayList<String> pathList, String type){
		// Each path is added on its own, so the limit cuts in partway through: with 8 attached and
		// 4 paths, two are added and two toasts appear.
		for(String path : pathList){
			AttachBean attach = new AttachBean(path, type);
			addAttach(attach);
		}
	}

	public List<AttachBean> getFileList(){
		return attachList;
	}

	public String getPublishBlog() {
		// Leading and trailing whitespace is trimmed, so text made only of spaces gives an empty
		// string.
		return contentEditText.getText().toString().trim();
	}
	
	/**
	 * Uses the path-based upLoadFile overload with module "friendscircle", and refreshes with
	 * notifyDataSetChanged instead of setUrlList.
	 */
	private void uploadAttach(AttachBean attach){
		attach.setFileState(11);
		upLoadFile(attach.getSdCardFileSDPath(),"friendscircle");
		attachAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Unlike addAttach, this appends every path with no count check and no web-URL copy. It
	 * returns true only when pathList holds at least one path.
	 */
	public boolean uploadAttachList(ArrayList<String> pathList, String type){
		boolean flag = false;
		for(String path : pathList){
			AttachBean attach = new AttachBean(path, type);
			attach.setFileState(11);
			flag = true;
			attachList.add(attach);
			uploadAttach(attach);
		}
		return flag;
	}

	@Override
	public void onUpLoadStart(String path) {
		// Matching is by local path, so every bean sharing that path, such as duplicates allowed
		// by addAttach, is updated together.
		for(AttachBean attach : attachList){
			if(attach.getSdCardFileSDPath().equals(path)){
				attach.setFileState(10);
			}
		}
		attachAdapter.notifyDataSetChanged();
	}

	@Override
	public void onUpLoadLoading(String path, long totalSize,
			long currentSize) {
		for(AttachBean attach : attachList){
			if(attach.getSdCardFileSDPath().equals(path)){
				attach.setFileState(11);
				// A zero total leaves the progress unchanged; otherwise it is a percentage
				// truncated to int, e.g. 512 of 2048 bytes gives 25.
				if(totalSize != 0){
					attach.setFileProgress((int) ((currentSize * 100.0f) / totalSize));
				}
			}
		}
		attachAdapter.notifyDataSetChanged();
	}

	@Override
	public void onUpLoadFailure(String path) {
		for(AttachBean attach : attachList){
			if(attach.getSdCardFileSDPath().equals(path)){
				attach.setFileState(13);
			}
		}
		attachAdapter.notifyDataSetChanged();
	}

	@Override
	public void onUpLoadSuccess(String path, String webPath) {
		for(AttachBean attach : attachList){
			if(attach.getSdCardFileSDPath().equals(path)){
				// An empty web path counts as a failure: state 13 with the URL cleared. Otherwise
				// the state becomes 12 and the URL is stored, which later lets addAttach skip
				// re-uploading.
				if (TextUtils.isEmpty(webPath)) {
					attach.setFileState(13);
					attach.setFileWebUrl("");
				}else{
					attach.setFileState(12);
					attach.setFileWebUrl(webPath);
				}
			}
		}
		attachAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 
	 * @Description 在指定控件处弹出附加文件的操作菜单
	 * @param view 菜单弹出的位置
	 * @param attachBean 被操作的附加文件
	 * @param ensureDelete 为true时使用不含删除项的菜单
	 */
	public void popuMenuWindow(View view, final AttachBean attachBean,
			boolean ensureDelete) {
		String[] selectMenu = null;
		if (ensureDelete) {
			selectMenu = getActivity().getResources().getStringArray(
					R.array.attach_operate_menu_no_delete);
		} else {
			selectMenu = getActivity().getResources().getStringArray(
					R.array.attach_operate_menu);
		}
		PopuMenuWindow alertDialog = new PopuMenuWindow(getActivity());
		// The listener receives the same ensureDelete flag used to pick the array, so it can map
		// the chosen position to the right menu.
		alertDialog
				.setListener(new PublishBlogAttachPopupListener(this, ensureDelete, attachBean));
		alertDialog.show(view, selectMenu);
	}

	public void attachBeanAlertDialog(AttachBean attachBean, boolean ensureDelete){
		String[] selectMenu = null;
		if(ensureDelete){
			selectMenu = getActivity().getResources().getStringArray(R.array.attach_operate_menu_no_delete);
		}else{
			selectMenu = getActivity().getResources().getStringArray(R.array.attach_operate_menu);
		}
		// When the description gives an empty string, the title falls back to "图片" for type
		// "image" and to "音频" for every other type, video included.
		String title = CommonUtils.nullToString(attachBean.getFileDes());
		if(title.equals("")){
			if(attachBean.getFileType().equals("image")){
				title = "图片";
			}else{
				title = "音频";
			}
		}
		AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setTitle(title).setItems(selectMenu, new PublishBlogAttachDialogListener(this, ensureDelete, attachBean)).create();
		alertDialog.show();
	}

	/**
	 * 点击发布回调接口
	 */
	public interface OnPublishBlogListener {
			/**
			 * Called by the host activity's implementation when the user publishes; the fragment
			 * keeps the host as publishBlogListener.
			 */
			public void OnPublishBlog();
		}
}
