/*
 * Holds one release description from the server: download URL, version name, summary, logo and a
 * force-upgrade flag. Gson fills it from the update-check reply. It is Serializable so it can be
 * passed between activities as a Bundle extra.
 */
package com.cloud.classroom.upgrade;

import java.io.Serializable;

public class AppVersionInfo implements Serializable {

	private static final long serialVersionUID = -5043626425846398459L;
	/**
	 * Set by the update check to "enable" when the server version is newer and to "disable"
	 * otherwise. It is null until the check sets it.
	 */
	public String result;
	private String sourceUrl;
	private String version;
	private String summary;
	private String appLogo;
	/**
	 * "1" makes cancelling or installing exit the whole app. "0", the default, only closes the
	 * upgrade screen.
	 */
	public String forceUpgrade = "0";
	
	public AppVersionInfo(){
		
	}
	
	public AppVersionInfo(String appLogo, String summary, String version, String sourceUrl) {
		this.appLogo = appLogo;
		this.summary = summary;
		this.version = version;
		this.sourceUrl = sourceUrl;
	}
	public String getAppLogo() {
		return appLogo;
	}

	public String getForceUpgrade() {
		return forceUpgrade;
	}

	public String getResult() {
		return result;
	}

	public String getSourceUrl() {
		return sourceUrl;
	}
	public String getSummary() {
		return summary;
	}
	public String getVersion() {
		return version;
	}
	public void setAppLogo(String appLogo) {
		this.appLogo = appLogo;
	}
	public void setForceUpgrade(String forceUpgrade) {
		this.forceUpgrade = forceUpgrade;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	
}
