/*
 * Deletes the app's local cache directory and its download directory, then sends message 0 to the
 * settings screen's handler 1500 ms later.
 */
package unnamed;

import com.cloud.classroom.SettingActivty;
import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.utils.SDFileManager;

public class CachePathInitTask implements Runnable {
	final SettingActivty activity;

	public CachePathInitTask(SettingActivty activty) {
		this.activity = activty;
	}

	@Override
	public void run() {
		SDFileManager sdFileManager = ClassRoomApplication.getInstance().getSdFileManager();
		// With no SD file manager, nothing is deleted and no message is sent.
		if (sdFileManager != null) {
			SettingActivty.deleteCacheDir(activity, sdFileManager.getLoaclCachePath());
			SettingActivty.deleteCacheDir(activity, sdFileManager.getDownLoadPath());
			SettingActivty.getHandler(activity).sendEmptyMessageDelayed(0, 1500);
		}
	}
}
