/*
 * Loads the study circles the current user can share to and shows them in a grid for picking one.
 * newInstance stores a circle id and type, and onCreate reads them back, keeping empty strings
 * when they are absent. onCreateView builds the grid and starts the request in loadFriendsCircles.
 * The reply arrives in onFinish, which switches the loading view between no-data, error and hidden
 * states and, on success, flattens the grouped circles into the adapter. Item clicks go to a
 * separate listener given this fragment, and static accessors expose the adapter and host listener
 * to code outside the class.
 */
package com.cloud.classroom.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.ShareCircleListAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.FriendsCircleBean;
import com.cloud.classroom.bean.FriendsCircleBean.FriendsCircleBriefBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetFriendsCircleListData;
import com.cloud.classroom.entry.GetFriendsCircleListData.GetFriendsCircleListListener;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShareCircleItemClickListener;

/**
 * <p>文件描述：选择分享到学习圈<p>
 */
public class ShareCircleFragment extends BaseFragment implements GetFriendsCircleListData.GetFriendsCircleListListener {
	
	private GridView gridView;
	private ShareCircleListAdapter adapter;
	
	private LoadingCommonView loadingView;
	
	private GetFriendsCircleListData friendsCircleListData;
	private ShareCircleFragment.OnShareCircleFragmentListener listener;
	
	/**
	 * Filter values sent with the request; empty strings when the arguments do not carry them.
	 */
	private String circleId = "";
	private String circleType = "";
	
	
	public static ShareCircleFragment newInstance(String id,String type) {
		ShareCircleFragment fragment = new ShareCircleFragment();
		Bundle args = new Bundle();
		args.putString("id", id);
		args.putString("type",type);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onReceiver(Intent intent) {
	}
	
	@Override
	public void fragmentVisiable() {}
	
	@Override
	public void fragmentInVisiable() {}
	
	@Override
	public void releaseResources() {}
	
	/**
	 * The host activity must implement OnShareCircleFragmentListener; otherwise attaching fails
	 * with a ClassCastException naming the activity.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {

			listener = (ShareCircleFragment.OnShareCircleFragmentListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnShareCircleFragmentListener");
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Each key is read only if present, so a missing id or type keeps its empty default
		// instead of becoming null.
		if(bundle != null && bundle.containsKey("id")){
			circleId = bundle.getString("id");
		}
		if(bundle != null && bundle.containsKey("type")){
			circleType = bundle.getString("type");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_share_circle, container, false);
		
		initTitleBar(view);
		setTitle("选择学习圈");
		setTitleLeftWithArrowBack("返回");
		
		loadingView = (LoadingCommonView) view.findViewById(R.id.loading_view);
		
		adapter = new ShareCircleListAdapter(getActivity());
		
		gridView = (GridView) view.findViewById(R.id.gridview);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ShareCircleItemClickListener(this));
		
		// Starts loading at once, so loadingView must already be bound here; the grid fills in
		// when onFinish receives the reply.
		loadFriendsCircles(circleId,circleType);
		return view;
	}
	
	public static ShareCircleListAdapter getAdapter(ShareCircleFragment shareCircleFragment){
		return shareCircleFragment.adapter;
	}
	
	public static ShareCircleFragment.OnShareCircleFragmentListener getListener(ShareCircleFragment shareCircleFragment) {
		return shareCircleFragment.listener;
	}
	
	/**
	 * Merges the groups into one list in group order, skipping groups whose sub-list is null. For
	 * example, groups holding [a, b], null and [c] give [a, b, c].
	 */
	public List<FriendsCircleBean.FriendsCircleBriefBean> initFirendsCircleBeanData(List<FriendsCircleBean> beans){
		List<FriendsCircleBean.FriendsCircleBriefBean> data = new ArrayList<FriendsCircleBean.FriendsCircleBriefBean>();
		//将所有分组中的学习圈合并到一个列表
		for(FriendsCircleBean friendsCircleBean : beans){
			List<FriendsCircleBean.FriendsCircleBriefBean> friendsCircleBriefSubListBeans = friendsCircleBean.getFriendsCircleBriefListBean();
			if(friendsCircleBriefSubListBeans != null){
				for(FriendsCircleBean.FriendsCircleBriefBean briefBean : friendsCircleBriefSubListBeans){
					data.add(briefBean);
				}
			}
		}
		return data;
	}
	
	
	/*
	 ************************************************************************************************************
	 *                                  get friends circle info
	 ************************************************************************************************************
	 */
	private void loadFriendsCircles(String circleId,String circleType){
		// Creates the loader on first use and reuses it for later calls.
		if(friendsCircleListData == null){
			friendsCircleListData = new GetFriendsCircleListData(getActivity(), this);
		}
		loadingView.setVisibility(View.VISIBLE);
		loadingView.setLoadingState("正在加载...");
		// Requests the circles for the current user's id from getUserModule, filtered by the
		// circle id and type.
		UserModule userinfo = getUserModule();
		friendsCircleListData.getShareFriendSendInfoList(userinfo.getUserId(),circleId,circleType);
	}
	
	@Override
	public void onFinish(String result, String info, List<FriendsCircleBean> friendsCircleBeans,FriendsCircleBean.FriendsCircleBriefBean allFriendsCircleBriefBean) {
		
		if(result.equals("-2")){
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setNodataState(-1, "没有获取学习圈列表信息");
		}
		if(result.equals("-1")){
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setErrorState(-1, info);
			CommonUtils.showShortToast(getActivity(), info);
		}
		if(result.equals("0")){
			// A success reply with a null list is shown like "-2", plus a toast.
			if (friendsCircleBeans != null) {
				loadingView.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
				List<FriendsCircleBean.FriendsCircleBriefBean> data = initFirendsCircleBeanData(friendsCircleBeans);
				adapter.setAllFollowListData(data);
			} else {
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setNodataState(-1, "没有获取学习圈列表信息");
				CommonUtils.showShortToast(getActivity(), "没有获取学习圈列表信息");
			}
		}
	}

	/**
	 * Callbacks the host activity must implement, as onAttach enforces; getListener hands the host
	 * to code outside the class.
	 */
	public interface OnShareCircleFragmentListener {
		public void OnClose();
		public void OnShareCircleItem(FriendsCircleBean.FriendsCircleBriefBean briefBean);
	}
}
