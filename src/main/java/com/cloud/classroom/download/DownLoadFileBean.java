/*
 * Describes one file download: its URL, the local file name and cache folder derived from it, a
 * display description, an icon choice, a state code, and optional product or MP3 beans kept for
 * use after completion. It is Serializable so the download service can read it from an intent
 * extra and put it in broadcasts. The constructors fix the name, folder and icon once, but
 * getDownLoadFilePath rebuilds the path from the current URL each call, so only the path follows
 * setDownloadURL.
 */
package com.cloud.classroom.download;

import android.text.TextUtils;

import com.cloud.classroom.audiorecord.MP3FileBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.util.fileutil.FileIconHelper;
import com.cloud.classroom.util.fileutil.IntentBuilder;
import com.cloud.classroom.utils.CommonUtils;

import java.io.Serializable;

public class DownLoadFileBean implements Serializable {

	private static final long serialVersionUID = 2130968576L;
	/**
	 * Handed to the file viewer when a finished download is opened directly; empty unless
	 * setSourceId is called.
	 */
	private String sourceId = "";
	/**
	 * 下载网络路径
	 */
	private String downloadURL = "";
	/**
	 * 下载文件保存文件名
	 */
	private String sFileName = "";
	/**
	 * 下载文件描述名（文件名，专辑名等）
	 */
	private String sFileDes = "";
	private String sFileFolder = "";
	private String webFileIconUrl = "";
	private int nSplitter = 0;
	/**
	 * -1 means no local icon was chosen; each constructor replaces it only under its own
	 * condition.
	 */
	private int nDrawableIcon = -1;

	/**
	 * Holds one of the DownLoadState codes and starts at init (0) in both constructors.
	 */
	private int nState = 0;

	// 是否直接打开文件
	private boolean directlyOpen = false;

	// 下载文件的模块名
	private String modularName = "";

	/**
	 * When false, the service's callbacks skip refreshing the notification for this bean, and a
	 * queued add skips its toast and start broadcast.
	 */
	private boolean showNotification = true;

	/**
	 * Read by the service only after success; when non-null they are serialized with this bean, so
	 * their types must be serializable too.
	 */
	private ProductResourceBean mProductResourceBean;
	private MP3FileBean mMP3FileBean;

	/**
	 * Taken from tempFileName and combined with the URL and module name whenever the folder or
	 * local path is computed.
	 */
	private String relativePath = "";

	public DownLoadFileBean(String url, String sFileDes, String modularName,
			String tempFileName) {
		downloadURL = url;
		this.modularName = modularName;
		sFileName = CommonUtils.getUrlContrainFileName(url);
		this.sFileDes = sFileDes;
		relativePath = tempFileName;
		sFileFolder = CommonUtils.getLocalCacheFolderPath(url,
				tempFileName, modularName);
		String fileSuffix = IntentBuilder.getFileSuffix(url);
		// Here a local icon is chosen only when the URL yields a non-empty suffix.
		if (!TextUtils.isEmpty(fileSuffix)) {
			nDrawableIcon = FileIconHelper.getFileIcon(fileSuffix);
		}
		nState = DownLoadState.init;
	}

	public DownLoadFileBean(String url, String sFileDes, String webFileIconUrl,
			String modularName, String tempFileName) {
		downloadURL = url;
		this.modularName = modularName;
		sFileName = CommonUtils.getUrlContrainFileName(url);
		this.sFileDes = sFileDes;
		relativePath = tempFileName;
		sFileFolder = CommonUtils.getLocalCacheFolderPath(url,
				tempFileName, modularName);
		this.webFileIconUrl = webFileIconUrl;
		String fileSuffix = IntentBuilder.getFileSuffix(url);
		// This constructor decides by the web icon URL instead: any empty web icon picks a local
		// icon even for an empty suffix, and a given one leaves -1.
		if (TextUtils.isEmpty(webFileIconUrl)) {
			nDrawableIcon = FileIconHelper.getFileIcon(fileSuffix);
		}
		nState = DownLoadState.init;
	}

	public String getDownLoadFilePath() {
		String localPath = CommonUtils.getLocalCacheFilePath(
				downloadURL, relativePath,modularName);
		return localPath;
	}

	public int getDownLoadState() {
		return nState;
	}

	public String getDownloadURL() {
		return downloadURL;
	}

	public int getDrawableIcon() {
		return nDrawableIcon;
	}

	public MP3FileBean getMP3FileBean() {
		return mMP3FileBean;
	}

	public String getModularName() {
		return modularName;
	}

	public ProductResourceBean getProductResourceBean() {
		return mProductResourceBean;
	}

	public String getRelativePath() {
		return relativePath;
	}

	public String getSourceId() {
		return sourceId;
	}

	public int getSplitter() {
		return nSplitter;
	}

	public String getWebFileIconUrl() {
		return webFileIconUrl;
	}

	public String getsFileDes() {
		// A null description comes back as an empty string, which the notification title and
		// ticker receive.
		return CommonUtils.nullToString(sFileDes, "");
	}

	public String getsFileFolder() {
		return sFileFolder;
	}

	public String getsFileName() {
		return sFileName;
	}

	public boolean isDirectlyOpen() {
		return directlyOpen;
	}

	public boolean isShowNotification() {
		return showNotification;
	}

	public void setDirectlyOpen(boolean directlyOpen) {
		this.directlyOpen = directlyOpen;
	}

	public void setDownLoadState(int nstate) {
		nState = nstate;
	}

	public void setDownloadURL(String downloadURL) {
		this.downloadURL = downloadURL;
	}

	public void setMP3FileBean(MP3FileBean mMP3FileBean) {
		this.mMP3FileBean = mMP3FileBean;
	}

	public void setProductResourceBean(
			ProductResourceBean mProductResourceBean) {
		this.mProductResourceBean = mProductResourceBean;
	}

	public void setShowNotification(boolean showNotification) {
		this.showNotification = showNotification;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public void setSplitter(int nSplitter) {
		this.nSplitter = nSplitter;
	}

	public void setWebFileIconUrl(String webFileIconUrl) {
		this.webFileIconUrl = webFileIconUrl;
	}

	public void setsFileDes(String sFileDes) {
		this.sFileDes = sFileDes;
	}

	/**
	 * Values stored in modularName; the service compares them with equals to choose auto-open and
	 * which completion records to write.
	 */
	public class DownLoadFileType {
		// 课本
		public final static String EBooKResource = "ebook";
		// 听音频
		public final static String ListenResource = "listen";
		// 作业
		public final static String HomeWrok = "homeWork";
		// 朋友圈
		public final static String FriendCircle = "friendCircle";
		// 应用
		public final static String AppLication = "appLication";
		// 通知
		public final static String Notification = "notification";
		// 微课
		public final static String MicroClassResource = "microClass";
		// 绘本
		public final static String ReadIngBook = "readingBook";
	}

	/**
	 * 下载状态
	 */
	public class DownLoadState {
		public final static int init = 0;
		public final static int start = 1;
		public final static int loading = 2;
		public final static int paused = 3;
		public final static int scuess = 4;
		public final static int finish = 5;
		public final static int error = 6;
	}

}
