/*
 * Shows the reply thread of one received notification and lets the user post replies with an
 * optional image or audio attachment. onCreate reads the NotificationChatBean argument before
 * onCreateView finds the views; bindListeners then wires them and requests page 1. Reply pages
 * load through GetNotificationListEntry and are appended in onFinish. Sending goes through
 * replayNotification. With an attachment, upLoadAttach starts the upload, and the upload callbacks
 * reach setUpLoadFileResult; only once the web URL is set does the reply go to
 * NotificationReplayEntry. On success, onNotificationReplayFinish broadcasts
 * ReplayNotificationAction, clears the input and attachment, and reloads the thread from page 1.
 */
package com.cloud.classroom.notification.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.cloud.classroom.BrowseImageFileActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.adapter.NotificationReplayListAdapter;
import com.cloud.classroom.adapter.NotificationReplayListAdapter.onNotificationReplayListItemListener;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.NotificationChatBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetNotificationListEntry;
import com.cloud.classroom.entry.GetNotificationListEntry.GetNotificationChatListListener;
import com.cloud.classroom.entry.NotificationReplayEntry;
import com.cloud.classroom.entry.NotificationReplayEntry.NotificationReplayListener;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.ui.PlayAudioRecordBottomBoardControl.OnAttachAudioClickListener;
import com.cloud.classroom.upload.UpLoadFileListener;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.RichMediaToolsUtils;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnGetPhotoListener;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnRecordAudioListener;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnTakePhotoListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息回复列表
 */
public class ReceieveNotificationReplayListFragment extends BaseFragment implements onNotificationReplayListItemListener,
GetNotificationChatListListener,NotificationReplayListener,UpLoadFileListener{
	
	private LoadingCommonView loadingView;
	private RelativeLayout bottomBar;//底部输入框布局
	private EditText inputEdit;//回复输入框
	private ImageView attachButton;//添加附件
	private ImageView sendButton;//发送消息
	private ImageView emojiButton;//表情
	
	private PullToRefreshListView replayListView;//回复列表
	private NotificationChatBean chatBean;//当前通知
	public static String accpetId="";//当前消息Id
	public static final String pushMessageAction="pushMessageAction";//消息推送广播
	public static final String ReplayNotificationAction="ReplayNotificationAction";//消息回复广播
	/**
	 * Public so callers can read it; it is set to true after a successful reply and is not reset
	 * anywhere in this class.
	 */
	public boolean isWebOperate=false;//是否已成功提交过回复
	
	private GetNotificationListEntry acceptListEntry;//列表访问
	private NotificationReplayListAdapter replayAdapter;
	/**
	 * Holds at most one attachment. A new upload replaces it; a failed upload or a successful
	 * reply clears it.
	 */
	private AttachBean pendingAttach;//当前附件
	private RichMediaToolsUtils richMediaTools;//媒体工具
	private OnAttachAudioClickListener attachAudioListener;//音频附件点击
	
	private NotificationReplayEntry replayEntry;//回复当前消息对象

	/**
	 * Every loaded reply page, in order; the last element's page number decides which page is
	 * requested next.
	 */
	private List<NotificationChatBean> replayChatList=new ArrayList<NotificationChatBean>();
	public ReceieveNotificationReplayListFragment()
	{
		 
	}

	// 供unnamed包中的监听类访问的入口
	public static NotificationChatBean getReplayChatBean(ReceieveNotificationReplayListFragment fragment)
	{
		return fragment.chatBean;
	}

	public static List<NotificationChatBean> getReplayList(ReceieveNotificationReplayListFragment fragment)
	{
		return fragment.replayChatList;
	}

	public static NotificationReplayListAdapter getReplayAdapter(ReceieveNotificationReplayListFragment fragment)
	{
		return fragment.replayAdapter;
	}

	public static PullToRefreshListView getReplayListView(ReceieveNotificationReplayListFragment fragment)
	{
		return fragment.replayListView;
	}

	public static RichMediaToolsUtils getRichMediaTools(ReceieveNotificationReplayListFragment fragment)
	{
		return fragment.richMediaTools;
	}

	public static void reloadReplayPage(ReceieveNotificationReplayListFragment fragment)
	{
		fragment.requestReplayPage();
	}
	
	/***************读取参数*****************/
	private void readChatBeanArgument()
	{
		// chatBean stays null when the key is absent, and loadNotificationReplayList checks for
		// that case.
		Bundle agrs=getArguments();
		if(agrs!=null)
		{
			if(agrs.containsKey("NotificationChatBean"))
			{
				chatBean=(NotificationChatBean)agrs.getSerializable("NotificationChatBean");
			}
		}		
	}
	
	  //*********************界面ui*********************//
	private void initViews(View root)
	{
		inputEdit=(EditText)root.findViewById(R.id.addNotificationEdit);
		bottomBar=(RelativeLayout)root.findViewById(R.id.bottom_bar);
		attachButton=(ImageView)root.findViewById(R.id.addimageview);
		sendButton=(ImageView)root.findViewById(R.id.sendTextView);
		emojiButton=(ImageView)root.findViewById(R.id.emojiview);
		
		loadingView=(LoadingCommonView)root.findViewById(R.id.loadingView);
		replayListView=(PullToRefreshListView)root.findViewById(R.id.replayList);
		
	}
	
	/*************拉去回复当前消息提交**************/
	private void requestAcceptDetail(String accpetId, String userId,String page)
    {
    	// Created once and reused; releaseResources cancels it and sets it back to null.
    	if(acceptListEntry==null)
    	{
    		acceptListEntry=new GetNotificationListEntry(getActivity(), this);
    	}
    	UserModule user=UserAccountManage.getUserModule(getActivity());
    	// The request takes the notification id from chatBean and the user from the stored
    	// account; of this method's parameters only page is used.
    	acceptListEntry.getAcceptNotificationDetailList(chatBean.getAccpetId(), user.getUserId(), page);
	}	 
	
	
	private void bindListeners()
	{
		inputEdit.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				
				// Only the IME send action posts a reply; returning false leaves the editor's
				// default handling in place.
				if(actionId==EditorInfo.IME_ACTION_SEND)
				{
					replayNotification();
				}
				return false;
			}
     	});
				
		sendButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				replayNotification();
			}
		});
	    
		emojiButton.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View view) {
				
			}
		});
		
		
		replayAdapter=new NotificationReplayListAdapter(getActivity());
		replayAdapter.setListener(this);
		replayListView.getRefreshableView().setAdapter(replayAdapter);
		// Both pull directions call requestReplayPage, which continues after the last loaded page.
		replayListView.setMode(Mode.BOTH);
		replayListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				requestReplayPage();//查询列表信息
			}			
		});	
		
		loadingView.setErrorLayoutClick(new OnClickListener() {
			@Override
			public void onClick(View view) {
				requestReplayPage();
			}
		});
		
		attachButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				 // richMediaTools is assigned further down in this method, which runs before any
				 // click can reach this listener.
				 richMediaTools.showRichMediaToolsDialog(getActivity());
			}
		});
		
		//图片、拍照、录音附件
		richMediaTools=new RichMediaToolsUtils(getActivity());
		richMediaTools.setOnGetPhotoListener(new OnGetPhotoListener() {
			@Override
			public void onPhoto(ArrayList<String> picPaths) {//选中android媒体库图片
				// Only the first selected picture is uploaded, matching the single pendingAttach
				// slot.
				upLoadAttach(picPaths.get(0), CommonUtils.getAttachNotificationAudioFileName("image"));
			}
		});
		
		richMediaTools.setOnTakePhotoListener(new OnTakePhotoListener() {
			@Override
			public void onPhotoPath(String picPath) {//选择摄像头
				upLoadAttach(picPath, CommonUtils.getAttachNotificationAudioFileName("image"));
			}
		});
		richMediaTools.setOnRecordAudioListener(new OnRecordAudioListener() {

			@Override
			public void onRecordAudio(String name) {//选择录音
				// A null name means recording failed, so nothing is uploaded.
				if(name==null)
				{
					CommonUtils.showShortToast(getActivity(), "录音失败，请重新录音");
				}
				else
				{
					upLoadAttach(name, CommonUtils.getAttachNotificationAudioFileName("sound"));
				}
			}
		});
		// The first page is requested only after the adapter is attached, so the adapter exists
		// when onFinish fills it.
		requestReplayPage();//查询列表信息
	}
	
	/************拉取通消息回复列表**********/
	private void requestReplayPage()
	{
		// Example: if the last loaded reply has page number 1, page 2 is requested; an empty list
		// requests page 1 and switches to the full-screen loading state.
		int page=1;
	    if(replayChatList.size()>0)//已有数据，滚动加载
	    {
	    	NotificationChatBean chatBean=replayChatList.get(replayChatList.size()-1);
	    	page=chatBean.getPageNumber()+1;
	    }
	    else//无数据，初始化加载
	    {
	    	replayListView.setVisibility(View.GONE);
	    	loadingView.setVisibility(View.VISIBLE);
			loadingView.setLoadingState("正在查询回复信息");
	    }
	    UserModule user=UserAccountManage.getUserModule(getActivity());
	    requestAcceptDetail(chatBean.getAccpetId(), user.getUserId(), page+"");
	}
	
	

    public NotificationChatBean getNotificationChatBean()
    {
    	return chatBean;
    }

    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_replay_notification_layout, container,false);
		registBaseReceiver(null,false, true);
		initViews(view);//加载界面UI
		bindListeners();//绑定事件监听
		return view;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reading the argument in onCreate puts chatBean in place before onCreateView starts the
		// first load.
		readChatBeanArgument();//读取通知信息体
	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// All results go to richMediaTools, including the one for request code 18 from the image
		// browser.
		richMediaTools.onActivityResult(requestCode, resultCode, data);
	}



	/******************信息回复列表陈述刷新******************/
	@Override
	public void onFinish(String currentId, String errorMessage, int itemCount,
			List<NotificationChatBean> chatList) {
		// Visibility is reset to show the list first, and the branches below switch back to the
		// full-screen state only when no replies are loaded.
		replayListView.onRefreshComplete();//关闭刷新加载
		replayListView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		if(currentId.equals("-2"))//没有回复消息记录
		{
		    if(replayChatList.size()==0)
		    {
		    	loadingView.setVisibility(View.VISIBLE);
		    	replayListView.setVisibility(View.GONE);
				loadingView.setNodataState(-1, "没有回复信息");//设置无数据提示
				// The reply input bar stays visible so that the first reply can be posted.
				bottomBar.setVisibility(View.VISIBLE);
		    }
			else
			{
				CommonUtils.showShortToast(getActivity(), "没有更多回复信息");
			}
		}
		
		if(currentId.equals("-1"))//访问网络异常
		{
			if(replayChatList.size()==0)
		    {
				loadingView.setVisibility(View.VISIBLE);
				replayListView.setVisibility(View.GONE);
				loadingView.setErrorState(-1, errorMessage);//设置网络异常提示
				// The reply bar is hidden on a first-page error; a later successful load, for
				// example through the retry click, shows it again.
				bottomBar.setVisibility(View.GONE);
		    }
			else
			{
				CommonUtils.showShortToast(getActivity(), errorMessage);
			}
		}
		
		if(currentId.equals("0"))//获取网络收到的列表成功
		{
			if(chatList!=null)
			{
				// The new page is appended, and the adapter receives the whole accumulated list.
				this.replayChatList.addAll(chatList);
				replayAdapter.setDataList(this.replayChatList);
				bottomBar.setVisibility(View.VISIBLE);
			}
			else
			{
				CommonUtils.showShortToast(getActivity(), "没有更多回复信息");
			}
		}			
	}

    
    @Override
    public void onReceiver(Intent intent) {
	    
	    
    }
    
	
	@Override
	public void fragmentVisiable() {
		
	}
	
	@Override
	public void fragmentInVisiable() {
		
	}
	
    
    
    /***********************上传附件*****************************/
	/**上传文件到服务器***/
	public void upLoadAttach(String filePath,String fileName)
	{
		// Replaces any earlier pending attachment; a late result for the earlier file no longer
		// matches its path and is ignored by setUpLoadFileResult.
		pendingAttach=new AttachBean(filePath, fileName);//封装数据模型
		// State 11 is set while uploading; setUpLoadFileResult sets 12 on success and 13 on
		// failure.
		pendingAttach.setFileState(11);
		upLoadFile(pendingAttach.getSdCardFileSDPath(),"notification");//上传提交文件
		// The loading view covers the screen until setUpLoadFileResult hides it for the matching
		// file.
		loadingView.setVisibility(View.VISIBLE);
		loadingView.setLoadingState("正在上传文件，请稍后...");
	}

	/**文件上传结果**/
	public void setUpLoadFileResult(String localFilePath,String webPicUrl)
	{
		if(this.pendingAttach!=null)
		{
			 AttachBean fileInfo=this.pendingAttach;
			if(fileInfo!=null)
			{
				String sdFilePath=fileInfo.getSdCardFileSDPath();
				// Results for any other local path are ignored, so only the current pendingAttach
				// is updated.
				if(sdFilePath.equals(localFilePath))
				{
					loadingView.setVisibility(View.GONE);
					// A null or empty URL counts as failure; onUpLoadFailure passes an empty
					// string to reach this branch.
					if(webPicUrl!=null&&!webPicUrl.equals(""))
					{
						pendingAttach.setFileState(12);
						pendingAttach.setFileWebUrl(webPicUrl);
						// The reply is sent right after the upload, with whatever text the input
						// holds at that moment.
						replayNotification();
					}
					else 
					{
						pendingAttach.setFileState(13);
						pendingAttach.setFileWebUrl("");
						CommonUtils.showShortToast(getActivity(), "文件上传失败");
						// Dropping the attachment lets the next send go out as text only.
						pendingAttach=null;
					}
				}
			}
		}
	}
	
	/**********************文件上传接口处理***************************/
	@Override
	public void onUpLoadLoading(String localUrl, long writeLength, long total) {
		
	}

	@Override
	public void onUpLoadSuccess(String localUrl, String webPicUrl) {
		setUpLoadFileResult(localUrl, webPicUrl);
	}

	@Override
	public void onUpLoadFailure(String localUrl) {
		setUpLoadFileResult(localUrl, "");
	}

	@Override
	public void onUpLoadStart(String localUrl) {
		
	}
	
	
	//***************加入其他资源释放**********************//
	 @Override
	public void releaseResources() {
    	// Cancels the list request and drops the entry, so a later load creates a new one.
    	if(acceptListEntry!=null)
		{
			acceptListEntry.cancelEntry();
			acceptListEntry=null;
		}   
	}
	
	/************附件点击播放事件处理********************/
	//音频附件播放监听
	public void setOnAttachAudioClickListener(OnAttachAudioClickListener listener)
	{
		// Used by OnAttachBean; without a listener, tapping a sound attachment does nothing.
		this.attachAudioListener=listener;
	}
	
	
   /***********************************发送当前聊天内容***********************/
	/**
	 * 发送回复内容，有附件时需附件上传完成后才提交
	 */
    public void replayNotification()
    {
    	// Created on the first send and reused for later replies.
    	if(replayEntry==null)
    	{
    		replayEntry=new NotificationReplayEntry(getActivity(), this);
    	}
    	String notificationId=chatBean.getAccpetId();
    	String userId=getUserModule().getUserId();
    	String msg=inputEdit.getText().toString();
    	String attach="";
    	// An attachment that is still uploading and has no web URL makes this return silently;
    	// setUpLoadFileResult calls this method again once the URL arrives.
    	if(pendingAttach!=null)
		{
			if(pendingAttach.isWebUrl())
			{
				List<AttachBean> attachList=new ArrayList<AttachBean>();
				attachList.add(pendingAttach);
				attach=CommonUtils.getAttachCommitUrls(attachList);//提交，获取当前正在提交附件字符串格式
			}
			else
			{
				return;
			}
		}
		// Example: empty text with an uploaded image still sends, with attach holding that one
		// attachment; empty text with no attachment only shows a toast.
		if(msg.equals("")&&attach.equals(""))
		{
			CommonUtils.showShortToast(getActivity(), "请输入内容");
		}
		else
		{
			// The progress dialog stays up until onNotificationReplayFinish dismisses it.
			showProgressDialog("正在提交回复信息...");
			replayEntry.replayNotification(msg, userId,notificationId,attach);
		}
    }

	@Override
	public void onNotificationReplayFinish(String currentId, String errorMsg) {
		dismissProgressDialog();
		if(currentId.equals("0"))
	    {
			 isWebOperate=true;//回复消息成功
			 // The broadcast carries the notification, so receivers of ReplayNotificationAction
			 // can tell which thread got a reply.
			 Intent intent=new Intent(ReplayNotificationAction);
			 Bundle bundle=new Bundle();
			 bundle.putSerializable("NotificationChatBean", chatBean);
			 intent.putExtras(bundle);
			 getActivity().sendBroadcast(intent);//广播回复成功
			 pendingAttach=null;
			 inputEdit.setText("");
	    	 // Reloading from page 1 brings in the new reply together with the earlier ones.
	    	 this.getNotificationReplayListByClear();
	    }
	    else
	    {
	    	CommonUtils.showShortToast(getActivity(), errorMsg);
	    }	
	}
    
    
	public void clearNotificationReplayList()
    {
		replayChatList.clear();
		// Empties the list on screen without requesting any data.
		replayAdapter.notifyDataSetChanged();
    }

    public void loadNotificationReplayList()
    {
    	// Loads only when nothing is loaded yet and a notification is set; otherwise the call does
    	// nothing.
    	if(replayChatList.size()!=0||chatBean==null)
    	{
    		//数据已经初始化加载
    	}
    	else
    	{
    		requestReplayPage();
    	}
    }
    
    public static ReceieveNotificationReplayListFragment newInstance(NotificationChatBean chatBean)
    {
    	ReceieveNotificationReplayListFragment fragment=new ReceieveNotificationReplayListFragment();
    	Bundle args=new Bundle();
    	// Stored under the same key that readChatBeanArgument looks for.
    	args.putSerializable("NotificationChatBean", chatBean);
    	fragment.setArguments(args);
    	return fragment;
    }
    
	public void getNotificationReplayListByClear()
	{
		replayChatList.clear();
		replayAdapter.notifyDataSetChanged();
		requestReplayPage();//发起刷新回复数据列表
	}

	//*******************************附件事件处理*******************************//

	/***
	 * 如果是声音播放，去处理音频播放
	 * 如果是图片播放，则去显示
	 */
    @Override
	public void OnAttachBean(int currentPosition,ArrayList<AttachBean> attachBeanList)
	{
		AttachBean currentAttach=attachBeanList.get(currentPosition);
		if(currentAttach.getFileType().equals("image"))//属于图片文件类型
		{
			Bundle bundle=new Bundle();
			// Example: for [sound, image A, image B] with a tap on image B, the browser receives
			// [image A, image B] and start index 1.
			ArrayList<AttachBean> imageRightAttachList=CommonUtils.getAttachBeanTypeList(attachBeanList, "image");//获取图片附件
			bundle.putInt("initImageBrowsePosition", CommonUtils.getAttachBeanIndex(imageRightAttachList, currentAttach));//选中对象的图片位置
			// The browser opens read-only, with deletion turned off.
			bundle.putBoolean("fileCanDelete", false);
			bundle.putSerializable("filePathList",imageRightAttachList);
			openActivityForResult(BrowseImageFileActivity.class, bundle, 18);
		}
		else if(currentAttach.getFileType().equals("sound"))//属于音频文件
		{
			if(attachAudioListener!=null)
			{
				attachAudioListener.onAttachAucio(currentAttach);
			}
		}
	}
    
}
