/*
 * Shows one friends-circle post with its replies, loaded page by page, and turns taps in the list
 * into praise, top, fine, reply, delete and open actions. onCreate reads the post from the extras,
 * sets up the pull-to-refresh list, the adapter and the reply fragment, shows the passed post at
 * once and calls getFriendsCirclrBlogReplayList for the first page. onFinish appends each returned
 * page to replyList, which the adapter shares, and hands the adapter the newest post and
 * permissions. Praise, fine and top go through commitCircleOperate to CommitFriendsCircleState,
 * and success is sent on through FriendsCircleManager. The protected onFriendsCircle* overrides
 * patch blogBean and replyList when an event for this post's id arrives.
 */
package com.cloud.classroom.activity.friendscircle;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cloud.classroom.BrowseImageFileActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.activity.homework.ParentLookStudentHomeWorkActivity;
import com.cloud.classroom.adapter.FriendsCircleListDetailAdapter;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.FriendsCirclePowerBean;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.bean.FriendsCirclrBlogReplayBean;
import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.CommitFriendsCircleState;
import com.cloud.classroom.entry.CommitFriendsCircleState.CommitFriendsCircleListener;
import com.cloud.classroom.entry.GetFriendsCircleData;
import com.cloud.classroom.entry.GetFriendsCircleData.GetFriendsCircleReplayDataListener;
import com.cloud.classroom.friendscircle.fragments.FriendsCircleBaseListener.OnFriendsCircleClickListener;
import com.cloud.classroom.friendscircle.fragments.FriendsCircleManager;
import com.cloud.classroom.friendscircle.fragments.FriendsCircleReplayFragment;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.ui.PlayAudioRecordBottomBoardControl;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.FriendsCircleDetailRefreshListener;
import unnamed.FriendsCircleDetailReloadListener;
import unnamed.FriendsCircleDetailTopClickListener;

/**
 * 学习圈帖子详情：帖子本身和分页的回复，可赞、置顶、加精、回复、删除。
 * 参数：FriendsCirclrBlogBean 帖子；ShowReplayContent 为 true 时打开后立即显示回复输入框。
 */
public class FriendsCircleDetailActivity extends FriendsCircleBaseActivity implements
		GetFriendsCircleReplayDataListener, CommitFriendsCircleListener, OnFriendsCircleClickListener {

	private PullToRefreshListView listView;
	private LoadingCommonView loadingView;
	private FriendsCircleListDetailAdapter replyAdapter;
	/**
	 * Holds every reply page loaded so far and is the same list the adapter shows; the page number
	 * of its last item decides which page is requested next.
	 */
	private ArrayList<FriendsCirclrBlogReplayBean> replyList = new ArrayList<FriendsCirclrBlogReplayBean>();

	private FriendsCirclrBlogBean blogBean;
	/**
	 * Viewer permissions returned with the post; null until the first successful load, and passed
	 * to the adapter on each refresh.
	 */
	private FriendsCirclePowerBean powerBean;
	private boolean showReplayContent = false;

	/**
	 * Created on the first load and reused after that; releaseResources cancels it and sets it
	 * back to null.
	 */
	private GetFriendsCircleData replyData;
	private CommitFriendsCircleState commitState;

	private FriendsCircleReplayFragment replayFragment;
	private PlayAudioRecordBottomBoardControl audioControl;

	/**
	 * Returns the activity's own list, not a copy, so changes made through it are what the adapter
	 * shows.
	 */
	public static ArrayList<FriendsCirclrBlogReplayBean> getReplyList(FriendsCircleDetailActivity activity) {
		return activity.replyList;
	}

	public static FriendsCircleListDetailAdapter getReplyAdapter(FriendsCircleDetailActivity activity) {
		return activity.replyAdapter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friendscircle_detail);
		initTitleBar();
		setTitle("详情");
		setTitleLeftWithArrowBack("返回");
		setTitleTextClick(new FriendsCircleDetailTopClickListener(this));

		Bundle b = getIntent().getExtras();
		// Both extras are read only when the post is present; without it showReplayContent stays
		// false and blogBean stays null.
		if (b != null && b.containsKey("FriendsCirclrBlogBean")) {
			blogBean = (FriendsCirclrBlogBean) b.getSerializable("FriendsCirclrBlogBean");
			showReplayContent = b.getBoolean("ShowReplayContent", false);
		}

		audioControl = new PlayAudioRecordBottomBoardControl(this);
		audioControl.onCreateView(findViewById(R.id.board));

		loadingView = (LoadingCommonView) findViewById(R.id.loading);
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new FriendsCircleDetailRefreshListener(this));
		loadingView.setErrorLayoutClick(new FriendsCircleDetailReloadListener(this));
		replyAdapter = new FriendsCircleListDetailAdapter(this);
		replyAdapter.setOnFriendsCircleClickListener(this);
		listView.getRefreshableView().setAdapter(replyAdapter);

		FragmentManager fm = getFragmentManager();
		// After a recreation the FragmentManager has already restored the fragment, so it is
		// reused and a second copy is not added over it.
		replayFragment = (FriendsCircleReplayFragment) fm.findFragmentById(R.id.replay_fragment_container);
		if (replayFragment == null) {
			FragmentTransaction ft = fm.beginTransaction();
			replayFragment = FriendsCircleReplayFragment.newInstance();
			ft.add(R.id.replay_fragment_container, replayFragment);
			// Unlike commit, this does not throw once state has been saved; the add may then be
			// lost if the activity is restored.
			ft.commitAllowingStateLoss();
		}

		// The reply fragment is already attached before this check, but without a post only the
		// no-data state is shown and no request is made.
		if (blogBean == null) {
			CommonUtils.showShortToast(this, "缺少必要参数");
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setNodataState(-1, "没有找到该帖子");
			return;
		}
		// 先显示传入的帖子，再加载回复
		replyAdapter.setDataList(blogBean, replyList, null);
		// The first call runs with an empty replyList, so page 1 is requested.
		getFriendsCirclrBlogReplayList();
		if (showReplayContent) {
			// 回复输入框的视图创建后再显示
			listView.post(new Runnable() {
				@Override
				public void run() {
					// Runs after the list's queued layout work; OnReplay still sends a logged-out
					// user to login instead of opening the input.
					OnReplay(blogBean);
				}
			});
		}
	}

	/** 加载下一页回复，没有回复时从第一页开始 */
	public void getFriendsCirclrBlogReplayList() {
		// Without a post there is nothing to query; the refresh is completed so the pull indicator
		// does not stay spinning.
		if (blogBean == null) {
			listView.onRefreshComplete();
			return;
		}
		if (replyData == null) {
			replyData = new GetFriendsCircleData(this, (GetFriendsCircleReplayDataListener) this);
		}
		// Example: if the last loaded reply has page number 2, page 3 is requested; with an empty
		// list page 1 is requested.
		int pageIndex = 1;
		if (replyList.size() > 0) {
			pageIndex = replyList.get(replyList.size() - 1).getPageNumber() + 1;
		}
		// 按帖子id查询该帖子及其回复
		replyData.getFriendSendInfoListById(blogBean.getId(), pageIndex + "");
	}

	/** 回到列表顶部 */
	public void toFriendsCircleTopPosition() {
		listView.getRefreshableView().setSelection(0);
	}

	@Override
	public void onFinish(String resultCode, String message, FriendsCirclrBlogBean blog,
			List<FriendsCirclrBlogReplayBean> replies, FriendsCirclePowerBean powerBean) {
		// Done for every result code, so both the pull indicator and the first-load view are
		// cleared even when the request fails.
		listView.onRefreshComplete();
		loadingView.setVisibility(View.GONE);
		// resultCode is expected to be non-null; "0" means success.
		if (resultCode.equals("0")) {
			// A response without a post keeps the current post and permissions, so only the
			// replies change.
			if (blog != null) {
				blogBean = blog;
				this.powerBean = powerBean;
			}
			// An empty page when replies are already shown means the end was reached; an empty
			// first page shows no toast.
			if (replies != null && replies.size() > 0) {
				replyList.addAll(replies);
			} else if (replyList.size() > 0) {
				CommonUtils.showShortToast(this, "没有更多回复");
			}
			// Called even when no replies were added, so the adapter always gets the latest post
			// and permissions.
			replyAdapter.setDataList(blogBean, replyList, this.powerBean);
		} else if (resultCode.equals("-2")) {
			if (replyList.size() > 0) {
				CommonUtils.showShortToast(this, "没有更多回复");
			}
		} else {
			// Any other code shows the server's message and leaves the list as it was.
			CommonUtils.showShortToast(this, message);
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
		// A user with an empty id is sent to login, and nothing is sent.
		if (TextUtils.isEmpty(user.getUserId())) {
			gotoLogin();
		} else {
			// Created on first use and reused for later operations until releaseResources clears
			// it.
			if (commitState == null) {
				commitState = new CommitFriendsCircleState(this, this);
			}
			// The operation type comes back as resultType in onCommitFriendsCircleFinish.
			commitState.commitCircleOperate(user.getUserId(), bean.getCircleId(), bean.getId(), operateType);
		}
	}

	@Override
	public void onCommitFriendsCircleFinish(int resultType, String result, String resultDesc, int praiseNum,
			String markStatus, String targetID) {
		// Success does not edit blogBean here; the change is only sent through
		// FriendsCircleManager, with the praise count and mark status for type 0 and the target id
		// for all three.
		if (result.equals("0")) {
			if (resultType == 0) {
				FriendsCircleManager.sendFriendsCirclePraiseBroastcast(this, praiseNum, markStatus, targetID);
			} else if (resultType == 1) {
				FriendsCircleManager.sendFineAction(this, targetID);
			} else if (resultType == 2) {
				FriendsCircleManager.sendTopAction(this, targetID);
			}
		} else {
			CommonUtils.showShortToast(this, resultDesc);
		}
	}

	// ---------------- 列表中的点击 ----------------

	@Override
	public void OnFriendsCirclrBlogBeanDetail(FriendsCirclrBlogBean bean) {
	}

	@Override
	public void OnAttach(int index, List<AttachBean> attachBeans) {
		// index points into the full attachment list; only the "image" and "sound" types lead to
		// any action.
		AttachBean bean = attachBeans.get(index);
		if (bean.getFileType().equals("image")) {
			Bundle bundle = new Bundle();
			// The image browser gets only the image attachments, and the tapped image's position
			// within that list, so it opens on the tapped picture.
			ArrayList<AttachBean> list = CommonUtils.getAttachBeanTypeList(attachBeans, "image");
			bundle.putInt("initImageBrowsePosition", CommonUtils.getAttachBeanIndex(list, bean));
			bundle.putBoolean("fileCanDelete", false);
			bundle.putSerializable("filePathList", list);
			openActivityForResult(BrowseImageFileActivity.class, bundle, 18);
		} else if (bean.getFileType().equals("sound")) {
			// audioControl is null after releaseResources, so a late tap then does nothing.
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
		Bundle b = new Bundle();
		b.putString("UserID", sendUserId);
		openActivity(FriendsCircleUserCenterActivity.class, b);
	}

	/** 点击自己的回复可删除，点击别人的回复则回复他 */
	@Override
	public void OnFriendsCirclrBlogReplayBeanDetail(FriendsCirclrBlogReplayBean bean) {
		String userId = getUserModule().getUserId();
		// A user with an empty id never matches, so the tap goes to OnReplay, which sends that
		// user to login.
		if (!TextUtils.isEmpty(userId) && userId.equals(bean.getUserId())) {
			deleteFriendReplyInfoDialog(bean.getId());
		} else {
			OnReplay(bean);
		}
	}

	@Override
	public void OnReplay(FriendsCirclrBlogReplayBean replayBean) {
		if (TextUtils.isEmpty(getUserModule().getUserId())) {
			gotoLogin();
		} else if (blogBean != null) {
			replayFragment.replayFriendsCirclrBlogReplayBean(200, blogBean, replayBean);
		}
	}

	@Override
	public void OnReplay(FriendsCirclrBlogBean bean) {
		if (TextUtils.isEmpty(getUserModule().getUserId())) {
			gotoLogin();
		} else {
			replayFragment.replayFriendsCirclrBlogBean(200, bean);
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
		Bundle b = new Bundle();
		b.putSerializable("HomeWorkDetailBean", sendHomeWorkDetailBean);
		openActivity(ParentLookStudentHomeWorkActivity.class, b);
	}

	@Override
	public void OnShareProduct(FriendsCirclrBlogBean bean, ProductResourceBean productResourceBean) {
		ProductOperationUtils.openProductResource(this, productResourceBean, null);
	}

	@Override
	public void OnTextToClipboard(View v, String text) {
		showClipboard(v, this, text);
	}

	// ---------------- 学习圈广播 ----------------

	@Override
	protected void onFriendsCircleReplay(String sendId, int replyNumber) {
		// A reply count change for this post reloads the replies from the start.
		if (blogBean != null && blogBean.getId().equals(sendId)) {
			blogBean.setReplyNums(replyNumber);
			// Clearing the list resets the page index in getFriendsCirclrBlogReplayList to 1, so
			// the reload starts at the first page instead of appending.
			replyList.clear();
			replyAdapter.notifyDataSetChanged();
			getFriendsCirclrBlogReplayList();
		}
	}

	@Override
	protected void onFriendsCirclePraiseNum(String sendId, int praiseNum, String markStatus) {
		if (blogBean != null && blogBean.getId().equals(sendId)) {
			blogBean.setPraiseNums(praiseNum);
			blogBean.setMarkStatus(markStatus);
			replyAdapter.notifyDataSetChanged();
		}
	}

	/** 帖子被删除时关闭详情；回复被删除时从列表中去掉并更新回复数 */
	@Override
	protected void onFriendsCircleDelete(String sendId, String replayId) {
		if (blogBean == null) {
			return;
		}
		// If this post itself was deleted the screen closes, and reply handling is skipped.
		if (blogBean.getId().equals(sendId)) {
			finish();
			return;
		}
		if (!TextUtils.isEmpty(replayId)) {
			for (FriendsCirclrBlogReplayBean reply : replyList) {
				if (replayId.equals(reply.getId())) {
					// Removing inside the for-each loop only works because the loop breaks right
					// after, before the iterator moves on.
					replyList.remove(reply);
					// Clamped at zero, so a count of 0 stays 0 instead of becoming -1.
					int replyNums = Math.max(blogBean.getReplyNums() - 1, 0);
					blogBean.setReplyNums(replyNums);
					replyAdapter.notifyDataSetChanged();
					// If this message comes back to onFriendsCircleReplay above, the reply list is
					// cleared and reloaded from page 1.
					FriendsCircleManager.sendReplayAction(this, blogBean.getId(), replyNums);
					break;
				}
			}
		}
	}

	@Override
	protected void onFriendsCircleTop(String sendId) {
		if (blogBean != null && blogBean.getId().equals(sendId)) {
			// Only ever set to "1" here; nothing in this class clears the top flag.
			blogBean.setTopFlag("1");
			replyAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onFriendsCircleFine(String sendId) {
		if (blogBean != null && blogBean.getId().equals(sendId)) {
			blogBean.setEssenceFlag("1");
			replyAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void releaseResources() {
		// Stops audio and cancels both pending requests; the nulled fields make later loads and
		// commits build new helpers, and attachment sound taps then do nothing.
		if (audioControl != null) {
			audioControl.stopPlayAudio();
			audioControl = null;
		}
		if (replyData != null) {
			replyData.cancelEntry();
			replyData = null;
		}
		if (commitState != null) {
			commitState.cancelEntry();
			commitState = null;
		}
	}
}
