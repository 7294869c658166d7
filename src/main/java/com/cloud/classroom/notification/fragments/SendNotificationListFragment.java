/*
 * Shows the notifications the current user has sent as a pull-to-refresh list that loads page by
 * page and lets the user delete items one at a time. initViews connects the list to listener
 * objects from another package, which call back in through the static accessors, and then starts
 * the first loadPage. Each load asks GetNotificationListEntry for the next page, and onFinish
 * appends the returned beans to the shared notifications list that also drives the adapter. A
 * successful delete, or RESULT_OK for request code 101, empties that list and reloads from page 1,
 * because the page number comes from the list's last item.
 */
package com.cloud.classroom.notification.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.NotificationSendListAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.bean.SendNotificationBean;
import com.cloud.classroom.entry.DeleteNotificationControl;
import com.cloud.classroom.entry.DeleteNotificationControl.DeleteNotificationControlListener;
import com.cloud.classroom.entry.GetNotificationListEntry;
import com.cloud.classroom.entry.GetNotificationListEntry.GetNotificationListEntryListener;
import com.cloud.classroom.ui.CommonDialog;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.ui.ProgressCommonDialog;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.SendNotificationClearClickListener;
import unnamed.SendNotificationDeleteDialogListener;
import unnamed.SendNotificationItemClickListener;
import unnamed.SendNotificationLongClickListener;
import unnamed.SendNotificationPullToRefreshListener;

/**
 * 
 * 发送通知的消息列表
 *
 */
public class SendNotificationListFragment extends BaseFragment implements DeleteNotificationControl.DeleteNotificationControlListener, GetNotificationListEntry.GetNotificationListEntryListener {
	
	private PullToRefreshListView listView;
	private NotificationSendListAdapter adapter;
	private LoadingCommonView loadingView;
	private GetNotificationListEntry notificationListEntry;
	private DeleteNotificationControl deleteControl;
	/**
	 * Holds every page loaded so far, in arrival order. loadPage reads the last element's page
	 * number, so clearing this list is what restarts paging at page 1.
	 */
	private List<SendNotificationBean> notifications = new ArrayList<SendNotificationBean>();
	/**
	 * Search keyword sent with every page request. initViews resets it to empty, and listeners
	 * change it through setKeyword.
	 */
	private String keyword;
	
	public static SendNotificationListFragment newInstance() {
		SendNotificationListFragment fragment = new SendNotificationListFragment();
		// The arguments bundle carries no entries.
		Bundle args = new Bundle();  
		fragment.setArguments(args);  
        return fragment;
    }
	
	// 供列表监听器访问本页面数据的静态方法
	public static List<SendNotificationBean> getNotifications(SendNotificationListFragment fragment) {
		// Returns the live list itself, so a caller's changes affect the next page number computed
		// by loadPage.
		return fragment.notifications;
	}
	
	public static void launchActivity(SendNotificationListFragment fragment, Class cls, Bundle bundle) {
		fragment.openActivity(cls, bundle);
	}
	
	public static void setKeyword(SendNotificationListFragment fragment, String keyword) {
		fragment.keyword = keyword;
	}
	
	public static NotificationSendListAdapter getAdapter(SendNotificationListFragment fragment) {
		return fragment.adapter;
	}
	
	/**
	 * Starts the server delete. The list is refreshed only when onDeleteNotificationFinish reports
	 * success.
	 */
	public static void removeNotification(SendNotificationListFragment fragment, String uuid) {
		fragment.deleteNotification(uuid);
	}
	
	public static void reloadPage(SendNotificationListFragment fragment) {
		fragment.loadPage();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_notification_send_list, container, false);
		initViews(view);
		return view;
	}
	
	private void initViews(View view){
		loadingView = (LoadingCommonView) view.findViewById(R.id.loading_view);
		listView = (PullToRefreshListView) view.findViewById(R.id.fragment_notification_list);
		adapter = new NotificationSendListAdapter(getActivity());
		listView.getRefreshableView().setAdapter(adapter);
		// BOTH lets the list be pulled from either end, and the refresh listener decides what each
		// direction does.
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new SendNotificationPullToRefreshListener(this));
		listView.getRefreshableView().setOnItemLongClickListener(new SendNotificationLongClickListener(this));
		listView.getRefreshableView().setOnItemClickListener(new SendNotificationItemClickListener(this));
		loadingView.setErrorLayoutClick(new SendNotificationClearClickListener(this));
		// Reset before the first load so the first request carries no search filter.
		keyword = "";
		loadPage();
	}
	
	private void loadPage(){
		int pageNum = 1;
		// The next page is one past the page stored on the last loaded item: if the last bean came
		// from page 3, the request asks for "4". With an empty list the request starts at page 1
		// and the full-screen loading state is shown instead.
		if(notifications.size() > 0){
			pageNum = notifications.get(notifications.size() - 1).getPageNumber() + 1;
		}else{
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setLoadingState("正在加载...");
		}
		requestSendNotificationList(UserAccountManage.getUserModule(getActivity()).getUserId(),keyword,pageNum + "");
	}
	
	private void requestSendNotificationList(String userId,String keyword,String pageNumber){
		// Created lazily and then reused. releaseAsyncTask cancels and nulls it, so the next
		// request builds a fresh one.
		if(notificationListEntry == null){
			notificationListEntry = new GetNotificationListEntry(getActivity(),this);
		}
		notificationListEntry.getSendNotificationList(userId, keyword, pageNumber);
	}
	
	/**
	 * Shared by the delete flow and any caller of showProgressDialog. It is kept only while in
	 * use, because dismissProgressDialog drops it.
	 */
	private ProgressCommonDialog progressDialog = null;
	@Override
	public void fragmentVisiable(){
	
	}
	
	@Override
	public void fragmentInVisiable(){
		
	}
	
	public void showProgressDialog(Activity activity,String message){
		// An existing dialog is reused, so repeated calls only update the message and never stack
		// a second dialog.
		if(progressDialog == null)
			progressDialog = new ProgressCommonDialog(activity, R.style.customProgressDialog);
		progressDialog.setMessage(message);
		if(!progressDialog.isShowing()){
			progressDialog.show();
		}
	}
	
	@Override
	public void dismissProgressDialog(){
		if(progressDialog != null){
			progressDialog.dismiss();
			// Nulled so the next showProgressDialog builds a new dialog for whichever activity it
			// receives.
			progressDialog = null;
		}
	}
	
	private void deleteNotification(String uuid){
		showProgressDialog(getActivity(), "正在删除通知,请稍后");
		if(deleteControl == null)
			deleteControl = new DeleteNotificationControl(getActivity(), this);
		// The "send" flag goes to the delete request together with the uuid and user id.
		String flag = "send";
		String userId = UserAccountManage.getUserModule(getActivity()).getUserId();
		deleteControl.deleteNotification(uuid, userId , flag );
	}
	//获取通知列表的结果
	@Override
	public void onFinish(String error, String errorInfo, int totalNum,List<SendNotificationBean> data) {
		// Stops the pull animation and hides the loader before any branch runs, so every status
		// code leaves the list out of its refreshing state.
		listView.onRefreshComplete();
		loadingView.setVisibility(View.GONE);
		// For "-2" and "-1" the full-screen state replaces the list only when nothing has loaded
		// yet. If items are already shown, the list stays and a toast appears instead.
		if(error.equals("-2")){
			if(notifications.size() == 0){
				loadingView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				loadingView.setNodataState(-1, "没有搜索到消息信息");
			}else{
				CommonUtils.showShortToast(getActivity(), "没有更多消息信息");
			}
			
		}
		if(error.equals("-1")){
			if(notifications.size() == 0){
				loadingView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				loadingView.setErrorState(-1, errorInfo);
			}else{
				CommonUtils.showShortToast(getActivity(), errorInfo);
			}
		}
		if(error.equals("0")){
			if(data != null){
				loadingView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// Appends rather than replaces, so pages pile up in request order. The adapter
				// receives this same list object.
				notifications.addAll(data);
				adapter.setDataList(notifications);
			}else{
				CommonUtils.showShortToast(getActivity(), "没有更多消息信息");
			}
		}
	}
	//删除通知的结果
	@Override
	public void onDeleteNotificationFinish(String error, String errorInfo) {
		dismissProgressDialog();
		if(error.equals("0")){
			CommonUtils.showShortToast(getActivity(), "删除通知成功");
			// Emptying the list before loadPage makes it request page 1 and show the loading view.
			notifications.clear();
			adapter.notifyDataSetChanged();
			loadPage();
		}else{
			CommonUtils.showShortToast(getActivity(), errorInfo);
		}
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK together with request code 101 reloads the list. Other results are
		// ignored.
		switch(resultCode){
		case Activity.RESULT_OK:
			switch(requestCode){
			case 101:
				notifications.clear();
				adapter.notifyDataSetChanged();
				loadPage();
				break;
			}
			break;
		}
	}
	
	/**
	 * 删除消息的dialog提示
	 */
	public void deleteNotificationDialog(final SendNotificationBean notificationMessage){
		CommonDialog dialog = new CommonDialog(getActivity());
		dialog.setTitle("提示");
		dialog.setMsg("是否删除该条通知");
		dialog.setShowOkButtonText("确定");
		dialog.setCancle_text("取消");
		// The listener receives the bean so that confirming deletes that specific notification.
		dialog.setListener(new SendNotificationDeleteDialogListener(this,notificationMessage));
		if(!dialog.isShowing()){
			dialog.show();
		}
	}
/**
 * 清除fragment所对应的各种数据
 */
	public void cleatNotification(){
		// Does not touch the adapter or start a load. The next loadPage after this starts again at
		// page 1 with no keyword.
		notifications.clear();
		keyword = "";
	}
	
	@Override
	public void releaseResources() {
		
	}
	/**
	 * 释放异步任务数据
	 */
	public void releaseAsyncTask(){
		dismissProgressDialog();
		// Each entry is cancelled and nulled so that later requests create new ones lazily.
		if(deleteControl != null){
			deleteControl.cancelEntry();
			deleteControl = null;
		}
		if(notificationListEntry != null){
			notificationListEntry.cancelEntry();
			notificationListEntry = null;
		}
	}
}
