/*
 * Shows one learning circle's posts as a paged pull-to-refresh list. When no circle bean is
 * passed, it shows posts from the circles the user follows and hides the circle header.
 * onCreateView builds the header and adapter and requests page 1. Each reply arrives in onFinish,
 * which appends to circleList and fills today's count and the pinned list only for the first page.
 * Praise, essence and pin taps go through CommitFriendsCircleState and are announced as
 * FriendsCircleManager broadcasts; the onFriendsCircle... handlers edit matching posts in
 * circleList and refresh the adapter. releaseResources cancels both requests and stops audio.
 */
package com.cloud.classroom.friendscircle.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.classroom.BrowseImageFileActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.activity.friendscircle.FriendsCircleUserCenterActivity;
import com.cloud.classroom.activity.homework.ParentLookStudentHomeWorkActivity;
import com.cloud.classroom.adapter.FriendsCircleListAdapter;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.FriendsCircleBean.FriendsCircleBriefBean;
import com.cloud.classroom.bean.FriendsCirclePowerBean;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.bean.FriendsCirclrBlogReplayBean;
import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.CommitFriendsCircleState;
import com.cloud.classroom.entry.CommitFriendsCircleState.CommitFriendsCircleListener;
import com.cloud.classroom.entry.GetFriendsCircleData;
import com.cloud.classroom.entry.GetFriendsCircleData.GetFriendsCircleDataListener;
import com.cloud.classroom.friendscircle.fragments.FriendsCircleBaseListener.OnFriendsCircleClickListener;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.ui.PlayAudioRecordBottomBoardControl;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListRefreshListener;
import unnamed.ListRetryClickListener;

/**
 * 一个学习圈的帖子列表(分页)：头部是学习圈简介、关注按钮、今日新帖数和置顶帖子。
 * 没有传入学习圈时列出我关注的学习圈的帖子，不显示头部简介。
 */
public class FriendsCircleListFragment extends FriendsCircleBaseFragment implements
		GetFriendsCircleDataListener, CommitFriendsCircleListener, OnFriendsCircleClickListener {

	private PullToRefreshListView listView;
	private LoadingCommonView loadingView;
	private FriendsCircleListAdapter friendsCircleAdapter;
	private ArrayList<FriendsCirclrBlogBean> circleList = new ArrayList<FriendsCirclrBlogBean>();
	private FriendsCirclePowerBean powerBean;

	private TextView todayNewsView;
	private ListView topListView;

	private GetFriendsCircleData circleData;
	private CommitFriendsCircleState commitState;

	/** 正在删除的帖子 */
	private String deleteSendId = "";

	private PlayAudioRecordBottomBoardControl audioControl;

	/**
	 * The brief bean travels as a Serializable argument so it is restored with the fragment;
	 * onCreate reads it back under the same key.
	 */
	public static FriendsCircleListFragment newInstance(FriendsCircleBriefBean briefBean) {
		FriendsCircleListFragment fragment = new FriendsCircleListFragment();
		Bundle args = new Bundle();
		args.putSerializable("FriendsCircleBriefBean", briefBean);
		fragment.setArguments(args);
		return fragment;
	}

	// 供unnamed包中的监听类访问的入口
	public static List<FriendsCirclrBlogBean> getCircleList(FriendsCircleListFragment fragment) {
		return fragment.circleList;
	}

	public static FriendsCircleListAdapter getFriendsCircleAdapter(FriendsCircleListFragment fragment) {
		return fragment.friendsCircleAdapter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Without the argument, mFriendsCircleBriefBean keeps its inherited value, and a null bean
		// switches the screen to the followed-circles feed.
		if (args != null && args.containsKey("FriendsCircleBriefBean")) {
			mFriendsCircleBriefBean = (FriendsCircleBriefBean) args.getSerializable("FriendsCircleBriefBean");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_friendscircle_list, container, false);
		// Inflated without a parent because it is attached later as a list header, not to the
		// container.
		friendsCircleHeaderView = inflater.inflate(R.layout.fragment_friendscircle_list_top, null, false);
		// Registers for the six actions listed in FriendsCircleManager.broadcastReceiverAction, so
		// praise, reply, delete, pin and essence changes made on other screens can reach this
		// list.
		registBaseReceiver(FriendsCircleManager.broadcastReceiverAction, false, false);

		audioControl = new PlayAudioRecordBottomBoardControl(getActivity());
		audioControl.onCreateView(view.findViewById(R.id.board));

		initFriendscircleBriefView();
		todayNewsView = (TextView) friendsCircleHeaderView.findViewById(R.id.friendscircle_today_news);
		topListView = (ListView) friendsCircleHeaderView.findViewById(R.id.friendscircle_top_list);
		if (mFriendsCircleBriefBean == null) {
			friendCircleTopLayout.setVisibility(View.GONE);
			addfriendCircle.setVisibility(View.GONE);
		} else {
			setHeaderData();
		}

		loadingView = (LoadingCommonView) view.findViewById(R.id.loading);
		listView = (PullToRefreshListView) view.findViewById(R.id.listView);
		listView.setMode(Mode.BOTH);
		// The header is added before setAdapter, since older ListView versions reject
		// addHeaderView once an adapter is set.
		listView.getRefreshableView().addHeaderView(friendsCircleHeaderView);
		// Pauses Universal Image Loader while the list scrolls and while it flings.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		listView.setOnRefreshListener(new ListRefreshListener(this));
		// The error layout, which onFinish shows only when a load fails with an empty list, gets
		// its click handler here.
		loadingView.setErrorLayoutClick(new ListRetryClickListener(this));
		friendsCircleAdapter = new FriendsCircleListAdapter(getActivity());
		friendsCircleAdapter.setOnFriendsCircleClickListener(this);
		listView.getRefreshableView().setAdapter(friendsCircleAdapter);

		// Uses the bean read in onCreate; null requests the followed-circles feed.
		getFriendsCirclrBlogList(mFriendsCircleBriefBean);
		return view;
	}

	/** 加载下一页帖子；列表为空时从第一页开始并显示加载状态 */
	public void getFriendsCirclrBlogList(FriendsCircleBriefBean briefBean) {
		// Created lazily and set back to null by releaseResources, so a later load builds a fresh
		// one.
		if (circleData == null) {
			circleData = new GetFriendsCircleData(getActivity(), (GetFriendsCircleDataListener) this);
		}
		int pageIndex = 1;
		if (circleList.size() > 0) {
			// The next page follows the page number stored on the last loaded post; e.g. if the
			// last post came from page 3, page "4" is requested.
			pageIndex = circleList.get(circleList.size() - 1).getPageNumber() + 1;
		} else {
			// Only an empty list shows the full loading view; later pages show no loading view
			// here.
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setLoadingState("正在加载新鲜事,请稍后...");
		}
		String userId = getUserModule().getUserId();
		// The overload without a circle id is used for the followed-circles feed.
		if (briefBean == null) {
			circleData.getFriendSendInfoList(userId, pageIndex + "");
		} else {
			circleData.getFriendSendInfoList(userId, briefBean.getId(), pageIndex + "");
		}
	}

	/** 清空后从第一页重新加载，如发帖成功后 */
	public void reloadFriendsCirclrBlogList() {
		// Clearing first makes the next call start at page 1 with the loading view; notifying now
		// removes the old rows at once.
		circleList.clear();
		friendsCircleAdapter.notifyDataSetChanged();
		getFriendsCirclrBlogList(mFriendsCircleBriefBean);
	}

	@Override
	public void onFinish(String resultCode, String message, String myUserId,
			List<FriendsCirclrBlogBean> friendCircleList, List<FriendsCirclrBlogBean> topCircleList,
			int number, FriendsCirclePowerBean powerBean) {
		// Ends the pull indicator and hides the loading view for every result code before
		// branching.
		listView.onRefreshComplete();
		loadingView.setVisibility(View.GONE);
		// For "-2" only a toast is shown: "no posts yet" on an empty list, "no more posts" after
		// earlier pages.
		if (resultCode.equals("-2")) {
			if (circleList.size() == 0) {
				CommonUtils.showShortToast(getActivity(), "暂无新鲜事");
			} else {
				CommonUtils.showShortToast(getActivity(), "没有更多新鲜事");
			}
		} else if (resultCode.equals("-1")) {
			// An error on an empty list brings the loading view back in its error state with the
			// server message; otherwise the message is only toasted.
			if (circleList.size() == 0) {
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setErrorState(-1, message);
			} else {
				CommonUtils.showShortToast(getActivity(), message);
			}
		} else if (resultCode.equals("0")) {
			// Must be read before addAll; otherwise a non-empty first page would look like a later
			// page and the header would not be updated.
			boolean firstPage = circleList.size() == 0;
			this.powerBean = powerBean;
			if (friendCircleList != null && friendCircleList.size() > 0) {
				circleList.addAll(friendCircleList);
			} else if (!firstPage) {
				CommonUtils.showShortToast(getActivity(), "没有更多新鲜事");
			}
			// The adapter gets the whole accumulated list plus the latest power bean on each
			// success.
			friendsCircleAdapter.setDataList(circleList, powerBean);
			// Today's count and the pinned posts come only from the first page's reply.
			if (firstPage) {
				todayNewsView.setText("今日新帖 " + number);
				setFriendsCircleTopGrid(topListView, topCircleList);
			}
		}
	}

	/**
	 * 点赞、加精、置顶操作。
	 *
	 * @param operateType
	 *            0 点赞, 1 加精, 2 置顶
	 */
	private void commitCircleOperate(FriendsCirclrBlogBean bean, int operateType) {
		UserModule user = getUserModule();
		// An empty user id sends the user to login and nothing is submitted.
		if (TextUtils.isEmpty(user.getUserId())) {
			gotoLogin();
		} else {
			if (commitState == null) {
				commitState = new CommitFriendsCircleState(getActivity(), this);
			}
			commitState.commitCircleOperate(user.getUserId(), bean.getCircleId(), bean.getId(), operateType);
		}
	}

	@Override
	public void onCommitFriendsCircleFinish(int resultType, String result, String resultDesc, int praiseNum,
			String markStatus, String targetID) {
		if (result.equals("0")) {
			// resultType uses the same codes as operateType (0 praise, 1 essence, 2 pin); this
			// method only broadcasts, and the list itself changes in the broadcast handlers
			// further down.
			if (resultType == 0) {
				FriendsCircleManager.sendFriendsCirclePraiseBroastcast(getActivity(), praiseNum, markStatus, targetID);
			} else if (resultType == 1) {
				FriendsCircleManager.sendFineAction(getActivity(), targetID);
			} else if (resultType == 2) {
				FriendsCircleManager.sendTopAction(getActivity(), targetID);
			}
		} else {
			CommonUtils.showShortToast(getActivity(), resultDesc);
		}
	}

	@Override
	public void deleteFriendSendInfoById(String sendId) {
		// Stored because onDeleteFriendCircleFinish receives no post id, and the broadcast there
		// needs it.
		deleteSendId = sendId;
		super.deleteFriendSendInfoById(sendId);
	}

	@Override
	public void onDeleteFriendCircleFinish(String resultCode, String message, int operationType) {
		if (resultCode.equals("0")) {
			CommonUtils.showShortToast(getActivity(), "删除成功");
			// An empty replayId marks the whole post as deleted, matching
			// FriendsCircleManager.sendDeleteBlogAction.
			FriendsCircleManager.sendDeleteBlogAction(getActivity(), deleteSendId, "");
		} else {
			CommonUtils.showShortToast(getActivity(), message);
		}
	}

	// ---------------- 列表中的点击 ----------------

	@Override
	public void OnFriendsCirclrBlogBeanDetail(FriendsCirclrBlogBean bean) {
		openFriendsCircleDetail(bean, false);
	}

	@Override
	public void OnAttach(int position, List<AttachBean> beans) {
		AttachBean bean = beans.get(position);
		// Images open in the browser with only the image attachments, so the start position is
		// looked up in that filtered list; e.g. with [sound, image A, image B] and B tapped at 2,
		// the list is [A, B] and B's place there is 1, not 2.
		if (bean.getFileType().equals("image")) {
			Bundle bundle = new Bundle();
			ArrayList<AttachBean> list = CommonUtils.getAttachBeanTypeList(beans, "image");
			bundle.putInt("initImageBrowsePosition", CommonUtils.getAttachBeanIndex(list, bean));
			bundle.putBoolean("fileCanDelete", false);
			bundle.putSerializable("filePathList", list);
			openActivityForResult(BrowseImageFileActivity.class, bundle, 18);
		} else if (bean.getFileType().equals("sound")) {
			// audioControl is null after releaseResources, so a late tap plays nothing.
			if (audioControl != null) {
				audioControl.startAudioFileUrl(bean.getBrowFileUrl());
			}
		}
	}

	@Override
	public void OnDeleteFriendsCirclrBlog(FriendsCirclrBlogBean bean) {
		deleteFriendSendInfoDialog(bean.getId());
	}

	@Override
	public void OnUserPhotoClick(String sendUserId) {
		Bundle bundle = new Bundle();
		bundle.putString("UserID", sendUserId);
		openActivity(FriendsCircleUserCenterActivity.class, bundle);
	}

	@Override
	public void OnFriendsCirclrBlogReplayBeanDetail(FriendsCirclrBlogReplayBean bean) {
	}

	@Override
	public void OnReplay(FriendsCirclrBlogReplayBean replayBean) {
	}

	@Override
	public void OnReplay(FriendsCirclrBlogBean bean) {
		// Replying needs a login; when logged in it opens the same detail screen as a post tap,
		// but passes true instead of false.
		if (TextUtils.isEmpty(getUserModule().getUserId())) {
			gotoLogin();
		} else {
			openFriendsCircleDetail(bean, true);
		}
	}

	@Override
	public void OnTop(FriendsCirclrBlogBean bean) {
		commitCircleOperate(bean, 2);
	}

	@Override
	public void OnPraise(FriendsCirclrBlogBean bean) {
		commitCircleOperate(bean, 0);
	}

	@Override
	public void OnFine(FriendsCirclrBlogBean bean) {
		commitCircleOperate(bean, 1);
	}

	@Override
	public void OnShareHomeWorkDetail(FriendsCirclrBlogBean bean, HomeWorkDetailBean sendHomeWorkDetailBean) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("HomeWorkDetailBean", sendHomeWorkDetailBean);
		openActivity(ParentLookStudentHomeWorkActivity.class, bundle);
	}

	@Override
	public void OnShareProduct(FriendsCirclrBlogBean bean, ProductResourceBean productResourceBean) {
		ProductOperationUtils.openProductResource(getActivity(), productResourceBean, null);
	}

	@Override
	public void OnTextToClipboard(View v, String text) {
		showClipboard(v, getActivity(), text);
	}

	// ---------------- 学习圈广播 ----------------

	@Override
	protected void onFriendsCircleReplay(String sendId, int replyNumber) {
		// A post that is not on the loaded pages gives null and is skipped, but the adapter is
		// refreshed either way.
		FriendsCirclrBlogBean bean = findBlog(sendId);
		if (bean != null) {
			bean.setReplyNums(replyNumber);
		}
		friendsCircleAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onFriendsCirclePraiseNum(String sendId, int praiseNum, String markStatus) {
		FriendsCirclrBlogBean bean = findBlog(sendId);
		if (bean != null) {
			bean.setPraiseNums(praiseNum);
			bean.setMarkStatus(markStatus);
		}
		friendsCircleAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onFriendsCircleDelete(String sendId, String replayId) {
		// When the post is not loaded, findBlog returns null and remove(null) leaves the list
		// unchanged; replayId is not used here.
		circleList.remove(findBlog(sendId));
		friendsCircleAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onFriendsCircleTop(String sendId) {
		FriendsCirclrBlogBean bean = findBlog(sendId);
		if (bean != null) {
			bean.setTopFlag("1");
		}
		friendsCircleAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onFriendsCircleFine(String sendId) {
		FriendsCirclrBlogBean bean = findBlog(sendId);
		if (bean != null) {
			bean.setEssenceFlag("1");
		}
		friendsCircleAdapter.notifyDataSetChanged();
	}

	/** 列表中 id 为 sendId 的帖子，没有时为 null */
	private FriendsCirclrBlogBean findBlog(String sendId) {
		for (FriendsCirclrBlogBean bean : circleList) {
			if (bean.getId().equals(sendId)) {
				return bean;
			}
		}
		return null;
	}

	/** 换成另一个学习圈并重新加载 */
	@Override
	protected void switchFriendsCircleBriefBean(FriendsCircleBriefBean briefBean) {
		mFriendsCircleBriefBean = briefBean;
		// The header is set first, then the reload reads the new mFriendsCircleBriefBean and
		// restarts at page 1.
		setHeaderData();
		reloadFriendsCirclrBlogList();
	}

	@Override
	public void fragmentVisiable() {
	}

	@Override
	public void fragmentInVisiable() {
	}

	@Override
	public void releaseResources() {
		// Cancels pending requests and nulls each helper; circleData and commitState are rebuilt
		// on their next use, audioControl only in onCreateView.
		if (audioControl != null) {
			audioControl.stopPlayAudio();
			audioControl = null;
		}
		if (circleData != null) {
			circleData.cancelEntry();
			circleData = null;
		}
		if (commitState != null) {
			commitState.cancelEntry();
			commitState = null;
		}
	}
}
