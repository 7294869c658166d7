/*
 * Hosts SettingFragment and acts on its item clicks. Positions 0 to 8 lead to account switching,
 * the about page, the update check, feedback, cache clearing, sharing, store rating, notification
 * settings and downloads. Cache clearing shows a progress dialog and runs CachePathInitTask on a
 * new thread; afterwards, any message to this activity's handler closes the dialog and refreshes
 * the fragment's memory figure. The notification sound fragment replaces the settings fragment on
 * the back stack.
 */
package com.cloud.classroom;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.setting.fragments.SettingFragment;
import com.cloud.classroom.setting.fragments.SettingFragment.OnSettingListItemListener;
import com.cloud.classroom.setting.fragments.SettingNotificationFragment.OnSettingNotificationListener;
import com.cloud.classroom.setting.fragments.SettingNotificationSoundFragment;
import com.cloud.classroom.upgrade.CheckAppUpdate;
import com.cloud.classroom.utils.CommonUtils;

import java.io.File;

import unnamed.CachePathInitTask;

/**
 * 更多界面设置界面Fragment容器
 * 组装{@link SettingFragment}实例
 */
public class SettingActivty extends BaseActivity implements Handler.Callback,OnSettingListItemListener,OnSettingNotificationListener {
	private SettingFragment settingFragment;
	
	/**
	 * Created on the main thread, so background work can post here to update the UI.
	 */
	private Handler handler = new Handler(this);
	
	public static Handler getHandler(SettingActivty activty) {
		return activty.handler;
	}
	
	/**
	 * The dialog shown here stays up until handleMessage dismisses it.
	 */
	private void clearCache() {
		String str = "正在清理缓存，请稍后...";
		showProgressDialog(this, str);
		new Thread(new CachePathInitTask(this)).start();;
	}
	
	/**
	 * Gives code outside the class, such as work on the background thread, access to the private
	 * deletion routine.
	 */
	public static void deleteCacheDir(SettingActivty settingActivty, String dirPath) {
		settingActivty.deleteRecursively(dirPath);
	}
	
	/**
	 * Walks the tree depth first and deletes every file. Directories themselves, including
	 * dirPath, are left in place. It returns silently when the path is missing, is not a
	 * directory, or cannot be listed, and failed deletes are ignored.
	 */
	private void deleteRecursively(String dirPath) {
		File path = new File(dirPath);
		if ((!path.exists()) || (!path.isDirectory())) {
			return;
		}
		File[] childs = path.listFiles();
		if(null == childs){
			return;
		}
		for (File item : childs) {
			if (item.isDirectory()) {
				deleteRecursively(item.getAbsolutePath());
			}else {
				item.delete();
			}
		}
	}
	
	/**
	 * 打开应用市场中本应用的详情页
	 */
	private void openMarketPage() {
		// The market scheme is handled by whatever store app is installed; the package name picks
		// this app's page.
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			// Without a store app the activity cannot start, and a toast is shown instead of a
			// crash.
			CommonUtils.showShortToast(this, "找不到应用市场");
		}
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// Every message is treated the same, whatever its what value.
		dismissProgressDialog();
		settingFragment.updateMemory();
		return false;
	}

	public void initSettingFragment() {
		FragmentManager manager = getFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		settingFragment = SettingFragment.newInstance();
		transaction.add(R.id.settingFragmentContainer, settingFragment, SettingFragment.class.getSimpleName());
		// With the allowing-state-loss commit, a commit after state is saved is dropped rather
		// than throwing.
		transaction.commitAllowingStateLoss();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initTitleBar();
		setTitle("设置");
		setTitleLeftWithArrowBack("我");
		if (savedInstanceState != null) {
			// After recreation, the framework has already restored the fragment, so it is found by
			// tag and not added a second time.
			settingFragment = (SettingFragment) getFragmentManager().findFragmentByTag(SettingFragment.class.getSimpleName());
		}
		if (settingFragment == null) {
			initSettingFragment();
		}
	}

	@Override
	public void onOpenNotificationSound() {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		SettingNotificationSoundFragment f = SettingNotificationSoundFragment.newInstance();
		// The four animators cover entering, leaving, and both directions of the back-stack pop.
		transaction.setCustomAnimations(R.animator.card_flip_left_in, R.animator.card_flip_left_out, R.animator.card_flip_right_in, R.animator.card_flip_right_out);
		transaction.replace(R.id.settingFragmentContainer, f);
		// Added to the back stack so Back returns to the settings list.
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
	}
	
	@Override
	public void onSettingItem(int itemPosition) {
		switch (itemPosition) {
		case 0:// 切换账号
			UserModule userModule = UserAccountManage.getUserModule(this);
			// A user with no linked accounts and level "1" or "" is logged out and sent to login;
			// both branches do the same thing. Everyone else goes to the account switching screen.
			if (userModule.getLinkedAccountList().size() == 0
					&& userModule.getUserLevel().equals("1")) {
				// 没有关联账号，退出该账号重新登陆。
				UserAccountManage.exitUserAccount(this);
				finish();
				UserAccountManage.startLoginActivity(this,
						SwitchingAccountActivity.class.getSimpleName(), true);
			} else if (userModule.getLinkedAccountList().size() == 0
					&& userModule.getUserLevel().equals("")) {
				// 没有关联账号且用户级别为空，重新登陆
				UserAccountManage.exitUserAccount(this);
				finish();
				UserAccountManage.startLoginActivity(this,
						SwitchingAccountActivity.class.getSimpleName(), true);
			} else {
				// 其它用户，跳至切换账号页面
				Intent account = new Intent(this,SwitchingAccountActivity.class);
				startActivity(account);
				finish();
			}
			break;
		case 1:// 关于我们
			ProductResourceBean bean = new ProductResourceBean();
			// The about page opens in WebViewActivity, wrapped in a ProductResourceBean carrying
			// its URL and title.
			bean.setLinkUrl(GetWebData.getAboutMeUrl(this));
			bean.setProductName("关于我们");
			Bundle bundle = new Bundle();
			bundle.putSerializable("ProductResourceBean", bean);
			openActivity(WebViewActivity.class, bundle);
			break;
		case 2:// 检测更新
			CheckAppUpdate checkUpdate = new CheckAppUpdate(this);
			checkUpdate.startUpdate(1);
			break;
		case 3:// 用户反馈
			openActivity(FeedBackActivity.class);
			break;
		case 4:// 清理缓存
			clearCache();
			break;
		case 5:// 分享应用
			shareApplication("分享青橙到", "青橙", "我正在使用青橙,感觉挺不错的,大家一起来用吧! 我正在使用青橙,感觉挺不错的,大家一起来用吧!  http://www.qingcheng.example/app.html");
			break;
		case 6:// 给我们评分
			openMarketPage();
			break;
		case 7:// 消息设置
			openActivity(SettingNotificationActivity.class);
			break;
		case 8:// 已下载
			openActivity(DownLoaderActivity.class);
			break;


		default:
			break;
		}
	}
	
	@Override
	public void releaseResources() {
		
	}

	@Override
	public void onReceiver(Intent intent) {
		
	}
	
	public void shareApplication(String dialogTitle,String title, String content) {
		
		// Plain-text send intent shown through a chooser titled dialogTitle, with title as subject
		// and content as body. If nothing can handle it, a toast is shown.
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_SUBJECT, title);
		i.putExtra(Intent.EXTRA_TEXT, content);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(Intent.createChooser(i, dialogTitle));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			CommonUtils.showShortToast(this, "找不到该分享应用组件");
		}
		
	}
}
