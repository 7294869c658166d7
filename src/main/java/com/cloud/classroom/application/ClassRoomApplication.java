/*
 * Holds process-wide state for the app behind a static instance that onCreate sets: the download
 * and upload job lists, a hand-kept activity stack, the cached user module, a clipboard bean and a
 * pending Uri. onCreate must run first, because it sets the HTTP host strings, creates all four
 * job lists and configures the shared image loader. Screens register with pushActivity and
 * popActivity themselves; the lifecycle callbacks only log memory figures. Account changes reset
 * this state through clearUserModule, delteAllDownloads and setSdFileManager.
 */
package com.cloud.classroom.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.db.DBHelper;
import com.cloud.classroom.download.DownLoadListener;
import com.cloud.classroom.download.DownLoadService;
import com.cloud.classroom.download.DownloadJob;
import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.sharedpreferences.InstallationPreferences;
import com.cloud.classroom.sharedpreferences.UserSharedPreferences;
import com.cloud.classroom.upload.UpLoadFileJob;
import com.cloud.classroom.upload.UpLoadFileJobListener;
import com.cloud.classroom.utils.LogUtil;
import com.cloud.classroom.utils.SDFileManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.callario.util.MyImageDecoder;
import com.callario.util.MyImageLoader;

import java.util.ArrayList;
import java.util.Stack;

import unnamed.AppDownloadListener;
import unnamed.AppUploadListener;

public class ClassRoomApplication extends Application implements Application.ActivityLifecycleCallbacks {
	/**
	 * Assigned in onCreate, so getInstance returns null if called before the application is
	 * created.
	 */
	private static ClassRoomApplication instance;
	private final boolean debugFlag=false;
	private SDFileManager sdFileManager;
	private UserModule userModule;

	/**
	 * The setters replace these list references, and the static getters hand out the live list
	 * rather than a copy, so callers mutate the shared state directly.
	 */
	private ArrayList<DownloadJob> queuedDownloads, completedDownloads;
	private ArrayList<UpLoadFileJob> queuedUploads, completedUploads;
	private DownLoadListener downloadInterface;
	private UpLoadFileJobListener uploadInterface;
	/**
	 * Stays null until the first pushActivity; currentActivity and getLastActivityName treat null
	 * as an empty stack.
	 */
	private Stack<Activity> activityStack;
	private AttachBean clickBoard;
	private Uri dataStringUri=null;
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		registerActivityLifecycleCallbacks(this);
		
		// The host comes from the classroom.host system property, with a built-in default; it must
		// be set before the api/ suffix is appended below, so a host value H yields H + "api/".
		GetWebData.HttpHeader = System.getProperty("classroom.host", "http://api.classroom.example/");
		LogUtil.isDebug = true;

		GetWebData.ApplicationHttpHostHeader = GetWebData.HttpHeader + "api/";
		// The job lists are created here, so the lookup and delete methods depend on onCreate
		// having run.
		queuedDownloads = new ArrayList<DownloadJob>();
		completedDownloads = new ArrayList<DownloadJob>();
		completedUploads = new ArrayList<UpLoadFileJob>();
		queuedUploads = new ArrayList<UpLoadFileJob>();
		initImageLoader();
	}

	private void initImageLoader() {
		ImageLoaderConfiguration.Builder build = new ImageLoaderConfiguration.Builder(
				this);
		// Three loader threads; LIFO means the most recently queued image request runs first, only
		// one decoded size per image is kept in memory, and the disk cache holds 50 * 1024 * 1024
		// = 52,428,800 bytes with MD5-named files.
		build.threadPoolSize(3);
		build.threadPriority(3);
		build.denyCacheImageMultipleSizesInMemory();
		build.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		build.diskCacheSize(50 * 1024 * 1024);
		build.tasksProcessingOrder(QueueProcessingType.LIFO);
		build.imageDecoder(new MyImageDecoder(true));
		build.imageDownloader(new MyImageLoader(getApplicationContext()));
		ImageLoader.getInstance().init(build.build());
	}

	/**
	 * Returns the given instance's raw list, untyped, so callers add or remove jobs in the
	 * application's own list.
	 */
	public static ArrayList getCompletedDownloadJobs(ClassRoomApplication app) {
		return app.completedDownloads;
	}

	public static ArrayList getQueuedDownloadJobs(ClassRoomApplication app) {
		return app.queuedDownloads;
	}

	public static ArrayList getCompletedUploadJobs(ClassRoomApplication app) {
		return app.completedUploads;
	}

	public static ArrayList getQueuedUploadJobs(ClassRoomApplication app) {
		return app.queuedUploads;
	}

	public static ClassRoomApplication getInstance() {
		return instance;
	}

	/**
	 * The queued list is searched first, so when the same URL sits in both lists the queued job
	 * wins; null means neither list has it.
	 */
	public DownloadJob checkDownloadJobStack(String url) {
		DownloadJob job = checkQueuedDownloads(url);
		if (job == null) {
			job = checkCompletedDownloads(url);
		}
		return job;
	}

	public DownloadJob checkCompletedDownloads(String url) {
		for (DownloadJob job : completedDownloads) {
			// Exact string match on the stored URL; the first match in list order is returned.
			if (job.getDownLoadFileUrl().equals(url)) {
				return job;
			}
		}
		return null;
	}

	public DownloadJob checkQueuedDownloads(String url) {
		for (DownloadJob job : queuedDownloads) {
			if (job.getDownLoadFileUrl().equals(url)) {
				return job;
			}
		}
		return null;
	}

	public void clearUserModule() {
		userModule = null;
	}

	/**
	 * Any failure while closing is printed and swallowed so exitApp can go on to finish activities
	 * and kill processes.
	 */
	public void closeDb() {
		try {
			DBHelper.getInstance(this).closeDb();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The top of the stack is the most recently pushed activity; null when the stack was never
	 * created or is empty.
	 */
	public Activity currentActivity() {
		Activity activity = null;
		if (activityStack != null && !activityStack.empty()) {
			activity = activityStack.lastElement();
		}
		return activity;
	}

	public void deleteQueuedDownloads(DownloadJob job) {
		// Jobs in state 1, 2 or 3 are stopped before removal; jobs in other states are removed
		// without a stop call. The notification is cleared whenever the job is found in either
		// list.
		if (job.getDownLoadState() == 1 || job.getDownLoadState() == 2|| job.getDownLoadState() == 3) {
			job.stopDownLoad();
		}
		if (queuedDownloads.contains(job)) {
			DownLoadService.clearNotification(getApplicationContext());
			queuedDownloads.remove(job);
		}
		if (completedDownloads.contains(job)) {
			DownLoadService.clearNotification(getApplicationContext());
			completedDownloads.remove(job);
		}
	}

	/**
	 * Both loops finish before either list is cleared, because clearing inside a for-each loop
	 * would modify the list during iteration.
	 */
	public void delteAllDownloads() {
		for (DownloadJob job : queuedDownloads) {
			if(job.getDownLoadState() == 1 || job.getDownLoadState() == 2|| job.getDownLoadState() == 3){
				job.stopDownLoad();
			}
		}
		for(DownloadJob job :completedDownloads){
			if(job.getDownLoadState() == 1 || job.getDownLoadState() == 2|| job.getDownLoadState() == 3){
				job.stopDownLoad();
			}
		}
		completedDownloads.clear();
		queuedDownloads.clear();
	}


	/**
	 * Order matters: the database is closed and activities finished before the package's processes
	 * are killed and System.exit(0) ends this process. If any step throws, the exception is
	 * printed and the process keeps running.
	 */
	public void exitApp(Context context, Boolean switchUsers) {
		try {
			closeDb();
			finishAllActivity();
			ActivityManager activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			activityManager.killBackgroundProcesses(context.getPackageName());
			String packageName = context.getPackageName();

			activityManager.killBackgroundProcesses(packageName
					+ ":downloadService");
			
			activityManager.killBackgroundProcesses(packageName
					+ ":process_readpdf");
			activityManager.killBackgroundProcesses(packageName
					+ ":process_readtxt");
			System.exit(0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finishes activities in push order, then empties the stack so currentActivity returns null
	 * afterwards.
	 */
	public void finishAllActivity() {
		int size = activityStack.size();
		for (int i = 0; i < size; i++) {
			if (null != activityStack.get(i)) {
				activityStack.get(i).finish();
			}
		}
		activityStack.clear();
	}

	public AttachBean getClickBoard() {
		return clickBoard;
	}

	public ArrayList<DownloadJob> getCompletedDownloads() {
		return completedDownloads;
	}

	public ArrayList<UpLoadFileJob> getCompletedUpLoadFileJobloads() {
		return this.completedUploads;
	}

	public Uri getDataStringUri() {
		return dataStringUri;
	}

	/**
	 * Lazily builds an AppDownloadListener bound to this application; a listener given to
	 * setDownloadInterface is returned instead until it is replaced.
	 */
	public DownLoadListener getDownloadInterface() {
		if (downloadInterface == null) {
			downloadInterface = new AppDownloadListener(this, null);
		}
		return downloadInterface;
	}

	/**
	 * Returns the simple class name of the activity just below the top, or of the only one when a
	 * single activity is stacked, and an empty string otherwise. Example: stack [Main, Detail,
	 * Player] gives "Detail".
	 */
	public String getLastActivityName() {
		String lastActivityName = "";
		if (activityStack != null && activityStack.size() != 0) {
			if (activityStack.size() == 1) {
				lastActivityName = activityStack.get(0).getClass()
						.getSimpleName().toString();

			} else if (activityStack.size() >= 2) {
				lastActivityName = activityStack.get(activityStack.size() - 2)
						.getClass().getSimpleName().toString();
			}

		}
		return lastActivityName;
	}

	public ArrayList<DownloadJob> getQueuedDownloads() {
		return queuedDownloads;
	}

	public ArrayList<UpLoadFileJob> getQueuedUploads() {
		return queuedUploads;
	}

	/**
	 * Each call builds a new SDFileManager from the stored user's id, replaces the field and sets
	 * up the app folder, so calling it after an account change points file storage at the new
	 * user.
	 */
	public SDFileManager getSdFileManager() {
		String loginUserId=UserSharedPreferences.getUserModule(getApplicationContext()).getUserId();
		sdFileManager = new SDFileManager(loginUserId);
		// 初始化 程序文件夹
		sdFileManager.initAppFolder();
		
		LogUtil.v("判断是否是第一次打开程序");
		// On first launch the folder is cleared and the installation flag is set to false, so
		// later calls skip the clearing.
		if(InstallationPreferences.getInstallationState(this)){//第一次启动
			LogUtil.v("第一次打开");
			sdFileManager.clearFolder();
			InstallationPreferences.catchInstallationState(this, false);
		}else{
			LogUtil.v("不是第一次打开");
		}
		return sdFileManager;
	}

	public UpLoadFileJobListener getUploadInterface() {
		if (uploadInterface == null) {
			uploadInterface = new AppUploadListener(this, null);
		}
		return uploadInterface;
	}

	/**
	 * Loaded lazily from preferences; after clearUserModule the next call reloads it, which is how
	 * a switched account is picked up.
	 */
	public UserModule getUserModule() {
		if (userModule == null) {
			userModule = UserSharedPreferences
					.getUserModule(getApplicationContext());
		}
		return userModule;
	}

	/**
	 * Calls getSdFileManager for its side effects (folder setup and first-launch clearing), then
	 * reloads the user module from preferences, overwriting any cached one.
	 */
	public void initImportantParams(Activity activity) {
		getSdFileManager();
		userModule = UserSharedPreferences.getUserModule(activity);
		
		
	}

	public boolean isDebug() {
		return debugFlag;
	}
	

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		// The int cast applies to the byte count before the two divisions, so 268,435,456 bytes
		// gives 256 (MB).
		int maxMemory = (int) Runtime.getRuntime().maxMemory() / 1024
				/ 1024;
		int totalMemory = (int) Runtime.getRuntime().totalMemory() / 1024
				/ 1024;
		int freeMemory = (int) Runtime.getRuntime().freeMemory() / 1024
				/ 1024;
		String clsName = activity.getClass().getCanonicalName();
		LogUtil.v("Monitor", clsName + "-->onActivityDestroyed---> maxMemory="
				+ maxMemory + "M,totalMemory=" + totalMemory + "M,freeMemory="
				+ freeMemory + "M");
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		int maxMemory = (int) Runtime.getRuntime().maxMemory() / 1024
				/ 1024;
		int totalMemory = (int) Runtime.getRuntime().totalMemory() / 1024
				/ 1024;
		int freeMemory = (int) Runtime.getRuntime().freeMemory() / 1024
				/ 1024;
		String clsName = activity.getClass().getCanonicalName();
		LogUtil.v("Monitor", clsName + "-->onActivityDestroyed---> maxMemory="
				+ maxMemory + "M,totalMemory=" + totalMemory + "M,freeMemory="
				+ freeMemory + "M");
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity,
			Bundle outState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	/**
	 * Removes the activity from the stack and finishes it; a null argument does nothing.
	 */
	public void popActivity(Activity activity) {
		if (activity != null) {
			LogUtil.v("ClassRoomApplication",
					"popActivity---------" + activity.getClass().getSimpleName());
			activityStack.remove(activity);
			activity.finish();
		}
	}

	/**
	 * Pops from the top until an activity of class cls is on top or the stack is empty. Example:
	 * [Main, A, B] with cls Main pops B, then A, and stops at Main.
	 */
	public void popAllActivityExceptOne(Class<?> cls) {
		while (true) {
			Activity activity = currentActivity();
			if (activity == null) {
				break;
			}
			if (activity.getClass().equals(cls)) {
				break;
			}
			// When the last remaining activity is not cls, an instance of cls is started before
			// popping, so the app is not left without a screen.
			if (activityStack.size() == 1) {
				Intent intent = new Intent(activity, cls);
				// NEW_TASK is required because startActivity is called on the application context,
				// not on an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			popActivity(activity);
		}
	}

	/**
	 * The lifecycle callbacks never push, so the stack holds only activities passed here.
	 */
	public void pushActivity(Activity activity) {

		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		LogUtil.v("ClassRoomApplication", "pushActivity---------"
				+ activity.getClass().getSimpleName());
		activityStack.add(activity);
	}

	public void setClickBoard(AttachBean clickBoard) {
		this.clickBoard = clickBoard;
	}

	/**
	 * References obtained earlier from the getters keep pointing at the old list after this
	 * replacement.
	 */
	public void setCompletedDownloads(ArrayList<DownloadJob> completedDownloads) {
		this.completedDownloads = completedDownloads;
	}

	public void setCompletedUpLoadFileJobloads(
			ArrayList<UpLoadFileJob> jobs) {
		this.completedUploads = jobs;
	}

	public void setDataStringUri(Uri dataStringUri) {
		this.dataStringUri = dataStringUri;
	}

	public void setDownloadInterface(DownLoadListener downloadInterface) {
		this.downloadInterface = downloadInterface;
	}

	public void setQueuedDownloads(ArrayList<DownloadJob> queuedDownloads) {
		this.queuedDownloads = queuedDownloads;
	}

	public void setQueuedUploads(ArrayList<UpLoadFileJob> queuedUploads) {
		this.queuedUploads = queuedUploads;
	}

	public void setSdFileManager(SDFileManager sdFileManager) {
		this.sdFileManager = sdFileManager;
	}

	public void setUploadInterface(UpLoadFileJobListener uploadInterface) {
		this.uploadInterface = uploadInterface;
	}

	public void setUserModule(UserModule userModule) {
		this.userModule = userModule;
	}
}
