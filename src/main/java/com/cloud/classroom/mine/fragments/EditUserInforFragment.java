/*
 * Shows the signed-in user's profile and lets the user switch into an edit mode for signature,
 * English name and sex, then commits those fields through EditUserInfo and refreshes the cached
 * account on success. Changing the avatar runs as a chain. A tap on the avatar opens photo picking
 * through RichMediaToolsUtils, and the picked file goes to CropImageActivity. The cropped path
 * comes back in onActivityResult and is uploaded, and the upload callbacks either start
 * updateHeadLogo or post a failure message to the handler. avatarAttach is the state shared along
 * that chain, and the editing flag decides whether editUserInfor opens the form or submits it.
 */
package com.cloud.classroom.mine.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cloud.classroom.CropImageActivity;
import com.cloud.classroom.EditPasswordActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.UserBindContactInformationActivity;
import com.cloud.classroom.UserBindRelationActivity;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.TeacherClassInfoBean;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.EditUserInfo;
import com.cloud.classroom.entry.EditUserInfo.CommitEditUserInfoListener;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.upload.UpLoadFileListener;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.RichMediaToolsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.EditUserPhotoListener;
import unnamed.EditUserTakePhotoListener;
import unnamed.HeadLogoUploadTask;

public class EditUserInforFragment extends BaseFragment implements Handler.Callback,View.OnClickListener,EditUserInfo.CommitEditUserInfoListener,UpLoadFileListener{

	/**
	 * Created lazily on the first submit and reused afterwards, with this fragment registered as
	 * its result listener.
	 */
	private EditUserInfo userInfoEditor;
	private ImageView avatarImage,maleIcon,femaleIcon;
	private TextView userNameText,userCodeText,maleButton,femaleButton,sexText,schoolText,classText,mobileText,passwordText,parentBindText;
	private LinearLayout editContainer;
	private EditText signatureEdit,engNameEdit;
	/**
	 * Created in onCreateView after the views exist; onActivityResult forwards results to it and
	 * releaseResources drops it.
	 */
	private RichMediaToolsUtils mediaTools;
	/**
	 * Null when no avatar change is pending; onClick creates it and handleMessage clears it after
	 * message 0.
	 */
	private AttachBean avatarAttach;           //头像上传对象
	private ProgressBar uploadProgress;        //上传进度条
	private ImageView uploadStatusIcon;        //上传状态图标
	/**
	 * Shared by startCropImage and onActivityResult; the crop screen is started from the host
	 * activity, so that activity must pass its result on to this fragment.
	 */
	private final int cropRequestCode = 32;
	private EditUserInforFragment.OnTitleRightButtonChangeListener titleButtonListener;
	/**
	 * A Handler built this way uses the looper of the thread that constructs the fragment,
	 * normally the main thread, so its callbacks may touch views.
	 */
	private Handler handler = new Handler(this);
	/**
	 * False while the profile is read-only; true from the moment editUserInfor opens the form
	 * until onFinish receives code "0".
	 */
	private boolean editing = false;
	
	/**
	 * 供外部监听类获取消息处理器
	 */
	public static Handler getHandler(EditUserInforFragment fragment){
		return fragment.handler;
	}
	
	/**
	 * 供外部监听类跳转到图像裁剪界面
	 */
	public static void startCropImageFor(EditUserInforFragment fragment, String filePath, int cropSize){
		// Lets the photo listeners hand a picked file to the crop screen, since startCropImage is
		// private.
		fragment.startCropImage(filePath, cropSize);
	}
	
	public static EditUserInforFragment newInstance(){
		EditUserInforFragment fragment = new EditUserInforFragment();
		Bundle args = new Bundle();
		// The arguments bundle is empty; nothing is read from it here.
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * 设置标题栏右侧按钮点击改变监听
	 */
	public void setTitleRightButtonChangeListener(EditUserInforFragment.OnTitleRightButtonChangeListener listener){
		this.titleButtonListener = listener;
	}
	
	/**
	 * fragment包含的父Activity执行的onActivityResult回调会传给Fragment
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only successful results are handled, so cancelled results never reach mediaTools either.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case cropRequestCode: {
				if (data != null) {
					Bundle extras = data.getExtras();
					String filePath = extras.getString("CropFilePath");
					// A missing or empty crop path returns from the whole method, so mediaTools is
					// not called for this result.
					if (filePath == null || filePath.equals("")) {
						return;
					}
					// The path is stored on the attachment before the upload starts, because
					// onUpLoadSuccess and onUpLoadFailure match their localUrl against
					// getFileSdCardPath; the local file is also shown right away.
					avatarAttach.setFileSdCardPath(filePath);
					getUserModule().setLogoUrl(filePath);
					UrlImageViewHelper.setUrlDrawable(avatarImage, filePath, 2);
					uploadProgress.setVisibility(View.VISIBLE);
					uploadHeadLogo();
				}
			}
				break;
			default:
				break;
			}

			// Every successful result, including the crop result handled above, is also passed on
			// to mediaTools.
			if (mediaTools != null) {
				mediaTools.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
	
	/**
	 * 传头像文件到文件服务器
	 */
	private void uploadHeadLogo(){
		// A null attachment does nothing; an empty local path shows a toast instead of starting an
		// upload.
		if(avatarAttach != null){
			if(TextUtils.isEmpty(avatarAttach.getSdCardFileSDPath())){
				CommonUtils.showShortToast(getActivity(), "头像无需修改");
			}else{
				upLoadFile(avatarAttach , "headLogo");
			}
		}
	}
	
	
	/**
	 * 跳转到图像裁剪界面
	 */
	private void startCropImage(String filePath, int cropSize) {
		Intent intentCrop = new Intent(getActivity(),
				CropImageActivity.class);
		Bundle extras = new Bundle();
		extras.putInt("CropSize", cropSize);
		extras.putString("CropFilePath", filePath);
		intentCrop.putExtras(extras);
		// Started from the activity rather than the fragment, so the result arrives in the
		// activity's onActivityResult under cropRequestCode.
		getActivity().startActivityForResult(intentCrop, cropRequestCode);
	}

	@Override
	public boolean handleMessage(Message msg) {
		
		// For the -1 message posted by onUpLoadFailure there is no object, so fileUrl is null in
		// that case.
		String fileUrl = (String) msg.obj;
		switch(msg.what){
		case 0:
			// Message 0 records the web URL, sets state 12, hides both indicators, drops the
			// attachment so the next avatar tap starts fresh, and reloads the user info.
			avatarAttach.setFileWebUrl(fileUrl);
			avatarAttach.setFileState(12);
			uploadProgress.setVisibility(View.GONE);
			uploadStatusIcon.setVisibility(View.GONE);
			avatarAttach = null;
			getUserInfo();
			break;
		case -1:
			// Message -1 sets state 13 and leaves the status icon visible; avatarAttach is kept so
			// that a later avatar tap retries the upload of the same file.
			avatarAttach.setFileWebUrl(fileUrl);
			avatarAttach.setFileState(13);
			uploadProgress.setVisibility(View.GONE);
			uploadStatusIcon.setVisibility(View.VISIBLE);
			break;
		}
		
		// Returning false lets the Handler's own handleMessage run after this; a plain Handler
		// does nothing there.
		return false;
	}

	/**
	 * 提交修改用户信息
	 */
	private void submitUserInfo(HashMap<String, String> params){
		if(params.size() == 0){
			CommonUtils.showShortToast(getActivity(),"没有可以修改的信息");
		}
		if(userInfoEditor == null){
			userInfoEditor = new EditUserInfo(getActivity() , this);
		}
		// The dialog is dismissed in onFinish, or in fragmentInVisiable if the fragment is hidden
		// while a request is running.
		showProgressDialog("正在提交用户信息,请稍后...");
		userInfoEditor.commitEditUserInfo(params);
	}
	
	/**
	 * 提交用户信息
	 */
	public HashMap<String, String> commitUserInfo(){
		String signature = signatureEdit.getText().toString().trim();
		String userEngName = engNameEdit.getText().toString().trim();
		String userSex = "";
		// The tags hold Booleans set in initView and setUserData; if neither button is selected,
		// sex is sent as an empty string.
		if((Boolean)maleButton.getTag()){
			userSex = "男";
		}else if((Boolean)femaleButton.getTag()){
			userSex = "女";
		}
		
		// Form values are compared with the cached account. For example, a cached signature "hi"
		// and a typed " hi " trims to "hi", so the cached value is sent.
		UserModule userInfo = UserAccountManage.getUserModule(getActivity());
		// Each branch below puts its key, so the map always holds signature, userEngName, userSex
		// and userId and is never empty.
		HashMap<String, String> params = new HashMap<String, String>();

		if (userInfo.getSignature() == null) {
			params.put("signature", signature);
		} else if (!userInfo.getSignature().equals(signature)) {
			params.put("signature", signature);
		} else {
			params.put("signature", userInfo.getSignature());
		}

		if (userInfo.getUserEngName() == null) {
			params.put("userEngName", userEngName);
		} else if (!userInfo.getUserEngName().equals(userEngName)) {
			params.put("userEngName", userEngName);
		} else {
			params.put("userEngName", userInfo.getUserEngName());
		}

		if (userInfo.getUserSex() == null) {
			params.put("userSex", userSex);
		} else if (!userInfo.getUserSex().equals(userSex)) {
			params.put("userSex", userSex);
		} else {
			params.put("userSex", userInfo.getUserSex());
		}

		params.put("userId", userInfo.getUserId());
		
		return params;
	}
	
	/**
	 * 用户点击编辑用户信息
	 */
	public void editUserInfor(){

		// The first call only unlocks the form; a call while editing builds and submits the
		// params.
		if(editing){
			HashMap<String, String> params = commitUserInfo();
			if(params != null){
				submitUserInfo(params);
			}
		}else{
			// Swaps the read-only sex text for the radio row, and gives both text fields a white
			// background while enabling them.
			editContainer.setVisibility(View.VISIBLE);
			sexText.setVisibility(View.GONE);	
			engNameEdit.setBackgroundColor(Color.parseColor("#ffffff"));
			signatureEdit.setBackgroundColor(Color.parseColor("#ffffff"));
			maleButton.setVisibility(View.VISIBLE);
			maleIcon.setVisibility(View.VISIBLE);
			femaleButton.setVisibility(View.VISIBLE);
			femaleIcon.setVisibility(View.VISIBLE);
			signatureEdit.setEnabled(true);
			engNameEdit.setEnabled(true);
			editing = true;
		}

		
	}
	
	@Override
	public void fragmentInVisiable() {
		dismissProgressDialog();
	}

	@Override
	public void fragmentVisiable() {
		// Reloads from the cached account each time the fragment is shown, which hides the radio
		// row and shows the sex text again.
		setUserData();
	}

	public void initView(View parent) {

		passwordText = (TextView) parent.findViewById(R.id.modifyPasswordText);
		parentBindText = (TextView) parent.findViewById(R.id.parentBindText);		
		uploadProgress = (ProgressBar) parent.findViewById(R.id.leftProgressBar);
		editContainer = (LinearLayout) parent.findViewById(R.id.maleFemaleLayout);
		sexText = (TextView) parent.findViewById(R.id.sexTextView);
		uploadStatusIcon = (ImageView) parent.findViewById(R.id.leftIcon);
		userCodeText = (TextView) parent.findViewById(R.id.userCodeText);
		signatureEdit = (EditText) parent.findViewById(R.id.userSignatureText);
		avatarImage = (ImageView) parent.findViewById(R.id.userLogo);
		userNameText = (TextView) parent.findViewById(R.id.userNameText);
		engNameEdit = (EditText) parent.findViewById(R.id.userEngNameText);
		maleIcon = (ImageView) parent.findViewById(R.id.maleIcon);
		femaleIcon = (ImageView) parent.findViewById(R.id.femaleIcon);
		maleButton = (TextView) parent.findViewById(R.id.maleText);
		femaleButton = (TextView) parent.findViewById(R.id.femaleText);
		schoolText = (TextView) parent.findViewById(R.id.userSchoolText);
		classText = (TextView) parent.findViewById(R.id.userClassText);
		mobileText = (TextView) parent.findViewById(R.id.mobileText);
		
		// The tags start as false so that the Boolean casts in commitUserInfo and onFinish find a
		// value.
		maleButton.setTag(false);
		femaleButton.setTag(false);
		
		passwordText.setOnClickListener(this);
		parentBindText.setOnClickListener(this);
		femaleButton.setOnClickListener(this);
		maleButton.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		mobileText.setOnClickListener(this);
		// This view is not kept in a field; it opens the contact screen in email mode.
		parent.findViewById(R.id.bind_email).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch(v.getId()){
		case R.id.userLogo:
			// The first tap creates an empty attachment. Later taps depend on its state: 11 shows
			// a toast and still opens the picker, 13 with a local file retries the upload without
			// picking, and 12 starts over with a fresh attachment.
			if(avatarAttach == null){
				avatarAttach = new AttachBean();
				avatarAttach.setSdCardFilePath("");
			}else{
				if(avatarAttach.getFileState() == 11){
					CommonUtils.showShortToast(getActivity(), "正在上传图片...");
				}else if(avatarAttach.getFileState() == 13){
					if(!TextUtils.isEmpty(avatarAttach.getSdCardFileSDPath())){
						upLoadFile(avatarAttach, "headLogo");
						break;
					}
				}else if(avatarAttach.getFileState() == 12){
					avatarAttach = null;
					System.gc();
					avatarAttach = new AttachBean();
					avatarAttach.setSdCardFilePath("");
				}
			}
			
			//选择图片
			ArrayList<String> mOldPath = new ArrayList<String>();
			// Any existing local path is passed to cameraPhoto in the list; for a fresh attachment
			// the list is empty.
			if(!TextUtils.isEmpty(avatarAttach.getSdCardFileSDPath())){
				mOldPath.add(avatarAttach.getSdCardFileSDPath());
			}
			mediaTools.cameraPhoto(1, mOldPath);
			break;
		case R.id.maleText:
			// Male and female act as a radio pair. Choosing one sets its tag to true, its icon to
			// selected and its text to white, and resets the other one.
			maleButton.setTag(true);
			maleIcon.setImageResource(R.drawable.radio_button_selected);
			maleButton.setTextColor(Color.parseColor("#ffffff"));
			femaleButton.setTag(false);
			femaleIcon.setImageResource(R.drawable.radio_button_unselect);
			femaleButton.setTextColor(Color.parseColor("#232323"));
			break;
		case R.id.femaleText:
			maleButton.setTag(false);
			maleIcon.setImageResource(R.drawable.radio_button_unselect);
			maleButton.setTextColor(Color.parseColor("#232323"));
			femaleButton.setTag(true);
			femaleIcon.setImageResource(R.drawable.radio_button_selected);
			femaleButton.setTextColor(Color.parseColor("#ffffff"));
			break;

		case R.id.mobileText:
			// Both this case and bind_email open the same screen; only the BindEmail extra tells
			// them apart.
			openActivity(UserBindContactInformationActivity.class);
			break;
		case R.id.bind_email:
			Bundle data = new Bundle();
			data.putBoolean("BindEmail", true);
			openActivity(UserBindContactInformationActivity.class, data);
			break;
		case R.id.parentBindText:
			openActivity(UserBindRelationActivity.class);
			break;
		case R.id.modifyPasswordText:
			openActivity(EditPasswordActivity.class);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_user_infor_edit, container, false);
		
		registBaseReceiver(null, false, true);
		initView(view);
		// Must run after initView because it needs the looked-up views and the initial tags.
		setUserData();
		mediaTools = new RichMediaToolsUtils(getActivity());
		// The listeners hold this fragment and call back through getHandler and startCropImageFor.
		mediaTools.setOnGetPhotoListener(new EditUserPhotoListener(this));
		mediaTools.setOnTakePhotoListener(new EditUserTakePhotoListener(this));
		return view;
	}
	

	@Override
	public void onFinish(String messageCode, String description) {
		
		// The dialog is always dismissed, user info is reloaded and the server description is
		// shown as a toast; only code "0" leaves edit mode.
		dismissProgressDialog();
		if(messageCode.equals("0")){
			titleButtonListener.changeToEditButton();
			editing = false;
			signatureEdit.setEnabled(false);
			engNameEdit.setEnabled(false);
			signatureEdit.setBackgroundColor(Color.parseColor("#00000000"));
			engNameEdit.setBackgroundColor(Color.parseColor("#00000000"));
			
			// The cached user is updated from the form values instead of being fetched again, then
			// saved with catchUserJsonStr and shown.
			String signature = signatureEdit.getText().toString().trim();
			String userEngName = engNameEdit.getText().toString().trim();
			String userSex = "";
			if((Boolean)maleButton.getTag()){
				userSex = "男";
			}else if((Boolean)femaleButton.getTag()){
				userSex = "女";
			}

			UserModule curUser = getUserModule();
			curUser.setUserEngName(userEngName);
			curUser.setSignature(signature);
			curUser.setUserSex(userSex);
			UserAccountManage.catchUserJsonStr(getActivity(), curUser);
			setUserData();
		}
		
		getUserInfo();
		CommonUtils.showShortToast(getActivity(), description);
	}
	
	@Override
	public void onReceiver(Intent data) {

	}

	@Override
	public void onUpLoadFailure( String localUrl) {

		// Callbacks for other files are ignored by comparing localUrl with the attachment's local
		// path.
		if(avatarAttach != null){
			if(localUrl.equals(avatarAttach.getFileSdCardPath())){
				CommonUtils.showShortToast(getActivity(), "头像更新失败");
				// Posting the message moves the UI update onto the handler's thread.
				handler.sendMessage(handler.obtainMessage(-1));
			}
		}
	}

	@Override
	public void onUpLoadLoading(String localUrl, long currentByte, long totalByte) {
		
	}

	@Override
	public void onUpLoadStart(String localUrl) {
		
	}

	@Override
	public void onUpLoadSuccess(String localUrl, String avatarUrl) {

		if(avatarAttach != null){
			// The same path match as in the failure callback; a match passes the web URL and user
			// id to updateHeadLogo.
			if(localUrl.equals(avatarAttach.getFileSdCardPath())){
				UserModule module = getUserModule();
				String userId = module.getUserId();
				updateHeadLogo(avatarAttach, userId, avatarUrl);
			}
		}
	}

	@Override
	public void releaseResources() {

		// Drops the media helper and any pending avatar upload.
		mediaTools = null;
		avatarAttach = null;
		mediaTools = null;
	}
	
	/**
	 * 读取并设置用户信息
	 */
	public void setUserData(){
		
		// Fills every view from the cached account; the user type decides how parentBindText and
		// classText are set.
		UserModule module = UserAccountManage.getUserModule(getActivity());
		
		//填充用户姓名数据
		userNameText.setText(CommonUtils.nullToString(module.getUserName()));
		engNameEdit.setText(CommonUtils.nullToString(module.getUserEngName()));
		signatureEdit.setText(CommonUtils.nullToString(module.getSignature()));
		//学校
		schoolText.setText(CommonUtils.nullToString(module.getSchoolName(),"无"));
		if(module.getUserType().equals(UserBeanFactory.Parent)){
			List<?> infolist = module.getStudentsInfoList();
			if(infolist == null || infolist.size() == 0){
				parentBindText.setText("亲子绑定");
			}else{
				// For example, two bound children give "亲子绑定(已绑定2位孩子)".
				parentBindText.setText("亲子绑定(已绑定"+infolist.size()+"位孩子)");
			}
			parentBindText.setVisibility(View.VISIBLE);
		}else if(module.getUserType().equals(UserBeanFactory.Teacher)){
			// Teachers get no bind row, and classText is left unchanged when the teacher has no
			// classes.
			parentBindText.setVisibility(View.GONE);
			List<TeacherClassInfoBean> list = module.getTeacherClassInfo();
			//班级
			if(list != null && list.size() != 0){
				String className = "";
				for (TeacherClassInfoBean bean : list) {
					// Names are joined one per line. A name already in the joined list
					// is skipped, e.g. A, B, A gives "A\nB".
					if (!("\n" + className + "\n").contains("\n" + bean.getClassName() + "\n")) {
						if (TextUtils.isEmpty(className)) {
							className = bean.getClassName();
						} else {
							className += "\n" + bean.getClassName();
						}
					}
				}
				classText.setText(CommonUtils.nullToString(className,"无"));
			}
		}else if(module.getUserType().equals(UserBeanFactory.Student)){
			List<?> infolist = module.getParentsInfoList();
			if(infolist == null || infolist.size() == 0){
				parentBindText.setText("亲子绑定");
			}else{
				parentBindText.setText("亲子绑定(已绑定"+infolist.size()+"位家长)");
			}
			parentBindText.setVisibility(View.VISIBLE);
			//班级
			classText.setText(CommonUtils.nullToString(module.getClassName(),"无"));
		}
		
		// The tags are reset first, then the cached sex is applied by simulating a click, which
		// sets the tag, icon and colour; any other value leaves both buttons unselected.
		maleButton.setTag(false);
		femaleButton.setTag(false);
		editContainer.setVisibility(View.GONE);
		sexText.setVisibility(View.VISIBLE);
		
		String userSex = CommonUtils.nullToString(module.getUserSex());
		if(!userSex.equals("")){
			if(userSex.equals("男")){
				sexText.setText("男");
				maleButton.performClick();
			}else if(userSex.equals("女")){
				sexText.setText("女");
				femaleButton.performClick();
			}
		}
		
		userCodeText.setText(CommonUtils.nullToString(module.getUserCode()));
		// The placeholder matches the user type; students and every other type get the student
		// image.
		if(module.getUserType().equals(UserBeanFactory.Teacher)){ 
			UrlImageViewHelper.setUrlDrawable(avatarImage, CommonUtils.nullToString(module.getLogoUrl()), R.drawable.ic_avatar_teacher,2);
		}else if(module.getUserType().equals(UserBeanFactory.Parent)){
			UrlImageViewHelper.setUrlDrawable(avatarImage, CommonUtils.nullToString(module.getLogoUrl()), R.drawable.ic_avatar_parent ,2);
		}else{
			UrlImageViewHelper.setUrlDrawable(avatarImage, CommonUtils.nullToString(module.getLogoUrl()), R.drawable.ic_avatar_student,2);
		}
		
		String mobile = CommonUtils.nullToString(module.getMobile());
		if(TextUtils.isEmpty(mobile)){
			mobileText.setText("未绑定手机号");
		}else{
			String mobileStatus = module.getMobileStatus();
			// Status "1" and "0" add a suffix; any other status leaves the earlier text in place.
			if(mobileStatus.equals("1")){
				mobileText.setText(mobile+"(验证)");
			}else if(mobileStatus.equals("0")){
				mobileText.setText(mobile+"(未验证)");
			}
		}
	}

	/**
	 * 用户头像上传成功，更新服务器数据
	 */
	public void updateHeadLogo(AttachBean attachBean,String userId,String webUrl){
		// Each call starts a new thread that runs the server update with this fragment, the user
		// id and the web URL.
		Thread uploadThread = new Thread(new HeadLogoUploadTask(this, userId, webUrl));
		uploadThread.start();
	}

	/**
	 * Implemented by the host so that a successful submit can switch its title button back to the
	 * edit state.
	 */
	public interface OnTitleRightButtonChangeListener{
			
				/**
				 * 改变标题栏右侧按钮为编辑状态
				 */
				public void changeToEditButton();
			
			}
}
