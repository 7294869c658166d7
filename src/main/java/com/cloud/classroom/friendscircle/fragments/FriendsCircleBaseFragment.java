/*
 * Provides shared behaviour for friends-circle screens: a header with the circle's icon, name,
 * description and follow button, a list of top posts, and handling of actions broadcast by other
 * screens. Subclasses assign friendsCircleHeaderView, call initFriendscircleBriefView, set
 * mFriendsCircleBriefBean, and then call setHeaderData. The follow state on
 * mFriendsCircleBriefBean ("1" followed, "0" not) is read by onClick, changed only in
 * saveFriendFollowFinish after the server confirms, and drawn by refushFriendsCircleFollowState.
 * onReceiver maps each broadcast action to an abstract hook and substitutes defaults when extras
 * are missing.
 */
package com.cloud.classroom.friendscircle.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.classroom.LoginActivty;
import com.cloud.classroom.R;
import com.cloud.classroom.activity.friendscircle.FriendsCircleDetailActivity;
import com.cloud.classroom.activity.friendscircle.FriendsDescriptionDetailActivity;
import com.cloud.classroom.adapter.FriendsCircleTopGirdAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.FriendsCircleBean.FriendsCircleBriefBean;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.CommitSaveFriendFollowInfo;
import com.cloud.classroom.entry.CommitSaveFriendFollowInfo.CommitSaveFriendFollowInfoListener;
import com.cloud.classroom.entry.DeleteFriendCircleControl;
import com.cloud.classroom.entry.DeleteFriendCircleControl.DeleteFriendCircleControlListener;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.ui.CommonListDialog;

import java.util.List;

import unnamed.DismissBackgroundListener;
import unnamed.ShareMenuItemClickListener;
import unnamed.DeleteConfirmClickListener;
import unnamed.CloseActivityClickListener;
import unnamed.FriendsCircleFragmentCancelListener;
import com.cloud.classroom.bean.FriendsCircleBean;

public abstract class FriendsCircleBaseFragment extends BaseFragment
		implements View.OnClickListener, AdapterView.OnItemClickListener,
		         CommitSaveFriendFollowInfo.CommitSaveFriendFollowInfoListener,DeleteFriendCircleControl.DeleteFriendCircleControlListener {
	public static final String TAG = FriendsCircleBaseFragment.class.getSimpleName();
	/**
	 * Subclasses assign this field, and the follow toggle, the header tap and the follow result
	 * all read it.
	 */
	public FriendsCircleBean.FriendsCircleBriefBean mFriendsCircleBriefBean;
	/**
	 * Created on the first follow save, then cancelled and cleared in onDestroy.
	 */
	protected CommitSaveFriendFollowInfo mCommitSaveFriendFollowInfo;
	private DeleteFriendCircleControl deleteControl;
	protected TextView friendCircleName;
	protected TextView friendCircleDes;
	protected ImageView friendCircleIcon;
	protected Button addfriendCircle;
	protected View friendsCircleHeaderView;
	protected LinearLayout friendCircleTopLayout;
	/**
	 * Set by setFriendsCircleTopGrid, which must run before onItemClick can read it.
	 */
	private FriendsCircleTopGirdAdapter topGridAdapter;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position maps directly to the adapter item, and the detail screen is opened with its
		// reply content shown.
		FriendsCirclrBlogBean bean = topGridAdapter.getItem(position);
		openFriendsCircleDetail(bean, true);
	}

	/**
	 * Pending requests are cancelled and the references cleared, so any later call creates fresh
	 * ones.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (deleteControl != null) {
			deleteControl.cancelEntry();
			deleteControl = null;
		}
		if (mCommitSaveFriendFollowInfo != null) {
			mCommitSaveFriendFollowInfo.cancelEntry();
			mCommitSaveFriendFollowInfo = null;
		}
	}

	@Override
	public void onClick(View view) {
		UserModule userModule = getUserModule();
		switch (view.getId()) {
		case R.id.add_friend_circle_view:
			// An empty user id means nobody is logged in, so the login screen opens instead.
			if (TextUtils.isEmpty(userModule.getUserId())) {
				startLoginActivity();
			} else {
				if (mFriendsCircleBriefBean != null) {
					// Requests the opposite of the current state, so "1" becomes "0" and "0"
					// becomes "1", and any other value requests "1". The local bean only changes
					// once saveFriendFollowFinish reports success.
					String follow = "1";
					if (mFriendsCircleBriefBean.getFollow().equals("1")) {
						follow = "0";
					} else if (mFriendsCircleBriefBean.getFollow().equals("0")) {
						follow = "1";
					}
					saveFriendFollowInfo(mFriendsCircleBriefBean.getId(),
							follow);
				}
			}
			break;
		case R.id.friend_circle_brief_layout:
			if (TextUtils.isEmpty(userModule.getUserId())) {
				startLoginActivity();
			} else {
				if (mFriendsCircleBriefBean != null) {
					Bundle bundle = new Bundle();
					// The brief bean is passed serialized so the description screen can show it.
					bundle.putSerializable("FriendsCircleBriefBean",
							mFriendsCircleBriefBean);
					openActivity(FriendsDescriptionDetailActivity.class, bundle);
				}
			}
			break;
		}
	}
	
	protected abstract void onFriendsCircleReplay(String sendId,int replyNumber);
	
	protected abstract void onFriendsCirclePraiseNum(String sendId,int praiseNum,String markStatus);
	
	protected abstract void onFriendsCircleDelete(String sendId,String replayId);
	
	protected abstract void onFriendsCircleTop(String sendId);
	
	protected abstract void onFriendsCircleFine(String sendId);

	@Override
	public void onReceiver(Intent intent) {
		String action = intent.getAction();
		Bundle bundle = intent.getExtras();
		// The action is assumed non-null because equals is called on it.
		if (action.equals("ReplayAction")) {
			// When an extra is missing, the hook still runs with 0 and an empty send id.
			int replyNumber = 0;
			String sendId = "";
			if (bundle != null && bundle.containsKey("replyNums")
					&& bundle.containsKey("sendId")) {
				sendId = bundle.getString("sendId");
				replyNumber = bundle.getInt("replyNums");
			}
			onFriendsCircleReplay(sendId, replyNumber);
		}else if (action.equals("PraiseAction")) {
			int praiseNum = 0;
			String sendId = "";
			String markStatus = "";
			// All three keys are required, and if any one is missing all three keep their
			// defaults.
			if (bundle != null && bundle.containsKey("praiseNum")
					&& bundle.containsKey("markStatus")
					&& bundle.containsKey("sendId")) {
				sendId = bundle.getString("sendId");
				praiseNum = bundle.getInt("praiseNum");
				markStatus = bundle.getString("markStatus");
			}
			onFriendsCirclePraiseNum(sendId, praiseNum, markStatus);
		}else if (action.equals("DeleteBlogAction")) {
			String sendId = "";
			String replayId = "";
			// The two keys are read independently, and each defaults to an empty string when
			// absent.
			if (bundle != null && bundle.containsKey("replayId")) {
				replayId = bundle.getString("replayId");
			}
			if (bundle != null && bundle.containsKey("sendId")) {
				sendId = bundle.getString("sendId");
			}
			onFriendsCircleDelete(sendId,replayId);
		}else if (action.equals("TopAction")) {
			String sendId = "";
			if (bundle != null && bundle.containsKey("sendId")) {
				sendId = bundle.getString("sendId");
			}
			onFriendsCircleTop(sendId);
		}else if (action.equals("FineAction")) {
			String sendId = "";
			if (bundle != null && bundle.containsKey("sendId")) {
				sendId = bundle.getString("sendId");
			}
			onFriendsCircleFine(sendId);
		}
	}
	
	
	public void deleteFriendSendInfoDialog(final String sendId) {
		String[] mItemName = { "删除", "取消" };
		// The click listener receives the send id and handles whichever of the two items is
		// chosen.
		Dialog dialog = new AlertDialog.Builder(getActivity())
				.setTitle("主贴操作")
				.setItems(mItemName, new DeleteConfirmClickListener(this, sendId))
				.create();
		dialog.show();
	}
	
	/**
	 * Created on first use, and the delete runs for the current user, with its result going to
	 * onDeleteFriendCircleFinish.
	 */
	public void deleteFriendSendInfoById(String sendId){
		if (deleteControl == null) {
			deleteControl = new DeleteFriendCircleControl(getActivity(),this);
		}
		String userId = getUserModule().getUserId();
		deleteControl.deleteFriendSendInfoById(userId, sendId);
	}
	
	protected void gotoLogin(){
		Bundle bundle = new Bundle();
		// The flag tells the login screen to show a back button.
		bundle.putBoolean("hasBackButton", true);
		openActivity(LoginActivty.class, bundle);
	}
	
	
	@Override
	public void onDeleteFriendCircleFinish(String userId, String netState, int index) {

	}

	protected void saveFriendFollowInfo(String currentChatId, String follow) {
		UserModule userModule = getUserModule();
		// Login is checked again here because subclasses may call this method directly.
		if (TextUtils.isEmpty(userModule.getUserId())) {
			startLoginActivity();
		} else {
			if (mCommitSaveFriendFollowInfo == null) {
				mCommitSaveFriendFollowInfo = new CommitSaveFriendFollowInfo(
						getActivity(), this);
			}
			String memberId = userModule.getUserId();
			mCommitSaveFriendFollowInfo.saveFriendFollowInfo(memberId,
					currentChatId, follow);
		}
	}

	@Override
	public void saveFriendFollowFinish(String netState,
			String message) {
		// On success the local state is flipped to match what was sent, for example "0" sent as
		// "1" becomes "1" and the button reads 取消关注. The circle id is then broadcast so other
		// screens refresh. This path assumes mFriendsCircleBriefBean is non-null, which holds when
		// the request came from onClick.
		if (netState.equals("0")) {
			if (mFriendsCircleBriefBean.getFollow().equals("0")) {
				mFriendsCircleBriefBean.setFollow("1");
				refushFriendsCircleFollowState();
			} else if (mFriendsCircleBriefBean.getFollow().equals("1")) {
				mFriendsCircleBriefBean.setFollow("0");
				refushFriendsCircleFollowState();
			}
			//发送刷新关注的广播
			FriendsCircleManager.sendSaveFriendFollowAction(getActivity(), mFriendsCircleBriefBean.getId());
		}
	}

	@Override
	public void setTitleLeftWithArrowBack(String title) {
		if (mTitleBar != null) {
			mTitleBar.setTitleLeftTextWithArrow(title);
			// The left title arrow closes the host activity through the listener.
			mTitleBar.setTitleLeftClick(new CloseActivityClickListener(this));
		}
	}

	/**
	 * friendsCircleHeaderView must already be inflated, and both the follow button and the brief
	 * row send their clicks to onClick.
	 */
	protected void initFriendscircleBriefView() {
		friendCircleTopLayout = (LinearLayout) friendsCircleHeaderView
				.findViewById(R.id.friend_circle_brief_layout);
		friendCircleIcon = (ImageView) friendsCircleHeaderView
				.findViewById(R.id.friendcircle_icon);
		friendCircleName = (TextView) friendsCircleHeaderView
				.findViewById(R.id.friendcircle_name);
		friendCircleDes = (TextView) friendsCircleHeaderView
				.findViewById(R.id.friendcircle_description);
		addfriendCircle = (Button) friendsCircleHeaderView
				.findViewById(R.id.add_friend_circle_view);
		addfriendCircle.setOnClickListener(this);
		friendCircleTopLayout.setOnClickListener(this);
	}

	protected void showClipboard(View v,final Activity activity,
			final String clipboard) {
		// The cancel and dismiss listeners receive the pressed view, and the item listener
		// receives the dialog, the activity and the text to copy or save.
		String[] mItemName = { "复制", "收藏", "取消" };
		final CommonListDialog dialog = new CommonListDialog(activity);
		dialog.setOnCancelListener(new FriendsCircleFragmentCancelListener(this,v));
		dialog.setOnDismissListener(new DismissBackgroundListener(this,v));
		dialog.setDatalist(mItemName, new ShareMenuItemClickListener(this, dialog,
				activity, clipboard));
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	protected void setFriendsCircleBeanData(FriendsCircleBean.FriendsCircleBriefBean bean) {
		// Does nothing if the header is not inflated or the bean is null. The follow button is
		// drawn from mFriendsCircleBriefBean rather than from the parameter, so that field must
		// also be set.
		if (friendsCircleHeaderView != null && bean != null) {
			addfriendCircle.setVisibility(View.VISIBLE);
			friendCircleDes.setText(bean.getContent());
			friendCircleName.setText(bean.getTitle());
			UrlImageViewHelper.setUrlDrawable(friendCircleIcon,
					bean.getLogoUrl(), R.drawable.program_icon, 1);
			refushFriendsCircleFollowState();
		}
	}

	protected void refushFriendsCircleFollowState() {
		addfriendCircle.setVisibility(View.VISIBLE);
		// Only "1" is drawn as followed, and every other value shows the follow prompt.
		if (mFriendsCircleBriefBean.getFollow().equals("1")) {
			addfriendCircle.setText("取消关注");
			addfriendCircle.setTextColor(Color.parseColor("#686868"));
			addfriendCircle.setBackgroundResource(R.drawable.friend_circle_unfollow_icon);
		} else {
			addfriendCircle.setText("+加关注");
			addfriendCircle.setTextColor(Color.parseColor("#ffffff"));
			addfriendCircle.setBackgroundResource(R.drawable.friend_circle_follow_icon);
		}
	}

	protected void setHeaderData() {
		if (mFriendsCircleBriefBean != null) {
			setFriendsCircleBeanData(mFriendsCircleBriefBean);
			refushFriendsCircleFollowState();
		}
	}

	protected abstract void switchFriendsCircleBriefBean(
			FriendsCircleBean.FriendsCircleBriefBean mFriendsCircleBriefBean);

	/**
	 * 显示置顶帖子。点击一项由 onItemClick 打开该帖子的详情。
	 */
	protected void setFriendsCircleTopGrid(ListView topGrid, List<FriendsCirclrBlogBean> topList) {
		// A new adapter replaces any earlier one on each call, and item clicks are routed to
		// onItemClick on this fragment.
		topGridAdapter = new FriendsCircleTopGirdAdapter(getActivity(), topList);
		topGrid.setAdapter(topGridAdapter);
		topGrid.setOnItemClickListener(this);
	}
	
	protected void openFriendsCircleDetail(FriendsCirclrBlogBean bean,boolean isPraise){
		Bundle bundle = new Bundle();
		bundle.putSerializable("FriendsCirclrBlogBean", bean);
		// The flag is stored under "ShowReplayContent", and the top-post list passes true.
		bundle.putBoolean("ShowReplayContent", isPraise);
		openActivity(FriendsCircleDetailActivity.class, bundle);
	}

}
