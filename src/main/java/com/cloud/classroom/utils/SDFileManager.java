/*
 * Builds and manages the app's folder tree on external storage. The constructor Base64-encodes the
 * user id and passes it to initFolderParams, which works out each instance path once and stores it
 * in a field. The cache folders for each user sit under the encoded id, while the download folders
 * sit under the root that all users share. No folder exists until initAppFolder or createFolder
 * runs. clearFolder later empties the files from those folders but keeps the directories, and
 * static helpers create single folders, empty folders recursively and read storage capacity.
 */
package com.cloud.classroom.utils;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;

public class SDFileManager {

	/**
	 * Read once when the class loads; rootPath below is built the same way, so both keep the
	 * directory that was current at that moment.
	 */
	public static String SdCardPath = Environment.getExternalStorageDirectory()
			.toString();// 获取SD卡路径

	/**
	 * 文件夹结构
	 * 
	 */
	// 根目录:外置存储/xueduoduo
	// |---userId|用户目录
	// | |---cachePath|本地缓存目录
	// | |---cacheAudioPath|本地语音缓存目录
	// | | |---cacheAiEngineAudioPath|AiEngine本地录音缓存目录
	// | |---cachePicPath|本地图片缓存目录
	// | |---cacheVideoPath|本地视频缓存目录
	// | |---cacheScreenShotPath|本地截图缓存目录
	// |---download|下载目录
	// |---appLicationPath|应用目录
	// |---listenResourcePath|听课目录
	// |---microClassPath|微课目录
	// |---ebookPath|电子绘本目录
	// |---readingBookPath|数字阅读目录
	// |---homeWorkPath|家庭作业目录
	// |---friendCirclePath|朋友圈目录
	// |---notificationPath|通知获取文件目录

	public static String rootPath = Environment.getExternalStorageDirectory()
			+ File.separator + "xueduoduo"; // 根路径

	// 编码后的用户Id，用于创建角色文件夹
	private String encodedUserId =  "";
	/**
	 * Ends with a separator when a user id was given (root/<encoded>/) and is just root/ when it
	 * was not, so cachePath can append "cache" directly.
	 */
	private String userPath = ""; // 角色路径

	/**
	 * Shared by all users: this folder and the eight folders under it are built from rootPath, not
	 * from userPath.
	 */
	private String downloadPath = "";// 下载路径
	private String appLicationPath = "";// 应用目录
	private String listenPath = "";// 听课目录
	private String microClassPath = "";// 微课目录
	private String ebookPath = "";// 电子绘本目录
	private String readingBookPath = "";// 数字阅读目录
	private String homeWorkPath = "";// 家庭作业目录
	private String friendCirclePath = "";// 朋友圈目录
	private String notificationPath = "";// 通知获取文件目录

	/**
	 * Per user: the five cache folders below all nest under this path, so a different user id
	 * moves all of them.
	 */
	private String cachePath = "";// 本地缓存目录
	private String audioPath = "";// 录音缓存目录
	private String videoPath = "";// 视频缓存目录
	private String screenShotPath = "";// 截屏缓存目录
	private String photoPath = "";// 拍照缓存目录
	private String engineAudioPath = "";// AiEngine本地录音缓存目录

	// 编码用户Id
	private void encodeUserId(String userId) {
		// A null id and an empty id both leave encodedUserId empty, which later puts the user
		// folder at the root itself.
		if (TextUtils.isEmpty(userId)) {
			this.encodedUserId = "";
		} else {
			// NO_WRAP keeps the encoded id on one line, so a long id never puts a line break into
			// the folder name; getBytes uses the platform default charset.
			byte[] bytes = Base64.encode(userId.getBytes(), Base64.NO_WRAP);
			this.encodedUserId = new String(bytes);
		}
	}

	

	public SDFileManager(String userid) {
		this.encodeUserId(userid);

		// 初始化文件夹参数
		String userId = "";
		// The separator is added only for a non-empty id, giving root/<encoded>/cache; for an
		// empty id the cache becomes root/cache rather than root//cache.
		if (!encodedUserId.equals("")) {
			userId = encodedUserId + File.separator;
		}
		this.initFolderParams(userId);
	}

	// 初始化文件夹结构参数
	public void initFolderParams(String userId) {
		// 用户文件夹 ：外置存储/xueduoduo/userId/
		userPath = rootPath + File.separator + userId;
		// No separator is inserted here, so userId must be empty or end in File.separator, as the
		// constructor ensures; calling this method again only rewrites the strings and creates no
		// folders.
		cachePath = userPath + "cache";// 本地缓存/userId/cache
		// 下载目录 ： 根路径/download/
		downloadPath = rootPath + File.separator + "download";// 根路径/download/

		appLicationPath = downloadPath + File.separator + "appLication"; // 应用目录/download/appLication/
		listenPath = downloadPath + File.separator + "listen"; // 听课目录/download/listen/
		microClassPath = downloadPath + File.separator + "microClass"; // 微课目录/download/microClass/
		ebookPath = downloadPath + File.separator + "ebook"; // 电子绘本目录/download/ebook/
		readingBookPath = downloadPath + File.separator + "readingBook"; // 数字阅读目录/download/readingBook/
		homeWorkPath = downloadPath + File.separator + "homeWork"; // 家庭作业目录/download/homeWork/
		friendCirclePath = downloadPath + File.separator + "friendCircle"; // 朋友圈目录/download/friendCircle/
		notificationPath = downloadPath + File.separator + "notification"; // 通知目录/download/notification/

		// Order matters: audioPath must be set before engineAudioPath, which is built from it.
		audioPath = cachePath + File.separator + "Audio"; // 录音缓存目录//userId/cache/Audio
		engineAudioPath = audioPath + File.separator + "engineAudio";// AiEngine本地录音缓存目录/userId/cache/Audio/engineAudio
		videoPath = cachePath + File.separator + "Video"; // 录制视频缓存目录//userId/cache/Video
		screenShotPath = cachePath + File.separator + "ScreenShot"; // 屏幕截图缓存目录//userId/cache/ScreenShot
		photoPath = cachePath + File.separator + "Photo"; // 拍照缓存目录//userId/cache/Photo;
	}

	/**
	 * 创建单个文件夹
	 * 
	 * */
	public static void createSingleFolder(String foldPath) {

		// 存储路径文件夹
		File foldInstance = new File(foldPath);
		// mkdirs also creates missing parents, so a deep path works in one call; its boolean
		// result is not checked.
		if (!foldInstance.exists()) {
			foldInstance.mkdirs();// 创建文件夹
		}
	}

	/**
	 * 删除文件夹内的文件
	 * @param folderPath
	 */
	public static void deleteFolder(String folderPath) {
		File foldInstance = new File(folderPath);// 新建一文件对象

		// Only files are deleted: subdirectories are entered and emptied but left in place, so the
		// folder tree survives. A missing path or a plain file does nothing.
		if (foldInstance.exists() && foldInstance.isDirectory()) {
			File[] files = foldInstance.listFiles();
			// listFiles returns null when the directory cannot be listed, so nothing is deleted in
			// that case.
			if (files == null) {
				return;
			}
			for (File file : files) {
				if (file.isDirectory()) {
					deleteFolder(file.getAbsolutePath());
				} else {
					file.delete();
				}
			}
		}
	}

	/**
	 * 获取SD卡信息，包括可用空间和总大小
	 */
	public static SDCardInfo getSDCardInfo() {
		// Returns null when external storage is not mounted, and also when the catch below runs,
		// so callers must handle null.
		if (!Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			return null;
		}

		// 获取外存储器SDCard存储路径
		File externalFileDir = Environment.getExternalStorageDirectory();
		long blockSize = 0; // 获得SDCard一个block（块）大小
		long blockCount = 0; // 获得SDCard一共有几个block
		long availableBlocks = 0; // 获得SDCard有几个可用sizeblock
		long freeBlocks = 0; // 获得SDCard剩余的可用block数
		SDCardInfo myInfo = null;
		try {
			// 获取相关SDCard信息
			StatFs sf = new StatFs(externalFileDir.getPath());
			blockCount = sf.getBlockCount();
			blockSize = sf.getBlockSize();
			availableBlocks = sf.getAvailableBlocks();
			freeBlocks = sf.getFreeBlocks();

			// 初始化相关数据
			myInfo = new SDCardInfo();
			// Sizes are in bytes and multiplied as long: for example 1,000,000 blocks of 4096
			// bytes gives 4,096,000,000, which is beyond the int range.
			myInfo.total = blockCount * blockSize;
			// free uses getAvailableBlocks, the blocks the app may use, which can be fewer than
			// the blocks free on the file system.
			myInfo.free = availableBlocks * blockSize;
		} catch (IllegalArgumentException e) {
			// If StatFs rejects the path, myInfo is still null here, so null is returned.
			LogUtil.v("log", e.toString());
		}
		return myInfo;
	}

	// 获取本地缓存目录
	public String getLoaclCachePath() {
		return cachePath;
	}

	// 获取下载路径
	public String getDownLoadPath() {
		return downloadPath;
	}

	// 获取应用目录
	public String getDownLoadAppLicationPath() {
		return appLicationPath;
	}

	// 获取听课目录
	public String getDownLoadListenResourcePath() {
		return listenPath;
	}

	// 获取微课目录
	public String getDownLoadMicroClassResourcePath() {
		return microClassPath;
	}

	// 获取电子绘本目录
	public String getDownLoadEBooKResourcePath(String subfolder, String fileName) {
		String ebookSubfolderPath = ebookPath;

		// Only names ending in lower-case .mp3 get a subfolder, and it is created on every such
		// call; any other name returns the base ebook folder, and a null fileName throws.
		if (fileName.endsWith(".mp3")) {
			ebookSubfolderPath = ebookPath + File.separator + subfolder;
			createSingleFolder(ebookSubfolderPath);
		}
		return ebookSubfolderPath;
	}

	// 获取数字阅读目录
	public String getDownLoadReadIngBookPath(String subfolder, String fileName) {
		String readBookSubfolderPath = readingBookPath;

		// Names ending in .mp3, .png, .jpg or .jpeg go into the subfolder, which is created on
		// demand; other names, including upper-case extensions, get the base reading folder.
		if (fileName.endsWith(".mp3")) {
			readBookSubfolderPath = readingBookPath + File.separator
					+ subfolder;
			createSingleFolder(readBookSubfolderPath);
		}

		else if (fileName.endsWith(".png") || fileName.endsWith(".jpg")
				|| fileName.endsWith(".jpeg")) {
			readBookSubfolderPath = readingBookPath + File.separator
					+ subfolder;
			createSingleFolder(readBookSubfolderPath);
		}
		return readBookSubfolderPath;
	}

	// 获取家庭作业目录
	public String getDownLoadHomeWrokPath() {
		return homeWorkPath;
	}

	// 获取朋友圈目录
	public String getDownLoadFriendCirclePath() {
		return friendCirclePath;
	}

	// 获取通知获取文件目录
	public String getDownLoadNotificationPath() {
		return notificationPath;
	}

	// 获取本地语音缓存目录
	public String getCacheAudioPath() {
		return audioPath;
	}

	// 获取AiEngine本地录音缓存目录
	public String getAiEngineAudioPath() {
		return engineAudioPath;
	}

	// 获取本地视频缓存目录
	public String getCacheVideoPath() {
		return videoPath;
	}

	// 获取本地截图缓存目录
	public String getCacheScreenShotPath() {
		return screenShotPath;
	}

	// 获取本地图片缓存目录
	public String getCachePicturePath() {
		return photoPath;
	}

	/***
	 * 
	 * @describe 初始化应用文件夹
	 */
	public void initAppFolder() {
		// 存储卡存在可用
		if(CommonUtils.getSDCardState().equals("0")){
			// Runs only when CommonUtils.getSDCardState() returns "0"; otherwise no folder is
			// created. Parents come before children here, although mkdirs would create them either
			// way.
			createSingleFolder(rootPath);
			createSingleFolder(userPath);
			createSingleFolder(downloadPath);
			createSingleFolder(appLicationPath);
			createSingleFolder(listenPath);
			createSingleFolder(microClassPath);
			createSingleFolder(ebookPath);
			createSingleFolder(readingBookPath);
			createSingleFolder(homeWorkPath);
			createSingleFolder(friendCirclePath);
			createSingleFolder(notificationPath);
			createSingleFolder(cachePath);
			createSingleFolder(audioPath);
			createSingleFolder(videoPath);
			createSingleFolder(photoPath);
			createSingleFolder(screenShotPath);
			createSingleFolder(engineAudioPath);			
		}
	}
	
	// 文件夹清零
	public void clearFolder() {
		// Empties the download and cache subfolders through deleteFolder. rootPath, userPath,
		// downloadPath and cachePath are not passed, so files lying directly in them stay, and
		// every directory remains for later use.
		if(CommonUtils.getSDCardState().equals("0")){
			deleteFolder(appLicationPath);
			deleteFolder(listenPath);
			deleteFolder(microClassPath);
			deleteFolder(ebookPath);
			deleteFolder(readingBookPath);
			deleteFolder(homeWorkPath);
			deleteFolder(friendCirclePath);
			deleteFolder(notificationPath);
			deleteFolder(audioPath);
			deleteFolder(videoPath);
			deleteFolder(photoPath);
			deleteFolder(screenShotPath);
			deleteFolder(engineAudioPath);
			LogUtil.v("清空文件夹");
		}		
	}
	/***
	 * 创建应用文件夹
	 */
	public void createFolder(){
		// Creates the same folders, in the same order and under the same storage check, as
		// initAppFolder.
		if(CommonUtils.getSDCardState().equals("0")){
			createSingleFolder(rootPath);
			createSingleFolder(userPath);
			createSingleFolder(downloadPath);
			createSingleFolder(appLicationPath);
			createSingleFolder(listenPath);
			createSingleFolder(microClassPath);
			createSingleFolder(ebookPath);
			createSingleFolder(readingBookPath);
			createSingleFolder(homeWorkPath);
			createSingleFolder(friendCirclePath);
			createSingleFolder(notificationPath);
			createSingleFolder(cachePath);
			createSingleFolder(audioPath);
			createSingleFolder(videoPath);
			createSingleFolder(photoPath);
			createSingleFolder(screenShotPath);
			createSingleFolder(engineAudioPath);
		}
	}

	// 获得SDCard信息
	public static class SDCardInfo {

		/**
		 * Total capacity of external storage in bytes: the block count times the block size.
		 */
		public long total; // 总大小
		/**
		 * Bytes available to the app, not the raw free-block count.
		 */
		public long free; // 剩余大小

	}
}
