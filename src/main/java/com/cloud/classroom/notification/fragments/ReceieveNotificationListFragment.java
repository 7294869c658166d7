/*
 * Shows the user's received notifications as a paged pull-to-refresh list. loadNextPage works out
 * the next page from the last loaded bean and asks GetNotificationListEntry for 20 items. onFinish
 * appends each result page to chatList and hands the whole list to the adapter, or shows a
 * full-screen empty or error state when nothing is loaded yet. Tapping an item reports it to the
 * host activity, and a long press opens NotificationCollectOperateActivity; a RESULT_OK from that
 * screen reloads from page 1, as does a successful delete through DeleteNotificationControl. The
 * static helpers let outside listener classes reach the private list, adapter and actions.
 */
package com.cloud.classroom.notification.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.NotificationAcceptListAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.bean.NotificationChatBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.DeleteNotificationControl;
import com.cloud.classroom.entry.DeleteNotificationControl.DeleteNotificationControlListener;
import com.cloud.classroom.entry.GetNotificationListEntry;
import com.cloud.classroom.entry.GetNotificationListEntry.GetNotificationChatListListener;
import com.cloud.classroom.notification.NotificationCollectOperateActivity;
import com.cloud.classroom.ui.CommonDialog;
import com.cloud.classroom.ui.CommonDialog.onDialogClickListener;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ReceieveNotificationListFragment extends BaseFragment implements DeleteNotificationControlListener,GetNotificationChatListListener{
	
	 /**
	  * Request code for the operation screen; onActivityResult reloads the list only for this code
	  * combined with RESULT_OK.
	  */
	 public static final int RECEIVER_LIST_REQUEST=100;//返回后刷新列表的请求码
	 private NotificationAcceptListAdapter adapter;//数据适配器
	 private PullToRefreshListView listView;//列表
	 private GetNotificationListEntry acceptListEntry;//列表访问
	 /**
	  * Every page loaded so far, in order; the last element's page number drives the next request,
	  * so clearing it makes the next load start at page 1.
	  */
	 private List<NotificationChatBean> chatList=new ArrayList<NotificationChatBean>();//列表数据
	 private LoadingCommonView loadingView;//状态切换
	 private DeleteNotificationControl deleteControl;//数据删除
	 
	 
	 public ReceieveNotificationListFragment()
	 {
		 
	 }

	 // 供unnamed包中的监听类访问的入口
	 public static List<NotificationChatBean> getChatList(ReceieveNotificationListFragment fragment)
	 {
		 // Returns the live list, so changes made by the caller show up in this fragment's paging.
		 return fragment.chatList;
	 }

	 public static NotificationAcceptListAdapter getNotificationAdapter(ReceieveNotificationListFragment fragment)
	 {
		 return fragment.adapter;
	 }

	 public static void reloadNotificationPage(ReceieveNotificationListFragment fragment)
	 {
		 fragment.loadNextPage();
	 }

	 public static void requestDeleteNotification(ReceieveNotificationListFragment fragment, String accpetId)
	 {
		 // Starts the delete directly, without the confirmation dialog that
		 // deleteNotificationDialog shows.
		 fragment.deleteNotification(accpetId);
	 }

	 public static void launchActivityForResult(ReceieveNotificationListFragment fragment, Class<?> cls, Bundle bundle, int requestCode)
	 {
		 fragment.openActivityForResult(cls, bundle, requestCode);
	 }

	 /**装载收件列表数据**/
	 private void loadNextPage()
	 {
		    // The page is one past the last loaded bean's page: if the last item came from page 2,
		    // page 3 is requested.
		    int page=1;
		    if(chatList.size()>0)//已有数据，滚动加载
		    {
		    	NotificationChatBean chatBean=chatList.get(chatList.size()-1);
		    	page=chatBean.getPageNumber()+1;
		    }
		    else//无数据，初始化加载
		    {
		    	// The full-screen loading state is shown only for the first page; later pages rely
		    	// on the pull-to-refresh indicator.
		    	loadingView.setVisibility(View.VISIBLE);
				loadingView.setLoadingState("正在加载...");
		    }
		    UserModule user=UserAccountManage.getUserModule(getActivity());
		    // Page and page size are sent as strings, and the page size is fixed at 20.
		    requestAcceptList(user.getUserId(), page+"", 20+"");
	 }
	 
	 /**初始化收件列表并加载****/
	 private void initViews(final View root)
	 {
		 loadingView=(LoadingCommonView) root.findViewById(R.id.loadingView);
		 listView=(PullToRefreshListView) root.findViewById(R.id.receverList);
		 adapter=new NotificationAcceptListAdapter(getActivity());
		 listView.getRefreshableView().setAdapter(adapter);
		 // Both pull directions call loadNextPage, which continues from the last loaded page
		 // instead of restarting, so pulling down also appends.
		 listView.setMode(Mode.BOTH);//设置两端可以滑动
		 listView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				loadNextPage();
			}			 
		 });
		 
		 //长按进入操作界面
		 listView.getRefreshableView().setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The code treats the click position as one past the adapter index, hence
				// position-1 below; positions beyond the adapter count are ignored.
				if(position>adapter.getCount())
				{
					return false;
				}
				NotificationChatBean bean=(NotificationChatBean)adapter.getItem(position-1);
				if(bean!=null)
				{
					Bundle bundle=new Bundle();
					bundle.putSerializable("NotificationChatBean", bean);
					openActivityForResult(NotificationCollectOperateActivity.class,bundle,RECEIVER_LIST_REQUEST);
				}
				// Returning true consumes the long press, so no normal item click follows it.
				return true;
			}
		});
		 
		 
		//点击进入收件人详细信息
		listView.getRefreshableView().setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(position>adapter.getCount())
				{
					return;
				}
				NotificationChatBean bean=(NotificationChatBean)adapter.getItem(position-1);
				if(bean!=null)
				{
					// The item reaches the host only if the activity implements
					// OnReceieveNotificationFragmentListener; otherwise the tap does nothing.
					if(getActivity() instanceof OnReceieveNotificationFragmentListener)
					{
						((OnReceieveNotificationFragmentListener)getActivity()).onReceieveItemNotification(bean);
					}
				}
			}
		});
		 
		// Retry from the error state runs loadNextPage again, and with the list still empty that
		// requests page 1.
		loadingView.setErrorLayoutClick(new OnClickListener() {
			@Override
			public void onClick(View view) {
				loadNextPage();
			}
		});
		        
		loadNextPage();//加载数据 
	 }
	 
	 /**向界面提交执行加载收件列表任务**/
	 private void requestAcceptList(String userId,String page,String pagesize)
	 {
		 // The entry is created once and reused until releaseAsyncTask drops it.
		 if(acceptListEntry==null)
		 {
			 acceptListEntry=new GetNotificationListEntry(getActivity(), this);
		 }
		 acceptListEntry.getAcceptNotificationList(userId, page, pagesize);
	 }
	 
	 /**删除对象操作**/
	 public void deleteNotificationDialog(final NotificationChatBean bean)
	 {
		    CommonDialog dialog=new CommonDialog(getActivity());
			dialog.setTitle("提示");
	    	dialog.setMsg("是否删除该条消息");
	    	dialog.setShowOkButtonText("确定");
	    	dialog.setCancle_text("取消");
	    	dialog.setListener(new onDialogClickListener() {
			@Override
			public void onOkClick() {
				// The id is concatenated with an empty string so it can be passed as a String.
				deleteNotification(bean.getAccpetId()+"");
			}			 
	    	});
	    	if(!dialog.isShowing())
	    	{
	    		dialog.show();
	    	}	    	
	 }
	 
	
	 /**发起删除收件条目任务****/
	 private void deleteNotification(String accpetId)
	 {
		  // The progress dialog stays up until onDeleteNotificationFinish or releaseAsyncTask
		  // dismisses it.
		  showProgressDialog("正在删除消息,请稍后");
		  if(deleteControl==null)
	  	  {
			  deleteControl=new DeleteNotificationControl(getActivity(), this);
	  	  }   
		  UserModule module=UserAccountManage.getUserModule(getActivity()); 	 
		  deleteControl.deleteNotification(accpetId, module.getUserId(), "accept");   	 
	 } 
	 
	 @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 View view=inflater.inflate(R.layout.fragment_notification_recever_layout, container, false);
		 // initViews also starts the first load, so the request goes out as soon as the view is
		 // created.
		 initViews(view);//收件列表
		return view;
	}
	 
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		if(resultCode==Activity.RESULT_OK)
		{
			switch(requestCode)
			{
				case RECEIVER_LIST_REQUEST:
					 // Clearing and notifying empties the list on screen; loadNextPage then sees
					 // an empty list and requests page 1 with the loading state.
					 chatList.clear();
					 adapter.notifyDataSetChanged();
					 loadNextPage();
					 break;
				default:
					 break;
			}			
		}
	}
	
	@Override
	public void onFinish(String currentId, String errorMessage, int itemCount,
		    List<NotificationChatBean> chatList) {
		// The refresh indicator and loading view are reset first, and the branches below show the
		// loading view again only when nothing has been loaded.
		listView.onRefreshComplete();
		loadingView.setVisibility(View.GONE);
		// Each result code is tested on its own; with an empty list the state goes full screen,
		// while with items present a toast is shown and the loaded items stay visible.
		if(currentId.equals("-2"))//没有收件记录
		{
		    if(this.chatList.size()==0)
		    {
		    	loadingView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				loadingView.setNodataState(-1, "暂无收到的消息信息");
		    }
			else
			{
				CommonUtils.showShortToast(getActivity(), "没有更多收到的消息信息");
			}
		}
		
		if(currentId.equals("-1"))//访问网络异常
		{
			if(this.chatList.size()==0)
		    {
				loadingView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				loadingView.setErrorState(-1, errorMessage);
		    }
			else
			{
				CommonUtils.showShortToast(getActivity(), errorMessage);
			}
		}
		
		if(currentId.equals("0"))//获取网络收到的列表成功
		{
			// chatList here is the callback parameter, which shadows the field; the new page is
			// appended to this.chatList, and the adapter receives the whole accumulated list.
			if(chatList!=null)
			{
				loadingView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				this.chatList.addAll(chatList);
				adapter.setDataList(this.chatList);
			}
			else
			{
				CommonUtils.showShortToast(getActivity(), "没有更多消息信息");
			}
		}
	}
	
    //**************界面回复刷新*****************//
	public void loadNotification()
	{
		// Empties the list first so that loadNextPage restarts at page 1.
		chatList.clear();
		loadNextPage();
	}
	//******************面板接口**********************//
	public void cleatNotification()
	{
		// Only empties the data; the adapter is not notified and nothing is requested.
		chatList.clear();
	}

    @Override
    public void onDeleteNotificationFinish(String currentId, String errorMsg) {
	    dismissProgressDialog();
	    if(currentId.equals("0"))
	    {
	    	CommonUtils.showShortToast(getActivity(), "删除消息成功");
	    	// After a delete, the whole list is fetched again from page 1 instead of one row being
	    	// removed.
	    	chatList.clear();
			adapter.notifyDataSetChanged();
			loadNextPage();//刷新当前加载列表
	    }
	    else
	    {
	    	CommonUtils.showShortToast(getActivity(), errorMsg);
	    }	    
    }
    
  //**********************监听处理类***********************//
    //收件列表项选中监听
    public interface OnReceieveNotificationFragmentListener
    {
    	public void onReceieveItemNotification(NotificationChatBean bean);
    }
    
    /**
     * Dismisses any progress dialog and cancels both network entries; each is set to null so the
     * next request creates a new one.
     */
    public void releaseAsyncTask()
    {
	  dismissProgressDialog();
	  if(deleteControl!=null)
	  {
		  deleteControl.cancelEntry();
		  deleteControl=null;
	  }
	  if(acceptListEntry!=null)
	  {
		  acceptListEntry.cancelEntry();
		  acceptListEntry=null;
	  }
    }
    
	//****************************子类实现*****************************//
	@Override
	public void releaseResources() {
		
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
	
	/***********************工厂方法*******************/
	public static ReceieveNotificationListFragment newInstance()
	{
		// The arguments bundle is empty because the fragment takes no parameters.
		ReceieveNotificationListFragment fragment=new ReceieveNotificationListFragment();
		Bundle agrs=new Bundle();
		fragment.setArguments(agrs);
		return fragment;
	}

}
