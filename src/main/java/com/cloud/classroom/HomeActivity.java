/*
 * Main home screen with five sections (course, homework, learning circle, discovery, me), each
 * backed by a manager that owns a container view and shows its fragment. The sliding-menu adapter
 * drives switchHomeMenu, which hides every section and shows the chosen one. onCreate builds the
 * views, then the listeners, then the managers, and only then switches to the course section,
 * because switching uses the managers without null checks. handleLaunchIntent routes a deep-link
 * URI or a push message to its target screen; onNewIntent repeats it. An account switch clears
 * every fragment, resets badges and re-shows the current section. Static accessors expose private
 * fields to listener classes in another package.
 */
package com.cloud.classroom;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.baidu.mobstat.BaiduPushManager;
import com.cloud.classroom.activity.homework.StudentDoHomeWorkActivity;
import com.cloud.classroom.activity.homework.TeacherCheckClassHomeWorkStateActivity;
import com.cloud.classroom.activity.notification.NotificationBoxControlActivity;
import com.cloud.classroom.adapter.HomeViewAdapter;
import com.cloud.classroom.adapter.HomeViewAdapter.HomeMenuBean;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.application.UserAccountManage.OnUserInfoListener;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.PublishTaskBean;
import com.cloud.classroom.bean.PushMessageBean;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.discovery.fragments.DiscoveryManager;
import com.cloud.classroom.friendscircle.fragments.FriendsCircleManager;
import com.cloud.classroom.homework.fragments.HomeWorkManager;
import com.cloud.classroom.mine.fragments.MineManager;
import com.cloud.classroom.product.fragment.ProductManager;
import com.cloud.classroom.ui.MainHomeRootLayout;
import com.cloud.classroom.ui.NotificaitonDragImageView;
import com.cloud.classroom.upgrade.CheckAppUpdate;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.LogUtil;
import com.melvoza.phone.MyPushMessageReceiver;

import java.util.ArrayList;

import unnamed.HomeModelMessageListener;
import unnamed.HomeNotificationClickListener;

public class HomeActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, OnUserInfoListener {
	private MainHomeRootLayout rootLayout;

	private LinearLayout slidingMenuLayout;
	/**
	 * Menu entries whose ids 1–5 are the section numbers switchHomeMenu switches on; number is the
	 * badge count.
	 */
	private ArrayList<HomeMenuBean> menuBeans = new ArrayList<HomeMenuBean>();
	private HomeViewAdapter menuAdapter;
	/**
	 * 首页菜单
	 */
	private View productView, homeWorkView, mineView, discoveryView,
			friendsCircleView;

	private HomeWorkManager homeWorkManager;
	private MineManager mineManager;
	private ProductManager productManager;
	private DiscoveryManager discoveryManager;
	private FriendsCircleManager friendsCircleManager;
	
	private NotificaitonDragImageView notificationImage;

	/**
	 * Static accessors like this one let the listener classes reach private state without the
	 * fields being widened.
	 */
	public static HomeViewAdapter getMenuAdapter(HomeActivity activity) {
		return activity.menuAdapter;
	}

	public static ArrayList<HomeMenuBean> getMenuBeans(HomeActivity activity) {
		return activity.menuBeans;
	}

	public static FriendsCircleManager getFriendsCircleManager(HomeActivity activity) {
		return activity.friendsCircleManager;
	}

	private void initViews() {
		notificationImage = (NotificaitonDragImageView) findViewById(R.id.home_notification_image_view_id);
		notificationImage.setVisibility(View.VISIBLE);
		rootLayout = (MainHomeRootLayout)findViewById(R.id.root_home_view_layout_id);
		
		rootLayout.setNotificationFrameLayoutParams(notificationImage);
		

		notificationImage.setActivity(this);
		discoveryView = findViewById(R.id.discovery_left_layout_id);
		productView = findViewById(R.id.product_layout_id);
		homeWorkView = findViewById(R.id.home_work_layout_id);

		friendsCircleView = findViewById(R.id.friends_circle_layout_id);
		mineView = findViewById(R.id.mine_layout_id);

		slidingMenuLayout = (LinearLayout) this
				.findViewById(R.id.sliding_rootlayout_id);

		menuAdapter = new HomeViewAdapter(HomeActivity.this, slidingMenuLayout);
		menuAdapter.setOnItemClickListener(this);

		// Needs menuAdapter, so it has to run after the adapter is created above.
		setupSlidingMenu();
		notificationImage.setOnClickListener(new HomeNotificationClickListener(this));
	}

	/**
	 * Opens a product only when product, isSub and productType are all non-empty; productName may
	 * be absent. For example, "?product=12&isSub=0&productType=3" opens a product, while a URI
	 * without isSub opens nothing. Any exception while reading the query is caught, and then
	 * nothing opens.
	 */
	private void handleProductUri(Uri uri) {
		if (uri != null) {

			ProductResourceBean mPrb = null;
			try {
				String productId = uri.getQueryParameter("product");
				String isSub = uri.getQueryParameter("isSub");
				String productType = uri.getQueryParameter("productType");
				String productName = uri.getQueryParameter("productName");
				if (!TextUtils.isEmpty(productId)
						&& !TextUtils.isEmpty(isSub)
						&& !TextUtils.isEmpty(productType)) {
					mPrb = new ProductResourceBean();
					mPrb.setProductId(productId);
					mPrb.setIsSub(isSub);
					mPrb.setProductType(productType);
					mPrb.setProductName(productName);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (mPrb != null) {
				ProductOperationUtils.openProductResource(this, mPrb, null);
			}
		}
	}

	public static void launchActivity(HomeActivity activity, Class cls) {
		activity.openActivity(cls);
	}

	public static void startLogin(HomeActivity activity) {
		activity.startLoginActivity();
	}

	private void setupSlidingMenu() {
		// Cleared first so repeated calls do not append duplicate entries.
		menuBeans.clear();
		menuBeans.add(new HomeMenuBean("课程", 1, R.drawable.model_btn_img_en,
				R.drawable.model_btn_img_ch, 0));

		menuBeans.add(new HomeMenuBean("作业", 2, R.drawable.home_work_en,
				R.drawable.home_work_ch, 0));

		menuBeans.add(new HomeMenuBean("学习圈", 3, R.drawable.friends_circle_en,
				R.drawable.friends_circle_ch, 0));
		menuBeans.add(new HomeMenuBean("发现", 4, R.drawable.discovery_en,
				R.drawable.discovery_ch, 0));
		menuBeans.add(new HomeMenuBean("我", 5, R.drawable.mine_en,
				R.drawable.mine_ch, 0));

		menuAdapter.setSlidingMenuDataList(menuBeans);
	}

	/**
	 * A data URI takes precedence: when one is present, any push message in the extras is ignored.
	 * Notice, task and record pushes act only when a user id is set; product and URL pushes open
	 * without a login.
	 */
	private void handleLaunchIntent() {
		Intent intent = getIntent();
		Bundle data = intent.getExtras();
		UserModule modle = this.getUserModule();
		PushMessageBean pushMassage = null;
		Uri mUri = this.getIntent().getData();
		if (mUri != null) {
			handleProductUri(mUri);
		} else {
			if (intent.hasExtra(PushMessageBean.className)) {
				pushMassage = (PushMessageBean) intent
						.getSerializableExtra(PushMessageBean.className);
			} else {
				// getExtras() can be null, so the bundle is null-checked before lookup.
				if (data != null && data.containsKey(PushMessageBean.className)) {
					pushMassage = (PushMessageBean) data
							.getSerializable(PushMessageBean.className);

				}
			}

			if (pushMassage != null) {
				if (pushMassage.getModel().equals("push_product")) {

					ProductResourceBean mPrb = pushMassage.prasePushProduct();
					if (mPrb != null) {
						ProductOperationUtils.openProductResource(this, mPrb, null);
					}
				} else if (pushMassage.getModel().equals("push_url")) {
					ProductResourceBean mPrb = pushMassage.prasePushURL();
					if (mPrb != null) {
						Bundle mbdl = new Bundle();
						mbdl.putSerializable("ProductResourceBean", mPrb);
						openActivity(WebViewActivity.class, mbdl);
					}
				} else if (pushMassage.getModel().equals("push_notice")
						|| pushMassage.getModel().equals("push_notice_reply")) {

					if (!TextUtils.isEmpty(modle.getUserId())) {
						openActivity(NotificationBoxControlActivity.class);
					}
				} else if (pushMassage.getModel().equals("push_task")) {
					if (!TextUtils.isEmpty(modle.getUserId())) {
						PublishTaskBean publishTaskBean = pushMassage
								.praseHomeWorkFromTreacher(HomeActivity.this);
						if (publishTaskBean != null) {
							Bundle mbdl = new Bundle();
							mbdl.putSerializable("PublishTaskBean",
									publishTaskBean);
							openActivity(StudentDoHomeWorkActivity.class, mbdl);
						}
					}
				} else if (pushMassage.getModel().equals("push_record")) {

					if (!TextUtils.isEmpty(modle.getUserId())) {
						Bundle bean = pushMassage
								.praseHomeWorkFromStudent(HomeActivity.this);
						// The student-record push only opens the teacher screen when the parsed
						// bundle actually carries a PublishTaskBean.
						if (bean != null && bean.containsKey("PublishTaskBean")) {
							PublishTaskBean publishTaskBean = (PublishTaskBean) bean
									.getSerializable("PublishTaskBean");
							Bundle mbdl = new Bundle();
							mbdl.putSerializable("PublishTaskBean",
									publishTaskBean);
							openActivity(
									TeacherCheckClassHomeWorkStateActivity.class,
									mbdl);
						}
					}

				}
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtil.v(MyPushMessageReceiver.TAG, "HomeActivity--onNewIntent");
		// Replaces the stored intent so that handleLaunchIntent, which reads getIntent(), sees the
		// new push or URI and not the one that first created the activity.
		this.setIntent(intent);
		handleLaunchIntent();
	}

	public static NotificaitonDragImageView getNotificationImage(HomeActivity activity) {
		return activity.notificationImage;
	}

	/**
	 * Must run before any switchHomeMenu call, which uses all five managers without null checks.
	 */
	public void firstLoadData() {
		friendsCircleManager = new FriendsCircleManager(this,
				getFragmentManager(), friendsCircleView);
		homeWorkManager = new HomeWorkManager(this, getFragmentManager(),
				homeWorkView);
		mineManager = new MineManager(this, getFragmentManager(), mineView);
		productManager = new ProductManager(this, getFragmentManager(),
				productView);

		discoveryManager = new DiscoveryManager(this, getFragmentManager(),
				discoveryView);
	}

	public void initInterface() {

		// Receives per-section unread counts fetched by getModelNumber.
		setOnModleNumberListener(new  HomeModelMessageListener(this));

		this.setOnGetUserInfoListener(this);
	}


	@Override
	public void releaseResources() {
	}

	public static UserModule obtainUserModule(HomeActivity activity) {
		return activity.getUserModule();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mian_home_view_layout);

		initViews();
		initInterface();
		firstLoadData();

		UserModule modle = this.getUserModule();
		// An unknown user is sent to login, but setup continues, so home is already built behind
		// the login screen.
		if (modle.getUserType().equals(UserBeanFactory.UnKonwUser)) {
			this.openActivity(LoginActivty.class);
		}

		// A pending product URI held by the application singleton is opened once and then cleared,
		// so a later onCreate does not reopen it.
		Uri productUri = ClassRoomApplication.getInstance().getDataStringUri();
		if (productUri != null) {
			handleProductUri(productUri);
			ClassRoomApplication.getInstance().setDataStringUri(null);
		}
		if (TextUtils.isEmpty(modle.getUserId())) {
			notificationImage.setShowNotificaiton(false);
		} else {
			notificationImage.setShowNotificaiton(true);
		}
		// 开启百度推送消息
		BaiduPushManager.startBaiDuPushMessage(this);
		// 默认显示课程
		this.switchHomeMenu(1, true);
		// Runs after the default section is shown, so any push or deep-link target opens on top of
		// the course section.
		handleLaunchIntent();

		new CheckAppUpdate(this).startUpdate(0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are forwarded, and only to the homework manager while section 2
		// is the selected menu item; every other result is dropped.
		if (resultCode == RESULT_OK) {
			switch (menuAdapter.getClickPosition()) {
			case 2:
				if (homeWorkManager != null) {
					homeWorkManager.onActivityResult(requestCode, resultCode,
							data);
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter position is used directly as the section id, so it must match the ids 1–5
		// set in setupSlidingMenu.
		this.switchHomeMenu(position, true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean r = false;
		// Back exits the whole application instead of finishing this activity, and the event is
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitApplication();
			r = true;
		} else
			r = super.onKeyDown(keyCode, event);
		return r;

	}

	/**
	 * All five managers are hidden first. A matching case then shows exactly one container view
	 * and asks its manager to show its fragment. For an unknown position every manager stays
	 * hidden and the container views keep their previous visibility. Unread counts are refreshed
	 * on every switch.
	 */
	public void switchHomeMenu(int position, boolean isFromMenuClick) {
		productManager.setVisibility(View.GONE);
		homeWorkManager.setVisibility(View.GONE);
		friendsCircleManager.setVisibility(View.GONE);
		discoveryManager.setVisibility(View.GONE);
		mineManager.setVisibility(View.GONE);

		this.getModelNumber();
		switch (position) {

		case 1:
			homeWorkView.setVisibility(View.GONE);
			friendsCircleView.setVisibility(View.GONE);
			mineView.setVisibility(View.GONE);
			discoveryView.setVisibility(View.GONE);
			productView.setVisibility(View.VISIBLE);
			productManager.showProductFragment(getFragmentManager());

			break;
		case 2:
			productView.setVisibility(View.GONE);
			friendsCircleView.setVisibility(View.GONE);
			mineView.setVisibility(View.GONE);
			discoveryView.setVisibility(View.GONE);
			homeWorkView.setVisibility(View.VISIBLE);
			homeWorkManager.showHomeWorkFragment(getFragmentManager());

			break;
		case 5:
			// The "me" section reloads user info each time it is opened.
			this.getUserInfo();
			productView.setVisibility(View.GONE);
			homeWorkView.setVisibility(View.GONE);
			friendsCircleView.setVisibility(View.GONE);
			discoveryView.setVisibility(View.GONE);
			mineView.setVisibility(View.VISIBLE);
			mineManager.showFragment(getFragmentManager());
			break;
		case 3:
			productView.setVisibility(View.GONE);
			homeWorkView.setVisibility(View.GONE);
			mineView.setVisibility(View.GONE);
			discoveryView.setVisibility(View.GONE);
			friendsCircleView.setVisibility(View.VISIBLE);

			friendsCircleManager.addFriendsCircleFragment(getFragmentManager());
			break;

		case 4:
			productView.setVisibility(View.GONE);
			homeWorkView.setVisibility(View.GONE);
			friendsCircleView.setVisibility(View.GONE);
			mineView.setVisibility(View.GONE);
			discoveryView.setVisibility(View.VISIBLE);
			discoveryManager.showDiscoveryFragment(getFragmentManager());
			break;
		default:
			break;
		}
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void onSwitchAccount() {
		switchAccountData();
	}

	@Override
	public void onChangeUserInfo() {

	}

	/**
	 * First refreshes counts, then clears every manager's fragment. It zeroes the badges for
	 * sections 2, 3 and 5, leaving 1 and 4 untouched. It then pushes the list back to the adapter
	 * and re-shows the selected section, so its fragment is rebuilt for the new account.
	 */
	public void switchAccountData() {
		Log.v("account", "切换用户数据");
		// 获取未读消息数据
		this.getModelNumber();
		if (productManager != null) {
			productManager.clearFragment(this, getFragmentManager());
		}
		if (homeWorkManager != null) {
			homeWorkManager.clearFragment(this, getFragmentManager());
		}
		if (friendsCircleManager != null) {
			friendsCircleManager.clearFragment(this, getFragmentManager());
		}
		if (mineManager != null) {
			mineManager.clearFragment(this, getFragmentManager());
		}
		if (discoveryManager != null) {
			discoveryManager.clearFragment(this, getFragmentManager());
		}

		for (HomeMenuBean item : menuBeans) {
			if (item.id == 2) {
				item.number = 0;
			}

			if (item.id == 3) {
				item.number = 0;
				if (friendsCircleManager != null) {
					// The learning-circle manager keeps its own unread display, so it is told
					// about the zero directly.
					friendsCircleManager.showUnReadMessage(item.number);
				}

			}
			if (item.id == 5) {
				item.number = 0;
			}
		}
		UserModule modle = this.getUserModule();
		// The notification icon is only hidden here on logout; it is not turned back on when a
		// user id is present.
		if (TextUtils.isEmpty(modle.getUserId())) {
			notificationImage.setShowNotificaiton(false);
			notificationImage.setHasNotificaitonNum(false);
		}
		menuAdapter.setSlidingMenuDataList(menuBeans);
		// Passes the currently selected position, so the user stays in the same section after
		// switching accounts.
		this.switchHomeMenu(menuAdapter.getClickPosition(), false);

	}

}
