/*
 * Asks the server whether a newer build exists and sends the answer to the upgrade dialog screen.
 * startUpdate records the installed version name and the mode, then runs one background task,
 * which reads activity, currentVersionName and mUpdateType from this object. In the background the
 * JSON reply is parsed and its version is compared with the installed one. Back on the main
 * thread, a newer version opens UpgradeDialogActivity with the version info. Otherwise, in manual
 * mode only, the same screen opens with a status message. Automatic checks that find nothing new
 * show nothing.
 */
package com.cloud.classroom.upgrade;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.http.GetWebData;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.math.BigInteger;

public class CheckAppUpdate {

	public static final int UPDATE_AUTO = 0; // 进入应用自动提示升级
	public static final int UPDATE_MANUAL = 1; // 手工点击升级
	Activity activity;
	String currentVersionName;
	private GetNewVersionTask mGetNewVersionTask;
	/**
	 * Holds UPDATE_AUTO or UPDATE_MANUAL. startUpdate sets it before the task runs, so
	 * onPreExecute and onPostExecute see the mode of the current check.
	 */
	int mUpdateType = 0;

	public final static String appCode = "xykt-pt004";

	public CheckAppUpdate(Activity activity) {
		this.activity = activity;
	}

	static class GetNewVersionTask extends AsyncTask<Void, Void, Boolean> {
		private ProgressDialog dialog;
		private AppVersionInfo info = null;
		final CheckAppUpdate checkAppUpdate;

		GetNewVersionTask(CheckAppUpdate checkAppUpdate) {
			this.checkAppUpdate = checkAppUpdate;
		}

		/**
		 * Returns true only when resultCode is "0", sourceInfo parses, and its version is greater
		 * than the installed one. Any exception gives false.
		 */
		protected Boolean doInBackground(Void... params) {
			String result = null;
			try {
				result = GetWebData.updateAppStatus(checkAppUpdate.activity, appCode);
				JSONObject ex = new JSONObject(result.toString());
				String resultCode = ex.optString("resultCode");
				String sourceInfo = ex.optString("sourceInfo");
				if (resultCode.equals("0")) {
					Gson gson = new Gson();
					info = gson.fromJson(sourceInfo, AppVersionInfo.class);
					if (info != null && checkAppUpdate.currentVersionName != null && compareVersion(checkAppUpdate.currentVersionName, info.getVersion()) < 0) {
						info.setResult("enable");
						return true;
					} else {
						info.setResult("disable");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (dialog != null) {
				dialog.dismiss();
			}
			Intent item = new Intent(checkAppUpdate.activity, UpgradeDialogActivity.class);
			Bundle bb = new Bundle();
			// False covers both "no newer version" and failures; the result field on info tells
			// them apart below.
			if (result) {
				bb.putSerializable("AppVersionInfo", info);
				item.putExtras(bb);
				checkAppUpdate.activity.startActivity(item);
			} else {
				if (checkAppUpdate.mUpdateType == UPDATE_MANUAL) {
					String message = "";
					if (info != null) {
						if (info.result != null && info.result.equals("disable")) {
							message = "当前版本为最新版本";
							
							// Stores the server version under "upgradeVersion" in the default
							// shared preferences once it is confirmed as current.
							CheckAppUpdate.setAppUpgradeVersion(info.getVersion());
						} else {
							message = "更新失败，请稍后再试";
						}
					} else {
						message = "更新失败，请稍后再试";
					}
					bb.putSerializable("message", message);
					item.putExtras(bb);
					checkAppUpdate.activity.startActivity(item);
				}

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (checkAppUpdate.mUpdateType == UPDATE_MANUAL) {
				dialog = ProgressDialog.show(checkAppUpdate.activity, "提示", "请稍后...");
				dialog.setCancelable(true);
			}

		}
	}

	/**
	 * Compares dot-separated versions part by part, padding the shorter one with "0". Purely
	 * numeric parts compare by value through BigInteger, so long digit runs do not overflow; other
	 * parts compare as strings. For example, "1.2" vs "1.10" compares 2 with 10 and returns a
	 * negative value, while "1.2" vs "1.2.0" returns 0.
	 */
	private static int compareVersion(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String x = i < pa.length ? pa[i] : "0";
			String y = i < pb.length ? pb[i] : "0";
			int c = x.matches("\\d+") && y.matches("\\d+") ? new BigInteger(x).compareTo(new BigInteger(y)) : x.compareTo(y);
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	/**
	 * Writes only when the application reports a current activity; otherwise the call does
	 * nothing. commit writes synchronously.
	 */
	public static void setAppUpgradeVersion(String versionName){
		Activity mContext =  ClassRoomApplication.getInstance().currentActivity();
		if(mContext != null){
			SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			Editor ed = mPrefs.edit();
			ed.putString("upgradeVersion", versionName);
			ed.commit();
		}
	}
	
	/**
	 * A task that is still running is cancelled first, so only the latest check reports its
	 * result. If the package lookup fails, no task is started.
	 */
	public void startUpdate(int updateTpye) {
		PackageManager pm = activity.getPackageManager();
		try {
			PackageInfo pkgInfo = pm.getPackageInfo(activity.getPackageName(), 0);
			currentVersionName = pkgInfo.versionName;
			if(mGetNewVersionTask != null && mGetNewVersionTask.getStatus() != AsyncTask.Status.FINISHED){
				mGetNewVersionTask.cancel(true);
			}
			mUpdateType = updateTpye;
			mGetNewVersionTask = new GetNewVersionTask(this);
			mGetNewVersionTask.execute();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

	}
}
