/*
 * Shows a paged, pull-to-refresh list of replies addressed to the current user and hosts a
 * reply-input child fragment under the list. onCreateView wires the views and adapter, adds the
 * reply fragment only if the container does not already hold one, and requests the first page.
 * Each request asks for the page after the last loaded item's page number; onFinish appends
 * results to readMessageList and hands that list to the adapter. Static accessors expose the list,
 * adapter, reply container and reply fragment to the listener classes created here.
 * releaseResources cancels the request and drops the loader, so the next load builds a new one.
 */
package com.cloud.classroom.friendscircle.fragments;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.FriendsCircleUnReadMessageAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.FriendsCirclrUnReadMessageBean;
import com.cloud.classroom.entry.GetFriendsCircleData;
import com.cloud.classroom.entry.GetFriendsCircleData.GetFriendsCircleUnReadMessageListener;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.UnReadMessageItemClickListener;
import unnamed.UnReadMessageRefreshListener;
import unnamed.UnReadReplayClickListener;
import unnamed.UnReadUserPhotoClickListener;

/**
 * 回复我的消息列表(分页)。点击一条消息在底部打开回复输入框回复对方。
 */
public class FriendsCircleUnReadMessageListFragment extends BaseFragment implements
		GetFriendsCircleUnReadMessageListener {

	private PullToRefreshListView listView;
	private LoadingCommonView loadingView;
	private FriendsCircleUnReadMessageAdapter messageAdapter;
	/**
	 * Messages from every page loaded so far, in arrival order. Nothing in this class clears it,
	 * so the next page number is always derived from its last element.
	 */
	private List<FriendsCirclrUnReadMessageBean> readMessageList = new ArrayList<FriendsCirclrUnReadMessageBean>();

	/** 回复输入框所在的容器 */
	private View replayProgressView;
	private FriendsCircleReplayFragment replayLayout;

	/**
	 * Created lazily on first load and set back to null in releaseResources.
	 */
	private GetFriendsCircleData messageData;

	public static FriendsCircleUnReadMessageListFragment newInstance() {
		FriendsCircleUnReadMessageListFragment fragment = new FriendsCircleUnReadMessageListFragment();
		// An empty arguments bundle; the fragment takes no parameters.
		fragment.setArguments(new Bundle());
		return fragment;
	}

	// 供unnamed包中的监听类访问的入口
	public static List<FriendsCirclrUnReadMessageBean> getReadMessageList(
			FriendsCircleUnReadMessageListFragment fragment) {
		return fragment.readMessageList;
	}

	public static FriendsCircleUnReadMessageAdapter getMessageAdapter(FriendsCircleUnReadMessageListFragment fragment) {
		return fragment.messageAdapter;
	}

	public static View getReplayProgressView(FriendsCircleUnReadMessageListFragment fragment) {
		return fragment.replayProgressView;
	}

	public static FriendsCircleReplayFragment getReplayLayout(FriendsCircleUnReadMessageListFragment fragment) {
		return fragment.replayLayout;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_friendscircle_unread_message_list, container, false);
		loadingView = (LoadingCommonView) view.findViewById(R.id.loading);
		listView = (PullToRefreshListView) view.findViewById(R.id.listView);
		replayProgressView = view.findViewById(R.id.replay_fragment_container);

		// Both pull directions are enabled; what each one triggers is decided by
		// UnReadMessageRefreshListener.
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new UnReadMessageRefreshListener(this));
		listView.getRefreshableView().setOnItemClickListener(new UnReadMessageItemClickListener(this));
		loadingView.setErrorLayoutClick(new UnReadMessageRetryClickListener());

		messageAdapter = new FriendsCircleUnReadMessageAdapter(getActivity());
		messageAdapter.setOnFriendsCircleUnReadReplayItemClickListener(new UnReadReplayClickListener(this));
		messageAdapter.setOnFriendsCircleUserPhotoItemClickListener(new UnReadUserPhotoClickListener(this));
		listView.getRefreshableView().setAdapter(messageAdapter);

		// Looks for an existing reply fragment first, so a recreated view whose child fragments
		// were restored does not get a second one. commitAllowingStateLoss lets the add go through
		// even after state has been saved.
		replayLayout = (FriendsCircleReplayFragment) getChildFragmentManager().findFragmentById(
				R.id.replay_fragment_container);
		if (replayLayout == null) {
			FragmentTransaction ft = getChildFragmentManager().beginTransaction();
			replayLayout = FriendsCircleReplayFragment.newInstance();
			ft.add(R.id.replay_fragment_container, replayLayout);
			ft.commitAllowingStateLoss();
		}

		// The first page is requested as soon as the view exists.
		getFriendsCirclrUnReadBlogList();
		return view;
	}

	/** 加载下一页；列表为空时从第一页开始并显示加载状态 */
	public void getFriendsCirclrUnReadBlogList() {
		if (messageData == null) {
			messageData = new GetFriendsCircleData(getActivity(), (GetFriendsCircleUnReadMessageListener) this);
		}
		// Page number for the next request. With an empty list it is page 1 and the full-screen
		// loading state is shown; otherwise, if the last item carries page 3, page 4 is requested.
		// Later pages rely on the list's own refresh indicator instead of the loading view.
		int pageIndex = 1;
		if (readMessageList.size() > 0) {
			pageIndex = readMessageList.get(readMessageList.size() - 1).getPageNumber() + 1;
		} else {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setLoadingState("正在加载回复我的消息...");
		}
		// The user id comes from the base fragment's user module, and the page index is sent as a
		// string.
		messageData.getFriendReplyMeInfoList(getUserModule().getUserId(), pageIndex + "");
	}

	@Override
	public void onFinish(String resultCode, String message, List<FriendsCirclrUnReadMessageBean> unReadMessageList) {
		// The pull indicator is stopped and the loading view hidden before the result decides
		// what, if anything, to show.
		listView.onRefreshComplete();
		loadingView.setVisibility(View.GONE);
		// "-2" means no data. With nothing loaded yet the full-screen no-data state is shown;
		// otherwise only a "no more messages" toast.
		if (resultCode.equals("-2")) {
			if (readMessageList.size() == 0) {
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setNodataState(-1, "暂无回复我的消息");
			} else {
				CommonUtils.showShortToast(getActivity(), "没有更多消息");
			}
		} else if (resultCode.equals("-1")) {
			if (readMessageList.size() == 0) {
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setErrorState(-1, message);
			} else {
				CommonUtils.showShortToast(getActivity(), message);
			}
		} else if (resultCode.equals("0")) {
			if (unReadMessageList != null && unReadMessageList.size() > 0) {
				readMessageList.addAll(unReadMessageList);
				// The adapter is given the same list object that keeps accumulating here.
				messageAdapter.setDataList(readMessageList);
			} else if (readMessageList.size() == 0) {
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setNodataState(-1, "暂无回复我的消息");
			} else {
				CommonUtils.showShortToast(getActivity(), "没有更多消息");
			}
		}
	}

	@Override
	public void releaseResources() {
		// Cancels any request in flight and drops the loader; a later load creates a fresh one.
		if (messageData != null) {
			messageData.cancelEntry();
			messageData = null;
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

	/** 加载失败后点击重试 */
	private class UnReadMessageRetryClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			getFriendsCirclrUnReadBlogList();
		}
	}
}
