/*
 * Shows one user's profile header and that user's friends-circle posts in a pull-to-refresh list.
 * onCreate reads the "UserID" extra, then initViews builds the list and audio board and asks for
 * the user's info. A successful user-info result fills the header and requests the first page, and
 * each page result is appended to blogList, which backs the adapter. Praise, essence and top
 * actions go through CommitFriendsCircleState; on success they broadcast the change and update
 * blogList in place. The protected on... overrides apply the same kinds of change to that list.
 * onResume reloads the list when someone has signed in since the screen opened, and onDestroy
 * cancels the three network entries.
 */
package com.cloud.classroom.activity.friendscircle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.BrowseImageFileActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.activity.homework.ParentLookStudentHomeWorkActivity;
import com.cloud.classroom.adapter.FriendsCircleCenterListAdapter;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.FriendsCirclePowerBean;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.bean.FriendsCirclrBlogReplayBean;
import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.TeacherClassInfoBean;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.CommitFriendsCircleState;
import com.cloud.classroom.entry.CommitFriendsCircleState.CommitFriendsCircleListener;
import com.cloud.classroom.entry.GetFriendsCircleData;
import com.cloud.classroom.entry.GetFriendsCircleData.GetFriendsCircleDataListener;
import com.cloud.classroom.entry.GetUserInfo;
import com.cloud.classroom.entry.GetUserInfo.GetUserInfoListener;
import com.cloud.classroom.friendscircle.fragments.FriendsCircleBaseListener.OnFriendsCircleClickListener;
import com.cloud.classroom.friendscircle.fragments.FriendsCircleManager;
import com.cloud.classroom.imageload.UrlImageViewHelper;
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

import unnamed.FriendsCircleUserCenterTopClickListener;
import unnamed.FriendsCircleUserCenterReloadListener;
import unnamed.FriendsCircleUserCenterRefreshListener;
import unnamed.FriendsCircleAvatarClickListener;

/**
 * 朋友圈个人中心。
 *
 */

public class FriendsCircleUserCenterActivity extends FriendsCircleBaseActivity implements
		CommitFriendsCircleListener, GetFriendsCircleDataListener, GetUserInfoListener,
		OnFriendsCircleClickListener {

	public static final String TAG = FriendsCircleUserCenterActivity.class.getSimpleName();

	private PullToRefreshListView listView;

	private FriendsCircleCenterListAdapter adapter;

	// 加载状态界面.
	private LoadingCommonView loadingView;

	// 朋友圈点赞、加精、置顶操作服务
	private CommitFriendsCircleState commitState;
	// 数据引擎。
	private GetFriendsCircleData circleData;
	// 用户服务
	private GetUserInfo userInfoEntry;

	/**
	 * 用户头像
	 */
	public ImageView userPhoto;
	/**
	 * 用户昵称
	 */
	public TextView userName;
	/**
	 * 性别
	 */
	public ImageView userSex;
	/**
	 * 等级
	 */
	public TextView userLevel;
	/**
	 * 学校名称
	 */
	public TextView userSchool;
	/**
	 * 班级名称
	 */
	public TextView userClassName;
	/**
	 * 学校与班级容器
	 */
	private LinearLayout infoLayout;

	/**
	 * 用户个性签名
	 */
	public TextView userSignature;

	private View boardView;

	// 播放附件音频
	private PlayAudioRecordBottomBoardControl audioControl;

	/**
	 * Posts from every loaded page, in arrival order; the last element's page number decides which
	 * page is requested next.
	 */
	private ArrayList<FriendsCirclrBlogBean> blogList = new ArrayList<FriendsCirclrBlogBean>();

	/**
	 * Kept from the last successful page so the adapter can be refilled with the same permissions
	 * in onResume and toFriendsCircleTopPosition.
	 */
	private FriendsCirclePowerBean powerBean;

	// 用户ID
	private String userId = "";

	/**
	 * Signed-in user's id when the screen was created; empty means nobody was signed in, which
	 * onResume uses to detect a later sign-in.
	 */
	private String currentUserId = "";

	private void loadUserId() {
		Bundle b = getIntent().getExtras();
		if (b != null && b.containsKey("UserID")) {
			// userId is the profile being viewed; if the extra is missing only a toast is shown
			// and requests still go out with the empty default.
			userId = b.getString("UserID");
		} else {
			CommonUtils.showShortToast(this, "缺少必要参数");
		}
	}

	/**
	 * 打开页面并等待返回结果
	 *
	 * @param activity
	 * @param cls
	 * @param b
	 * @param requestCode
	 */
	public static void startActivityWithResult(FriendsCircleUserCenterActivity activity, Class<?> cls, Bundle b, int requestCode) {
		// Static wrapper so code outside this class can start an activity for result through this
		// instance.
		activity.openActivityForResult(cls, b, requestCode);
	}

	/**
	 * 更新列表中的点赞信息
	 *
	 * @param targetId
	 *            目标ID
	 * @param praiseNums
	 *            赞数
	 * @param markStatus
	 *            点赞状态
	 */
	private void updatePraise(String targetId, int praiseNums, String markStatus) {
		// Linear search by id that stops at the first match; if the post is not loaded, nothing
		// changes.
		for (FriendsCirclrBlogBean bean : blogList) {
			if (bean.getId().equals(targetId)) {
				bean.setPraiseNums(praiseNums);
				bean.setMarkStatus(markStatus);
				break;
			}
		}
	}

	/**
	 *
	 * 初始化视图组件
	 */
	private void initViews() {
		boardView = findViewById(R.id.board);
		audioControl = new PlayAudioRecordBottomBoardControl(this);
		audioControl.onCreateView(boardView);
		userPhoto = (ImageView) findViewById(R.id.user_photo);
		userSex = (ImageView) findViewById(R.id.user_sex);
		userName = (TextView) findViewById(R.id.user_name);
		userLevel = (TextView) findViewById(R.id.user_level);
		userSchool = (TextView) findViewById(R.id.user_school_name);
		userClassName = (TextView) findViewById(R.id.user_class_name);
		infoLayout = (LinearLayout) findViewById(R.id.info_layout);
		userSignature = (TextView) findViewById(R.id.user_signature);
		loadingView = (LoadingCommonView) findViewById(R.id.loading);
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		// Mode.BOTH enables both pull-down and pull-up gestures on the list.
		listView.setMode(Mode.BOTH);
		// 设置列表为空时显示的界面。
		listView.getRefreshableView().setEmptyView(loadingView);
		loadingView.setErrorLayoutClick(new FriendsCircleUserCenterReloadListener(this));
		// Image loading is paused while the list scrolls and while it flings.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		// 设置下拉刷新事件。
		listView.setOnRefreshListener(new FriendsCircleUserCenterRefreshListener(this));
		adapter = new FriendsCircleCenterListAdapter(this);
		listView.getRefreshableView().setAdapter(adapter);
		adapter.setOnFriendsCircleClickListener(this);
		// 加载用户信息。
		getUserInfo();
	}

	@Override
	public void OnAttach(int index, List<AttachBean> attachBeans) {
		AttachBean bean = attachBeans.get(index);
		// Only "image" and "sound" attachments react to a tap; other types are ignored.
		if (bean.getFileType().equals("image")) {
			// 打开图片查看页面。
			Bundle bundle = new Bundle();
			// The viewer gets only the image attachments, so the tapped bean's position is looked
			// up again within that filtered list instead of reusing index.
			ArrayList<AttachBean> list = CommonUtils.getAttachBeanTypeList(attachBeans, "image");
			int filePositting = CommonUtils.getAttachBeanIndex(list, bean);
			bundle.putInt("initImageBrowsePosition", filePositting);
			bundle.putBoolean("fileCanDelete", false);
			bundle.putSerializable("filePathList", list);
			openActivityForResult(BrowseImageFileActivity.class, bundle, 18);
		} else if (bean.getFileType().equals("sound")) {
			// 播放语音。
			if (audioControl != null) {
				audioControl.startAudioFileUrl(bean.getBrowFileUrl());
			}
		}
	}

	@Override
	public void OnDeleteFriendsCirclrBlog(FriendsCirclrBlogBean bean) {

	}

	@Override
	public void OnFine(FriendsCirclrBlogBean bean) {
		// 加精
		commitCircleOperate(bean, 1);
	}

	@Override
	public void OnFriendsCirclrBlogBeanDetail(FriendsCirclrBlogBean bean) {
		Bundle b = new Bundle();
		// The same detail screen is opened with ShowReplayContent false here and true from
		// OnReplay.
		b.putBoolean("ShowReplayContent", false);
		b.putSerializable("FriendsCirclrBlogBean", bean);
		openActivity(FriendsCircleDetailActivity.class, b);
	}

	@Override
	public void OnFriendsCirclrBlogReplayBeanDetail(FriendsCirclrBlogReplayBean bean) {

	}

	@Override
	public void OnPraise(FriendsCirclrBlogBean bean) {
		// 点赞
		commitCircleOperate(bean, 0);
	}

	@Override
	public void OnReplay(FriendsCirclrBlogBean bean) {
		UserModule user = getUserModule();
		// Replying needs a signed-in user; otherwise the login screen is opened instead.
		if (TextUtils.isEmpty(user.getUserId())) {
			gotoLogin();
		} else {
			Bundle b = new Bundle();
			b.putSerializable("FriendsCirclrBlogBean", bean);
			b.putBoolean("ShowReplayContent", true);
			openActivity(FriendsCircleDetailActivity.class, b);
		}
	}

	@Override
	public void OnReplay(FriendsCirclrBlogReplayBean bean) {

	}

	@Override
	public void OnShareHomeWorkDetail(FriendsCirclrBlogBean parentBean, HomeWorkDetailBean bean) {
		// 家长查看作业详情。
		Bundle b = new Bundle();
		b.putSerializable("HomeWorkDetailBean", bean);
		openActivity(ParentLookStudentHomeWorkActivity.class, b);
	}

	@Override
	public void OnShareProduct(FriendsCirclrBlogBean parentBean, ProductResourceBean bean) {
		// 打开分享的产品。
		ProductOperationUtils.openProductResource(this, bean, null);
	}

	@Override
	public void OnTextToClipboard(View v, String s) {
		// 复制到粘贴板。
		showClipboard(v, this, s);
	}

	@Override
	public void OnTop(FriendsCirclrBlogBean bean) {
		// 置顶
		commitCircleOperate(bean, 2);
	}

	@Override
	public void OnUserPhotoClick(String userID) {

	}

	/**
	 * 撤销任务
	 */
	public void cancelTask() {
		// 操作服务
		if (commitState != null) {
			// Each entry is cancelled and set to null, so any later call builds a fresh one.
			commitState.cancelEntry();
			commitState = null;
		}
		// 数据引擎。
		if (circleData != null) {
			circleData.cancelEntry();
			circleData = null;
		}
		// 用户服务
		if (userInfoEntry != null) {
			userInfoEntry.cancelEntry();
			userInfoEntry = null;
		}
	}

	/**
	 * 点赞、加精、置顶操作。
	 *
	 * @param bean
	 * @param operateType
	 *            0 点赞, 1 加精, 2 置顶
	 */
	public void commitCircleOperate(FriendsCirclrBlogBean bean, int operateType) {
		UserModule user = getUserModule();
		// Every operation needs a signed-in user; without one the login screen is opened and
		// nothing is sent.
		if (TextUtils.isEmpty(user.getUserId())) {
			gotoLogin();
		} else {
			if (commitState == null) {
				commitState = new CommitFriendsCircleState(this, this);
			}
			// This local userId shadows the field, so the operation is sent as the signed-in user,
			// not as the owner of the profile.
			String userId = user.getUserId();
			commitState.commitCircleOperate(userId, bean.getCircleId(), bean.getId(), operateType);
		}
	}

	@Override
	public void onCommitFriendsCircleFinish(int resultType, String result, String resultDesc, int praiseNum,
			String markStatus, String targetID) {
		// Failed operations are not reported to the user; on success the resultType branch decides
		// which local flag or count changes before the list is redrawn.
		if (result.equals("0")) {
			if (resultType == 0) {
				// 点赞。
				FriendsCircleManager.sendFriendsCirclePraiseBroastcast(this, praiseNum, markStatus, targetID);
				updatePraise(targetID, praiseNum, markStatus);
				adapter.notifyDataSetChanged();
			} else if (resultType == 1) {
				// 加精
				FriendsCircleManager.sendFineAction(this, targetID);
				onFriendsCircleFine(targetID);
				adapter.notifyDataSetChanged();
			} else if (resultType == 2) {
				// 置顶
				FriendsCircleManager.sendTopAction(this, targetID);
				onFriendsCircleTop(targetID);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 获取朋友圈列表。
	 */
	public void getFriendsCirclrBlogList() {
		if (circleData == null) {
			circleData = new GetFriendsCircleData(this, this);
		}
		int pageIndex = 1;
		if (blogList.size() > 0) {
			// Pages continue from the last loaded post; for example, if that post came from page
			// 3, page "4" is requested. With an empty list, page 1 is requested and the loading
			// message is shown.
			pageIndex = blogList.get(blogList.size() - 1).getPageNumber() + 1;
		} else {
			loadingView.setLoadingState("正在加载新鲜事,请稍后...");
		}
		circleData.getFriendSendInfoListByUserId(userId, pageIndex + "");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friendscircle_user_center);
		registBaseReceiver(BroadcastUpLoadReceiverActions, true, true);
		// 初始化TitleBar
		initTitleBar();
		// 加载用户ID
		loadUserId();
		// Captured after loadUserId so onResume can compare it with whoever is signed in later.
		currentUserId = getUserModule().getUserId();
		// 设置TitleBar标题文本
		setTitle("个人中心");
		// 设置TitleBar左按钮文本
		setTitleLeftWithArrowBack("返回");
		// 初始化View
		initViews();
		setTitleTextClick(new FriendsCircleUserCenterTopClickListener(this));
	}

	@Override
	public void releaseResources() {
		if (audioControl != null) {
			audioControl.stopPlayAudio();
			audioControl = null;
		}
	}

	@Override
	public void onDestroy() {
		// All three entries are cancelled and dropped once the activity is destroyed.
		super.onDestroy();
		// 撤销任务。
		cancelTask();
	}

	/**
	 * 获取用户信息
	 */
	@Override
	public void getUserInfo() {
		if (userInfoEntry == null) {
			userInfoEntry = new GetUserInfo(this, this);
		}
		userInfoEntry.getUserInfo(userId);
	}

	@Override
	public void onFinish(String result, String resultDesc, UserModule user) {
		if (result.equals("0")) {

			UrlImageViewHelper.setUrlDrawable(userPhoto, user.getLogoUrl(),
					R.drawable.default_photo, 2);
			// 用户昵称
			if (!TextUtils.isEmpty(user.getUserEngName())) {
				// When the English name equals the real name, or only a real name exists, the real
				// name is shown with its first character masked; for example, "Lina" becomes
				// "*ina". If both names are empty, the name view is left unchanged.
				if (user.getUserEngName().equals(user.getUserName())) {
					CommonUtils.nullToString(user.getUserEngName());
					userName.setText("*" + user.getUserName().substring(1));
				} else {
					userName.setText(CommonUtils.nullToString(user.getUserEngName()));
				}
			} else if (!TextUtils.isEmpty(user.getUserName())) {
				userName.setText("*" + user.getUserName().substring(1));
			}

			if (!CommonUtils.isEmpty(user.getSignature())) {
				userSignature.setText("个性签名:" + CommonUtils.nullToString(user.getSignature()));
			} else {
				userSignature.setText("这家伙很懒，什么也没留下...");
			}

			// 头像点击事件。
			userPhoto.setOnClickListener(new FriendsCircleAvatarClickListener(this,
					user));
			String school = "";
			String className = "";
			// Parents get no school or class, which hides infoLayout below. Teachers get their
			// school plus their class names, and students get their own school and class.
			if (user.getUserType().equals(UserBeanFactory.Parent)) {
				school = "";
				className = "";
			} else if (user.getUserType().equals(UserBeanFactory.Teacher)) {
				school = user.getSchoolName();
				// 班级。
				List<TeacherClassInfoBean> classes = user.getTeacherClassInfo();
				if (classes != null && classes.size() > 0) {
					for (TeacherClassInfoBean bean : classes) {
						// Wrapping both sides in "\n" matches whole class names only, so
						// duplicates are skipped; for example, classes A, B, A give "A\nB\n" with
						// the trailing newline kept.
						if (("\n" + className).indexOf("\n" + bean.getClassName() + "\n") == -1) {
							className += bean.getClassName() + "\n";
						}
					}
				}
			} else if (user.getUserType().equals(UserBeanFactory.Student)) {
				school = user.getSchoolName();
				className = user.getClassName();
			}
			// The school and class row is hidden only when both values are empty.
			if (TextUtils.isEmpty(school) && TextUtils.isEmpty(className)) {
				infoLayout.setVisibility(View.GONE);
			} else {
				userSchool.setText(CommonUtils.nullToString(school));
				userClassName.setText(CommonUtils.nullToString(className));
			}

			String word = "";
			// Teachers and students show their rank name; parents and any other user type show an
			// empty level.
			if (user.getUserType().equals(UserBeanFactory.Teacher)) {
				word = CommonUtils.nullToString(user.getRankName());
			} else if (user.getUserType().equals(UserBeanFactory.Student)) {
				word = CommonUtils.nullToString(user.getRankName());
			} else if (user.getUserType().equals(UserBeanFactory.Parent)) {
				word = "";
			}
			userLevel.setText(word);
			// 获取朋友圈列表。
			getFriendsCirclrBlogList();
		} else {
			CommonUtils.showShortToast(this, resultDesc);
		}
	}

	@Override
	public void onFinish(String result, String resultDesc, String requestType,
			List<FriendsCirclrBlogBean> currentBlogs,
			List<FriendsCirclrBlogBean> otherBlogs, int readCount, FriendsCirclePowerBean powerBean) {
		// The refresh indicator is stopped first for every result. "-2" means there are no more
		// posts, "-1" means an error, and "0" means a page arrived; "-1" fills the loading view
		// only when nothing is loaded yet, and always shows a toast.
		listView.onRefreshComplete();
		if (result.equals("-2")) {
			if (blogList.size() == 0) {
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setNodataState(-1, "暂无新鲜事");
			} else {
				loadingView.setVisibility(View.GONE);
				CommonUtils.showShortToast(this, "没有更多新鲜事");
			}
		}
		if (result.equals("-1")) {
			if (blogList.size() == 0) {
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setNodataState(-1, resultDesc);
			}
			CommonUtils.showShortToast(this, resultDesc);
		}
		if (result.equals("0")) {
			if (currentBlogs != null && currentBlogs.size() > 0) {
				loadingView.setVisibility(View.GONE);
				this.powerBean = powerBean;
				// New pages are appended to what is already loaded; in this class the list is
				// emptied only in onResume.
				blogList.addAll(currentBlogs);
				adapter.setDataList(blogList, powerBean);
			} else {
				loadingView.setVisibility(View.GONE);
				CommonUtils.showShortToast(this, "没有更多新鲜事");
			}
		}
	}

	@Override
	protected void onFriendsCircleDelete(String delId, String title) {
		for (FriendsCirclrBlogBean bean : blogList) {
			if (delId.equals(bean.getId())) {
				// Breaking right after remove is required, because continuing the for-each over
				// the modified list would throw ConcurrentModificationException.
				blogList.remove(bean);
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onFriendsCircleFine(String fineTargetId) {
		for (FriendsCirclrBlogBean bean : blogList) {
			if (bean.getId().equals(fineTargetId)) {
				// The post is marked as essence in place, so no reload is needed to show it.
				bean.setEssenceFlag("1");
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onFriendsCirclePraiseNum(String praiseTargetId, int praiseNum, String markStatus) {
		for (FriendsCirclrBlogBean bean : blogList) {
			if (bean.getId().equals(praiseTargetId)) {
				bean.setPraiseNums(praiseNum);
				bean.setMarkStatus(markStatus);
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onFriendsCircleReplay(String targetId, int replayNums) {
		for (FriendsCirclrBlogBean bean : blogList) {
			if (bean.getId().equals(targetId)) {
				// Only the reply count of the matching post is updated; the replies themselves are
				// not reloaded here.
				bean.setReplyNums(replayNums);
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onFriendsCircleTop(String targetId) {
		for (FriendsCirclrBlogBean bean : blogList) {
			if (bean.getId().equals(targetId)) {
				bean.setTopFlag("1");
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserModule user = getUserModule();
		// If nobody was signed in at creation and someone is now, that id is stored, the list is
		// emptied and page 1 is requested again. Otherwise the existing data is handed back to the
		// adapter so changes made while paused are shown.
		if (TextUtils.isEmpty(currentUserId) && !TextUtils.isEmpty(user.getUserId())) {
			currentUserId = user.getUserId();
			blogList.clear();
			adapter.notifyDataSetChanged();
			getFriendsCirclrBlogList();
		} else {
			if (blogList != null && blogList.size() > 0) {
				adapter.setDataList(blogList, powerBean);
			}
		}
	}

	public void toFriendsCircleTopPosition() {
		if (blogList != null && blogList.size() > 0) {
			// A fresh adapter is set on the list view, which puts the list back at its first row,
			// and is refilled with the same posts. Nothing happens while the list is empty.
			adapter = new FriendsCircleCenterListAdapter(this);
			adapter.setOnFriendsCircleClickListener(this);
			listView.getRefreshableView().setAdapter(adapter);
			adapter.setDataList(blogList, powerBean);
		}
	}

	public static FriendsCircleCenterListAdapter getAdapter(FriendsCircleUserCenterActivity activity) {
		return activity.adapter;
	}

	/**
	 * Returns the activity's own list object, so changes made through it affect what the adapter
	 * shows.
	 */
	public static ArrayList getBlogList(FriendsCircleUserCenterActivity activity) {
		return activity.blogList;
	}
}
