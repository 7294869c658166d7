/*
 * Describes one installed app by name, package, version and launch activity class. All four fields
 * default to empty strings. Only the activity and package names have getters here, so name and
 * version can be set but not read back through this class.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 本机已安装应用的信息，由 CommonUtils.getAppionInfoBean 按包名查出。
 */
public class AppionInfoBean implements Serializable {

	private static final long serialVersionUID = 4410627745126853093L;

	private String appName = "";
	private String appPackageName = "";
	private String appVersion = "";
	// 启动页类名
	private String activityName = "";

	public String getActivityName() {
		return activityName;
	}

	public String getAppPackageName() {
		return appPackageName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppPackageName(String appPackageName) {
		this.appPackageName = appPackageName;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
}
