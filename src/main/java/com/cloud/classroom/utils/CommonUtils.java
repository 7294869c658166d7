/*
 * Static helpers shared across the app: file metadata and folder sizes, mapping download URLs to
 * local cache paths through the application's SDFileManager, parsing and formatting "yyyy-MM-dd
 * HH:mm:ss" style date strings, package and version lookups, filtering attachment lists and
 * serialising them or topic answers to JSON strings, and showing a custom toast layout. All state
 * is static and shared by every caller with no synchronisation: the cached DisplayMetrics with its
 * width and height, and the time of the last accepted click. The first call to the display-metric
 * getters, and so to any custom toast, must pass an Activity, because that call fills the cache
 * that later calls reuse whatever context they pass.
 */
package com.cloud.classroom.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cloud.classroom.R;
import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.bean.AppionInfoBean;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.FileInfo;
import com.cloud.classroom.bean.TeacherClassInfoBean;
import com.cloud.classroom.bean.TopicBean;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.util.fileutil.IntentBuilder;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DocMimeTypeSet;

public class CommonUtils {

	/**
	 * Shared mutable static set built from DocMimeTypeSet; any caller that changes it changes it
	 * for all callers.
	 */
	public static HashSet<String> sDocMimeTypesSet = new DocMimeTypeSet();
	public static String sZipFileMimeType = "application/zip";
	/**
	 * Time in milliseconds of the last click that isFastDoubleClick accepted; it starts at 0, so
	 * the first click is always accepted.
	 */
	private static long lastClickTime = 0;

	/**
	 * Filled lazily by getDisplayMetrics from the first Activity passed and never refreshed
	 * afterwards.
	 */
	public static DisplayMetrics mDisplayMetrics = null;

	/**
	 * -1 means not yet read; getDisplayMetricsWidth and getDisplayMetricsHeight replace it once
	 * with the cached pixel size.
	 */
	public static int displayMetricsWidth = -1;
	public static int displayMetricsHeight = -1;

	/**
	 * Builds a FileInfo from the file's flags and dates. For a directory Count is the number of
	 * direct entries and fileSize stays unset; for a file fileSize is the length in bytes. Returns
	 * null when a directory cannot be listed, for example because it is unreadable, so callers
	 * must check for null.
	 */
	public static FileInfo GetFileInfo(Context context, File file)
	{
		FileInfo lFileInfo = new FileInfo();
		String lFilePath = file.getPath();
		File f = new File(lFilePath);
		lFileInfo.canRead = f.canRead();
		lFileInfo.canWrite = f.canWrite();
		lFileInfo.isHidden = f.isHidden();
		lFileInfo.fileName = file.getName();
		lFileInfo.ModifiedDate = f.lastModified();
		lFileInfo.IsDir = f.isDirectory();
		lFileInfo.filePath = lFilePath;
		if (lFileInfo.IsDir) {
			int lCount = 0;
			// listFiles returns null for unreadable directories and I/O errors, which is why the
			// null branch below abandons the whole result.
			File[] files = f.listFiles();
			// 获取目录下文件个数
			if(files!=null){
				for (File childFile : files) {
					lCount++;
				}
				lFileInfo.Count = lCount;
			}else{
				return null;
			}
		}
		else {
			lFileInfo.fileSize = f.length();
		}
		return lFileInfo;
	}

	/**
	 * Returns null when the path does not exist. A modeType of -1 leaves dbId at its default; any
	 * other value is stored as dbId. fileName comes from getUrlContrainFileName, so a path with no
	 * '/' gets an empty name rather than the path itself.
	 */
	public static FileInfo GetFileInfo(String filePath,int modeType){
		FileInfo myFileInfo = null;
		File file = new File(filePath);
		if(!file.exists()){
			myFileInfo =  null;
		}else{
			myFileInfo =  new FileInfo();
			if(modeType!=-1){
				myFileInfo.dbId = modeType;
			}
			myFileInfo.canRead = file.canRead();
			myFileInfo.canWrite = file.canWrite();
			myFileInfo.isHidden = file.isHidden();
			myFileInfo.fileName = CommonUtils.getUrlContrainFileName(filePath);
			myFileInfo.ModifiedDate = file.lastModified();
			myFileInfo.IsDir = file.isDirectory();
			myFileInfo.filePath = filePath;
			myFileInfo.fileSize = file.length();
		}
		return myFileInfo;
	}

	/**
	 * Appends each entry as key=value, joined by '&', with no URL encoding. Whether an '&' is
	 * written is decided by searching the whole buffer for '=', so a base url that already holds a
	 * query such as "p?x=1" makes the first entry start with '&'. With base "p?" and entries a=1,
	 * b=2 the result is "p?a=1&b=2", though entry order follows HashMap iteration and is not
	 * fixed.
	 */
	public static String HashMapToUrl(String url,HashMap<String, String> requestParam){
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(url);
		for(Map.Entry<String, String> mapEntry : requestParam.entrySet()){
			if(stringBuffer.lastIndexOf("=")==-1){
				stringBuffer.append(mapEntry.getKey());
				stringBuffer.append("=");
				stringBuffer.append(mapEntry.getValue());
			}else{
				stringBuffer.append("&");
				stringBuffer.append(mapEntry.getKey());
				stringBuffer.append("=");
				stringBuffer.append(mapEntry.getValue());
			}
		}
		return stringBuffer.toString();
	}

	/**
	 * 检查某个包包名是否存在手机里
	 *
	 * @param packageName
	 * @return
	 */
	public static boolean checkAPPExist(Context context, String packageName) {
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			// GET_UNINSTALLED_PACKAGES also finds packages removed while keeping their data, so
			// those count as existing here.
			context.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean checkEmail(String email) {
		boolean flag = false;
		try {
			String check = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(email);
			flag = matcher.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	// 只检查录音权限，permission 参数未使用
	public static boolean checkPermission(Context context, String permission) {
		boolean result = true;
		try {
			PackageManager pm = context.getPackageManager();
			if (pm.checkPermission(Manifest.permission.RECORD_AUDIO,
					CommonUtils.getPackageName(context)) != PackageManager.PERMISSION_GRANTED) {
				result = false;
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 折叠状态栏
	 *
	 * @param context
	 */
	public static void collapseStatusBar(Context context) {
		try {
			// Reaches the status bar service by its string name and calls its collapse method
			// through reflection. Any failure, such as a missing method, is only printed.
			Object statusBarManager = context.getSystemService("statusbar");
			Method collapse;

			// Up to API 16 the method is named collapse; later versions name it collapsePanels.
			if (Build.VERSION.SDK_INT <= 16) {
				collapse = statusBarManager.getClass().getMethod("collapse");
			} else {
				collapse = statusBarManager.getClass().getMethod(
						"collapsePanels");
			}
			collapse.invoke(statusBarManager);
		} catch (Exception localException) {
			localException.printStackTrace();

		}
	}

	/**
	 * context must be an Activity, or the cast throws ClassCastException. Builds
	 * "manufacturer|model|release|WxH", with the manufacturer lower-cased, and passes the result
	 * through sqliteEscape, so characters such as '_', '(' or '/' in the model come back prefixed
	 * with '/'.
	 */
	public static String collectionPhoneInfo(Context context) {

		DisplayMetrics dm = new DisplayMetrics();
		Activity actitity = (Activity) context;
		Display display = actitity.getWindowManager().getDefaultDisplay();
		display.getMetrics(dm);

		StringBuilder sb = new StringBuilder();
		String mb = "";
		try {
			mb = Build.MANUFACTURER.toLowerCase();
		} catch (Exception localException1) {

		}

		// With an empty manufacturer the string begins with '|', so fields keep their positions
		// when split.
		if (mb == null || mb.equals("")) {// 手机品牌
			sb.append("|" + Build.MODEL);
		} else {
			sb.append(mb).append("|" + Build.MODEL);
		}
		sb.append("|" + Build.VERSION.RELEASE);// Android版本
		sb.append("|" + display.getWidth() + "x" + display.getHeight());// 屏幕宽度*屏幕高度

		String phoneInfo = sb.toString();

		return sqliteEscape(phoneInfo);
	}

	/**
	 * 转换存储空间
	 *
	 * @param size
	 * @return
	 */
	@SuppressLint("DefaultLocale")
	public static String convertStorage(long size) {

		String s = "";
		float fsize = 0;
		// 1048576 bytes (1 MB); leval2 below is 1073741824 bytes (1 GB), which still fits in the
		// int arithmetic.
		long leval = 1024 * 1024;
		long leval2 = 1024 * 1024 * 1024;
		if (size >= leval2) {
			fsize = size / (float) leval2;
			if (fsize > 100) {
				s = String.format("%.1f GB", fsize);
			} else {
				s = String.format("%.1f GB", fsize);
			}

		} else if (size >= leval) {
			fsize = size / (float) leval;
			if (fsize > 100) {
				s = String.format("%.0f MB", fsize);
			} else {
				s = String.format("%.1f MB", fsize);
			}
		} else if (size >= 1024) {
			fsize = size / (float) 1024;
			if (fsize > 100) {
				s = String.format("%.0f KB", fsize);
			} else {
				s = String.format("%.1f KB", fsize);
			}

		} else {
			s = String.format("%d B", size);
		}

		return s;
	}

	/**
	 * 把时间转换字符串时间
	 */
	@SuppressLint("SimpleDateFormat")
	public static String dateDifferent(String dateBegin) {
		// Computed before parsing so it can serve as the fallback: an empty input yields "", and
		// the catch below returns this value.
		String str = dateFormat(dateBegin,"MM-dd HH:mm");
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long sl;
		Date dBegin;
		Date dEnd = new Date();
		try {
			dBegin = df.parse(dateBegin);
			sl = dEnd.getTime() - dBegin.getTime();
			// mi and hh are the remainders within the hour and the day, so they are only read once
			// dd shows less than a day. A time in the future makes sl negative; Java's truncating
			// division keeps every part below 1, so it is reported as "刚刚".
			long mi = sl / 60000 % 60;
			long hh = sl / 3600000 % 24;
			long dd = sl / (1000 * 24 * 60 * 60);
			if (dd < 1) {
				if (hh < 1) {
					if (mi < 1) {
						return "刚刚";
					}
					return mi + "分钟前";
				}
				return hh + "小时前";
			} else {
				return str;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}


	/**
	 * 捕获两个时间的差值
	 * */
	public static long dateDifferentValue(String start,String end){
		long sl = -1;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date dStart;
		Date dEnd;
		try {
			dStart = df.parse(start);
			dEnd = df.parse(end);
			sl = dEnd.getTime() - dStart.getTime();
		} catch (Exception e) {
			e.printStackTrace();
			sl = -1;
		}
		return sl;
	}

	/**
	 * Reformats a "yyyy-MM-dd HH:mm:ss" string into the caller's pattern. Empty or null input
	 * gives "". An unparsable string does not fail: the current time is formatted instead.
	 */
	public static String dateFormat(String dateString,String format){
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		if(TextUtils.isEmpty(dateString)){
			return "";
		}
		try {
			date = df.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
			date = new Date();
		}
		DateFormat outputDf = new SimpleDateFormat(format);
		String outputDateString = outputDf.format(date);
		return outputDateString;
	}

	/**
	 * Decodes Base64 and builds the String with the platform default charset, so it pairs with
	 * encodebase64 on the same device. Empty or null input is returned unchanged, and malformed
	 * Base64 is not caught, so IllegalArgumentException reaches the caller.
	 */
	public static String decodebase64(String srcData) {
		if (!TextUtils.isEmpty(srcData)) {
			byte[] bytes = Base64.decode(srcData.getBytes(), Base64.NO_WRAP);
			srcData = new String(bytes);
		}

		return srcData;
	}

	/**
	 * @Description 删除文件
	 * @param strFileName void
	 */
	public static void deleteFile(String strFileName) {
		if (!TextUtils.isEmpty(strFileName)) {
			File myFile = new File(strFileName);
			if (myFile.exists()) {
				myFile.delete();
			}
		}

	}

	/**
	 * 删除文件，或删除目录下的直接子文件
	 *
	 * @param folderPath
	 */
	public static void deleteFolder(String folderPath) {
		File myFilePath = new File(folderPath);
		if (myFilePath.exists()) {
			try {
				if (myFilePath.exists()) {
					if (myFilePath.isFile()) {
						myFilePath.delete();
					} else if (myFilePath.isDirectory()) {
						File files[] = myFilePath.listFiles();
						for (int i = 0; i < files.length; i++) {

							LogUtil.v(files[i].getAbsolutePath());

							files[i].delete();
						}
					}
				} else {
					System.out.println("所删除的文件不存在！\n");
				}
			} catch (Exception e) {
				System.out.print("unable to delete the folder!");
			}
		}

	}

	/**
	 * Description：根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Encodes the default-charset bytes with NO_WRAP, so the output has no line breaks. Empty or
	 * null input is returned unchanged.
	 */
	public static String encodebase64(String text) {
		byte[] textByte;
		String returnStr = text;
		if (!TextUtils.isEmpty(returnStr)) {
			textByte = text.getBytes();
			returnStr = Base64.encodeToString(textByte, Base64.NO_WRAP);
		}
		return returnStr;
	}

	/**
	 * Description：格式化时间戳为 （yyyy-MM-dd HH:mm:ss）形式的字符串。
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatDateDT(long times) {
		Date dt = new Date(times);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(dt);
	}

	/**
	 * Description：按系统的日期和时间格式格式化时间戳。
	 */
	@SuppressWarnings("deprecation")
	public static String formatDateString(Context context, long times) {
		java.text.DateFormat dateFormat = android.text.format.DateFormat
				.getDateFormat(context);
		java.text.DateFormat timeFormat = android.text.format.DateFormat
				.getTimeFormat(context);
		Date date = new Date(times);
		return dateFormat.format(date) + " " + timeFormat.format(date);
	}

	/**
	 * Description：把 （yyyy-MM-dd HH:mm:ss）形式的字符串按指定格式重新格式化。
	 */
	@SuppressLint("SimpleDateFormat")
	public static final String formatStringPattern(String timeStr,
			String pattern) {
		if (timeStr != null && pattern != null) {
			SimpleDateFormat sdfBefore = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);

			Date date;

			try {
				date = sdfBefore.parse(timeStr);
			} catch (Exception e) {
				e.printStackTrace();
				return timeStr;
			}

			return sdf.format(date);
		} else {
			return "";
		}
	}

	public static String getAndroidVersion() {
		// Returns the API level as a decimal string, for example "19".
		return Build.VERSION.SDK_INT + "";
	}


	/**
	 * @param sPath
	 *            ：需要查询的文件路径
	 * @return (Drawable)APK的Icon
	 */
	public static Drawable getApkIcon(String sPath) {
		PackageManager pm = ClassRoomApplication.getInstance().getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(sPath,
				PackageManager.GET_ACTIVITIES);

		if (info != null) {
			ApplicationInfo existingAppInfo = info.applicationInfo;

			// The archive's ApplicationInfo has no installed location; pointing both source paths
			// at the file lets loadIcon resolve resources from the archive itself.
			existingAppInfo.sourceDir = sPath;
			existingAppInfo.publicSourceDir = sPath;
			try {
				return existingAppInfo.loadIcon(pm);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}

		}
		return null;
	}

	/**
	 * Returns null when the package is not installed or disappears between the two lookups. The
	 * activity name is "" when the package has no launch intent.
	 */
	public static AppionInfoBean getAppionInfoBean(Context context, String packageName){
		AppionInfoBean appionInfoBean = null;
		if(checkAPPExist(context, packageName)){
			appionInfoBean = new AppionInfoBean();
			ApplicationInfo appinfo;
			PackageManager packagMmanager = context.getPackageManager();
			try {
				appinfo = packagMmanager.getApplicationInfo(packageName,
						PackageManager.GET_UNINSTALLED_PACKAGES);
				appionInfoBean.setAppPackageName(packageName);
				appionInfoBean.setAppName(packagMmanager.getApplicationLabel(appinfo).toString());
				appionInfoBean.setAppVersion(getPackageVersion(context, packageName));
				Intent launch = packagMmanager.getLaunchIntentForPackage(packageName);
				appionInfoBean.setActivityName(launch == null ? "" : launch.getComponent().getClassName());
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				appionInfoBean = null;
			}
		}
		return appionInfoBean;
	}

	/**
	 * Returns the position of the first element whose UUID or web URL equals the given bean's.
	 * When nothing matches it returns list.size(), so for an empty list it returns 0; callers must
	 * compare the result with the size before using it as an index.
	 */
	public static int getAttachBeanIndex(List<AttachBean> list, AttachBean myBean) {
		int returnValue = 0;
		for (AttachBean beanTemp : list) {
			if (beanTemp.getUUid().equals(myBean.getUUid())
					|| beanTemp.getFileWebUrl().equals(myBean.getFileWebUrl())) {
				break;
			}
			returnValue++;
		}

		return returnValue;
	}

	/**
	 * Keeps the elements whose file type exactly equals fileType, in list order, in a new list;
	 * the input list is left unchanged.
	 */
	public static ArrayList<AttachBean> getAttachBeanTypeList(List<AttachBean> list, String fileType) {
		ArrayList<AttachBean> myList = new ArrayList<AttachBean>();
		for (AttachBean attachBean : list) {
			if (attachBean.getFileType().equals(fileType)) {
				myList.add(attachBean);
			}
		}
		return myList;
	}

	/**
	 * Serialises each attachment as an object with "url" and "discription" keys, with null or
	 * "null" values written as "". One bean with URL "u" and no description gives
	 * [{"url":"u","discription":""}]. An empty list gives "" rather than "[]".
	 */
	public static String getAttachCommitUrls(List<AttachBean> list) {
		if (list.size() != 0) {
			JSONObject item = null;
			JSONArray assemblys = new JSONArray();
			for (int i = 0; i < list.size(); i++) {
				AttachBean attachBean = list.get(i);
				item = new JSONObject();
				try {
					item.put("url", nullToString(attachBean.getFileWebUrl()));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					item.put("discription", nullToString(attachBean.getFileDes()));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				assemblys.put(item);
			}
			return assemblys.toString();
		}
		return "";
	}

	@SuppressLint("SimpleDateFormat")
	public static String getAttachFileDefaultDes() {
		SimpleDateFormat formatter = new SimpleDateFormat("MMddHHmm");
		return formatter.format(new Date());
	}

	/**
	 * Classifies by file suffix after lower-casing, so ".JPG" counts as "image". Null, empty or
	 * unknown suffixes fall back to "file".
	 */
	public static String getAttachFileType(String fileUrl) {
		String myUrl = CommonUtils.nullToString(fileUrl).toLowerCase();
		String myType = "file";
		if (myUrl.endsWith(".jpg") || myUrl.endsWith(".png")
				|| myUrl.endsWith(".jpeg")) {
			myType = "image";
		} else if (myUrl.endsWith(".mp3")) {
			myType = "sound";
		} else if (myUrl.endsWith(".mp4")) {
			myType = "video";
		}
		return myType;
	}

	public static ArrayList<String> getAttachImageFilePath(
			List<AttachBean> beanList) {
		ArrayList<String> myArrayList = new ArrayList<String>();
		return myArrayList;

	}

	/**
	 * 通知回复附件的文件类型("image"或"sound")，原样返回，作为AttachBean的fileType。
	 */
	public static String getAttachNotificationAudioFileName(String fileType) {
		return fileType;
	}

	/**
	 * Keeps elements whose file type equals fileType, in list order; getAttachTypeSize counts the
	 * same matches.
	 */
	public static List<AttachBean> getAttachTypeList(List<AttachBean> list, String fileType) {
		List<AttachBean> myList = new ArrayList<AttachBean>();
		AttachBean attachBean = null;
		for (int i = 0; i < list.size(); i++) {
			attachBean = list.get(i);
			if (attachBean.getFileType().equals(fileType)) {
				myList.add(attachBean);
			} else if (attachBean.getFileType().equals(fileType)) {
				myList.add(attachBean);
			}
		}
		return myList;
	}

	public static int getAttachTypeSize(List<AttachBean> list, String fileType) {
		List<AttachBean> myList = getAttachTypeList(list, fileType);
		return myList.size();
	}

	/**
	 * Removes duplicates decided by TeacherClassInfoBean.equals and keeps the first of each in its
	 * original order. Every element is compared with all kept ones, so cost grows with the square
	 * of the list length.
	 */
	public static ArrayList<TeacherClassInfoBean> repeatTeacherDisciplineList(UserModule userModule) {
		List<TeacherClassInfoBean> myList = userModule.getTeacherClassInfo();
		ArrayList<TeacherClassInfoBean> returnList = new ArrayList<TeacherClassInfoBean>();
		for (TeacherClassInfoBean bean : myList) {
			if (!hasTeacherDisciplineCode(bean, returnList)) {
				returnList.add(bean);
			}
		}

		return returnList;
	}

	@SuppressLint("SimpleDateFormat")
	public static String getAudioFileName() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		return "xueduoduo_" + formatter.format(new Date()) + ".mp3";
	}

	@SuppressLint("SimpleDateFormat")
	public static String getBitmapFilePath() {

		SDFileManager mSDFileManager = ClassRoomApplication.getInstance()
				.getSdFileManager();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		String name1 = "MOOC_" + formatter.format(new Date()) + ".jpg";
		String path1 = mSDFileManager.getCachePicturePath() + File.separator
				+ name1;
		return path1;
	}

	/**
	 * 获取自定义的渠道名称
	 *
	 * @param context
	 * @return
	 */
	public static String getChannel(Context context) {
		String channel = null;
		try {
			PackageManager pm = context.getPackageManager();
			Bundle metaData = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			channel = metaData.getString("qudao");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			channel = context.getPackageName();
		} catch (Exception e) {
			e.printStackTrace();
			channel = context.getPackageName();
		}
		return channel;
	}

	@SuppressLint("SimpleDateFormat")
	public static Date getDataFromString(String startTime, String dateString) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateString);
		Date date = null;

		try {
			date = sdf.parse(startTime);
		} catch (ParseException e) {
			System.out.println(e.getMessage());
		}

		return date;

	}

	/**
	 * Parses "yyyy-MM-dd"; unparsable input yields the current date and time rather than null.
	 */
	public static Date getDateFromString(String dateString) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		try {
			date = df.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
			date = new Date();
		}
		return date;
	}

	/**
	 * @return DisplayMetrics
	 */
	public static DisplayMetrics getDisplayMetrics(Context context) {
		if (mDisplayMetrics == null) {
			mDisplayMetrics = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(mDisplayMetrics);
		}
		return mDisplayMetrics;
	}

	/**
	 * Reads the cached height once; after that the stored pixel value is returned without touching
	 * the context.
	 */
	public static int getDisplayMetricsHeight(Context context) {
		if(displayMetricsHeight == -1){
			displayMetricsHeight = getDisplayMetrics(context).heightPixels;
		}
		return displayMetricsHeight;
	}

	public static int getDisplayMetricsWidth(Context context) {
		if(displayMetricsWidth == -1){
			displayMetricsWidth =getDisplayMetrics(context).widthPixels;
		}
		return displayMetricsWidth;
	}

	/**
	 * 获取 文件扩展名
	 *
	 * @param t_filename
	 * @return
	 */
	public static String getExtFromFilename(String t_filename) {
		String ext = "";
		int dot = t_filename.lastIndexOf('.');
		if ((dot > -1) && (dot < (t_filename.length() - 1))) {
			ext = t_filename.substring(dot + 1, t_filename.length());
		}
		return ext;
	}

	/**
	 * @param path
	 * @return 父目录路径，文件不存在时为 ''
	 */
	public static String getFileParentPath(String path) {
		String parentPath = path;
		if (path != null && !path.equals("")) {
			File file = new File(path);
			if (file.exists()) {
				parentPath = file.getParentFile().getAbsolutePath();
			} else {
				parentPath = "";
			}
		}
		return parentPath;
	}

	/**
	 * Asks the content resolver for the ID and DATA columns, newest modification first, and
	 * returns DATA from the first row only; the loop runs at most once because of the break. A
	 * null cursor or an empty result returns "".
	 */
	public static String getFilePathFromUri(Context context, Uri thumbUri) {
		String urlOfVideo = "";
		Uri videoUri = thumbUri;
		String[] filePathColumns = { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATA };
		Cursor c = context.getContentResolver().query(
				videoUri,
				filePathColumns,
				null,
				null,
				MediaStore.Images.Media.DATE_MODIFIED
						+ " desc");
		if (c == null) {
			return urlOfVideo;
		}
		c.getColumnNames();
		c.moveToFirst();
		while (!c.isAfterLast()) {
			urlOfVideo = c.getString(1);
			break;
		}
		c.close();
		return urlOfVideo;
	}
	/**
	 * Adds the lengths of all files below the path, following subdirectories recursively. A plain
	 * file returns its own length, and a missing path or unlistable directory counts as 0.
	 */
	public static long getFolderSize(String traversalFilePath){
		long size = 0 ;
		File file = new File(traversalFilePath);
		if(file.exists() && file.isDirectory()){
			File[] fileList = file.listFiles();
			if (fileList == null) {
				return size;
			}
			for(int i = 0 ;i < fileList.length; i++){
				if(fileList[i].isDirectory()){
					size += getFolderSize(fileList[i].getAbsolutePath());
				}else{
					size += fileList[i].length();
				}
			}
			return size;
		}else if(file.exists() && file.isFile()){
			size += file.length();
			return size;
		}else {
			return size;
		}
	}
	/**
	 * Serialises one topic as a single-element JSON array with its options, content, id, selection
	 * count and taskId. A null bean gives "[]" and a JSONException gives "".
	 */
	public static String getHomeWrokTopicCommitUrls(TopicBean bean, String taskId) {
		JSONArray assemblys = new JSONArray();
		JSONObject item = new JSONObject();

		if (bean != null) {
			try {
				JSONArray options = new JSONArray();

				for (TopicBean.TopicOptionBean mBean :bean.getTopicOptionList()) {
					JSONObject optionObject = new JSONObject();
					String optionId = nullToString(mBean.getId());
					String optionContent = nullToString(mBean.getContent());
					// Concatenating "" turns a null option state into the text "null", which
					// nullToString then converts to "".
					String optionState = nullToString(mBean.getOptionState() + "");

					optionObject.put("id", optionId);
					optionObject.put("content", optionContent);
					optionObject.put("optionState", optionState);
					options.put(optionObject);
				}
				item.put("optionList", options);

				String content = bean.getContent();
				String id = bean.getId();
				item.put("content", content);
				item.put("id", id);
				item.put("selectionNumber", bean.getSelectionNumber());
				item.put("taskId", taskId);
				assemblys.put(item);
			} catch (JSONException e) {
				e.printStackTrace();
				return "";
			}
		}
		return assemblys.toString();
	}

	/**
	 * @param 获取缓存文件路径
	 */
	public static String getLocalCacheFilePath(String url, String cacheType) {
		String returnPath = "";
		if(TextUtils.isEmpty(url)){
			return  returnPath;
		}
		return getLocalCacheFilePath(url, "", cacheType);
	}

	/**
	 * @param 获取缓存文件路径
	 */
	public static String getLocalCacheFilePath(String url, String homeWrokId, String cacheType) {
		String returnPath = "";
		if(TextUtils.isEmpty(url)){
			return  returnPath;
		}
		SDFileManager mSDFileManager = ClassRoomApplication.getInstance()
				.getSdFileManager();
		String fileName = getUrlContrainFileName(url);
		if ((!TextUtils.isEmpty(fileName)) && (!TextUtils.isEmpty(cacheType))) {
			if (cacheType.equals("appLication")) {
				returnPath = mSDFileManager.getDownLoadAppLicationPath()
						+ File.separator + fileName;
			} else if (cacheType.equals("ebook")) {
				Log.v("test","返回本地缓存的路径："+homeWrokId);
				returnPath = mSDFileManager.getDownLoadEBooKResourcePath(
						homeWrokId, url)
						+ File.separator + fileName;
			} else if (cacheType.equals("friendCircle")) {
				returnPath = mSDFileManager.getDownLoadFriendCirclePath()
						+ File.separator + fileName;
			} else if (cacheType.equals("homeWork")) {
				returnPath = mSDFileManager.getDownLoadHomeWrokPath()
						+ File.separator + fileName;
			} else if (cacheType.equals("listen")) {
				returnPath = mSDFileManager.getDownLoadListenResourcePath()
						+ File.separator + fileName;
			} else if (cacheType.equals("microClass")) {
				returnPath = mSDFileManager.getDownLoadMicroClassResourcePath()
						+ File.separator + fileName;
			} else if (cacheType.equals("notification")) {
				returnPath = mSDFileManager.getDownLoadNotificationPath()
						+ File.separator + fileName;
			} else if (cacheType.equals("readingBook")) {
				returnPath = mSDFileManager.getDownLoadReadIngBookPath(
						homeWrokId, url)
						+ File.separator + fileName;
			} else {
				returnPath = mSDFileManager.getDownLoadPath()
						+ File.separator + fileName;
			}
		}

		return returnPath;
	}
	/**
	 * @param 获取文件夹缓存路径
	 */
	public static String getLocalCacheFolderPath(String url, String cacheType) {
		String returnPath = "";
		if(TextUtils.isEmpty(url)){
			return  returnPath;
		}
		return getLocalCacheFolderPath(url, "", cacheType);
	}

	/**
	 * @param 获取文件夹缓存路径
	 */
	public static String getLocalCacheFolderPath(String url, String homeWrokId, String cacheType) {
		String returnPath = "";
		if(TextUtils.isEmpty(url)){
			return  returnPath;
		}
		SDFileManager mSDFileManager = ClassRoomApplication.getInstance()
				.getSdFileManager();
		if (cacheType.equals("appLication")) {
			returnPath = mSDFileManager.getDownLoadAppLicationPath();
		} else if (cacheType.equals("ebook")) {
			returnPath = mSDFileManager.getDownLoadEBooKResourcePath(homeWrokId, url);
		} else if (cacheType.equals("friendCircle")) {
			returnPath = mSDFileManager.getDownLoadFriendCirclePath();
		} else if (cacheType.equals("homeWork")) {
			returnPath = mSDFileManager.getDownLoadHomeWrokPath();
		} else if (cacheType.equals("listen")) {
			returnPath = mSDFileManager.getDownLoadListenResourcePath();
		} else if (cacheType.equals("microClass")) {
			returnPath = mSDFileManager.getDownLoadMicroClassResourcePath();
		} else if (cacheType.equals("notification")) {
			returnPath = mSDFileManager.getDownLoadNotificationPath();
		} else if (cacheType.equals("readingBook")) {
			returnPath = mSDFileManager.getDownLoadReadIngBookPath(homeWrokId, url);
		} else {
			returnPath = mSDFileManager.getDownLoadPath();
		}



		return returnPath;
	}


	public static String getPackageName(Context context) {

		String name = "";
		try {
			name = context.getPackageName();
		} catch (Exception ex) {
			ex.printStackTrace();
			name = "";
		}

		return name;
	}

	/**
	 * Removes a single trailing ".0" for display: "2.1.0" becomes "2.1", "3.0" becomes "3" and
	 * "1.0.0" becomes "1.0". A null version name becomes "" first, so the result is never null.
	 */
	public static String getPackageShowVersion(Context context) {
		String versionName = "";
		PackageManager packagMmanager = context.getPackageManager();

		try {
			PackageInfo info;
			info = packagMmanager.getPackageInfo(context.getPackageName(), 0);
			versionName = CommonUtils.nullToString(info.versionName);

			// 去掉版本号末尾的.0
			if(versionName.endsWith(".0")){
				int sdkVersionLength = versionName.length();
				versionName = versionName.substring(0, sdkVersionLength - 2);
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionName = "";
		}

		return versionName;
	}

	/**
	 * Returns the raw versionName, which may be null; an unknown package gives "".
	 */
	public static String getPackageVersion(Context context) {
		String versionName = "";
		PackageManager packagMmanager = context.getPackageManager();

		try {
			PackageInfo info;
			info = packagMmanager.getPackageInfo(context.getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionName = "";
		}

		return versionName;
	}

	public static String getPackageVersion(Context context, String packageName) {
		String versionName = "";
		PackageManager packagMmanager = context.getPackageManager();
		try {
			PackageInfo info;
			info = packagMmanager.getPackageInfo(packageName, 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionName = "";
		}

		return versionName;
	}

	/**
	 * @return 获取SD卡信息
	 */
	public static String getSDCardState() {
		String sdStatus = Environment.getExternalStorageState();
		if (sdStatus.equalsIgnoreCase("mounted")) {
			return "0";
		}

		if (sdStatus.equalsIgnoreCase("mounted_ro")) {
			return "SD目前是为只读状态,请设稍后再试";
		}

		if (sdStatus.equalsIgnoreCase("removed")) {
			return "SD不存在";
		}

		if (sdStatus.equalsIgnoreCase("shared")) {
			return "SD卡正与PC等外部设备相连接,请断开与外部连接后再试";
		}

		if (sdStatus.equalsIgnoreCase("bad_removal")) {
			return "SD卡在挂载状态下被错误取出";
		}

		if (sdStatus.equalsIgnoreCase("checking")) {
			return "正在检查SD卡中,请设稍后再试";
		}

		if (sdStatus.equalsIgnoreCase("nofs")) {
			return "SD卡文件系统不被支持";
		}

		if (sdStatus.equalsIgnoreCase("unmountable")) {
			return "SD卡在无法被挂载";
		}

		if (sdStatus.equalsIgnoreCase("unmounted")) {
			return "SD卡未被挂载";
		} else {
			return "SD卡发生故障，无法读取状态";
		}

	}

	/**
	 * Appends ".wav" to the given name and returns it.
	 */
	public static String getSpeechEvaluationAudioFileName(String message, String fileName) {
		return fileName + ".wav";
	}

	/**
	 * 获取状态栏的高度
	 *
	 * @return
	 */
	public static int getStatusBarHeight(Context context) {
		Class<?> c = null;

		Object obj = null;

		Field field = null;

		int x = 0, statusBarHeight = 0;
		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	/**
	 * Builds the same single-element JSON array as getHomeWrokTopicCommitUrls but without a
	 * taskId: "[]" for a null bean and "" on a JSONException.
	 */
	public static String getSurveyTopicCommitUrls(TopicBean bean) {
		JSONArray assemblys = new JSONArray();
		JSONObject item = new JSONObject();

		if (bean != null) {
			try {
				JSONArray options = new JSONArray();

				for (TopicBean.TopicOptionBean mBean : bean.getTopicOptionList()) {
					JSONObject optionObject = new JSONObject();
					String optionId = nullToString(mBean.getId());
					String optionContent = nullToString(mBean.getContent());
					String optionState = nullToString(mBean.getOptionState() + "");

					optionObject.put("id", optionId);
					optionObject.put("content", optionContent);
					optionObject.put("optionState", optionState);
					options.put(optionObject);
				}
				item.put("optionList", options);

				String content = bean.getContent();
				String id = bean.getId();
				item.put("content", content);
				item.put("id", id);
				item.put("selectionNumber", bean.getSelectionNumber());
				assemblys.put(item);
			} catch (JSONException e) {
				e.printStackTrace();
				return "";
			}
		}
		return assemblys.toString();
	}

	@SuppressLint("SimpleDateFormat")
	public static String getThumbnailsBitmapFilePath() {

		SDFileManager mSDFileManager = ClassRoomApplication.getInstance()
				.getSdFileManager();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		String name1 = "MOOC_Thumbnails_" + formatter.format(new Date())
				+ ".jpg";
		String path1 = mSDFileManager.getCachePicturePath() + File.separator
				+ name1;
		return path1;
	}

	/**
	 * @Description 获取URL包含的文件名称
	 * @param myUrl
	 * @return String
	 */

	public static String getUrlContrainFileName(String myUrl) {
		String returnStr = "";
		if ((myUrl != null) && (!myUrl.equals("")) && myUrl.contains("/")) {
			returnStr = myUrl.substring(myUrl.lastIndexOf("/") + 1,
					myUrl.length());
		}
		return returnStr;
	}

	/**
	 * Reads the user id from the application's current UserModule.
	 */
	public static String getUserId() {
		UserModule userModule = ClassRoomApplication.getInstance()
				.getUserModule();
		return userModule.getUserId();
	}

	/**
	 * Maps the user-type codes from UserBeanFactory to Chinese labels; null, "null" and unknown
	 * codes give "".
	 */
	public static String getUserTypeChinese(String userType) {
		String mUserType = nullToString(userType);
		String chinaStr = "";
		if (mUserType.equals(UserBeanFactory.Teacher)) {
			chinaStr = "教师";
		} else if (mUserType.equals(UserBeanFactory.Student)) {
			chinaStr = "学生";
		} else if (mUserType.equals(UserBeanFactory.Parent)) {
			chinaStr = "家长";
		}
		return chinaStr;
	}

	/**
	 * @return
	 * @Description 获取版本名称
	 */
	public static String getVersionName(Context context) {
		String versionName = "";
		try {

			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionName = info.versionName;

		} catch (Exception e) {
		}
		return versionName;
	}

	@SuppressLint("SimpleDateFormat")
	public static String getVideoFileName() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		return "xueduoduo_" + formatter.format(new Date()) + ".mp4";
	}

	/**
	 * kind is passed straight to createVideoThumbnail. Returns null when no frame can be read from
	 * the video; otherwise the result is scaled and cropped to exactly width by height.
	 */
	public static Bitmap getVideoThumbnail(String videoPath, int width,
			int height, int kind) {
		Bitmap bitmap = null;
		// 获取视频的缩略图
		// 先通过ThumbnailUtils来创建一个视频的缩略图，然后再利用ThumbnailUtils来生成指定大小的缩略图。
		bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
		if (null == bitmap) {
			return null;
		}
		System.out.println("w" + bitmap.getWidth());
		System.out.println("h" + bitmap.getHeight());
		// 参数一：缩略图。
		// 参数二：指定输出缩略图的宽度
		// 参数三：指定输出缩略图的高度
		// 参数四：OPTIONS_RECYCLE_INPUT 回收输入的位图
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}

	/**
	 * Parses "yyyy-MM-dd" and returns the short Chinese weekday name; unparsable input gives "".
	 * Calendar numbers days from 1 for Sunday to 7 for Saturday, so exactly one branch below
	 * matches.
	 */
	public static String getWeekFromDate(String data) {

		String week = "";
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(format.parse(data));
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}

		if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
			week += "周日";
		}

		if (calendar.get(Calendar.DAY_OF_WEEK) == 2) {
			week += "周一";
		}

		if (calendar.get(Calendar.DAY_OF_WEEK) == 3) {
			week += "周二";
		}

		if (calendar.get(Calendar.DAY_OF_WEEK) == 4) {
			week += "周三";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == 5) {
			week += "周四";
		}

		if (calendar.get(Calendar.DAY_OF_WEEK) == 6) {
			week += "周五";
		}

		if (calendar.get(Calendar.DAY_OF_WEEK) == 7) {
			week += "周六";
		}

		return week;
	}

	public static String getWeekOfDate(Date date) {
		String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); subtracting 1 gives indexes 0 to 6,
		// matching the array, which starts with Sunday.
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		return weekDays[w];
	}

	/**
	 * @param list
	 * @return true:有未提交信息
	 */
	public static boolean hasAttachNotCommit(List<AttachBean> list) {
		boolean returnValue = false;
		for (AttachBean beanTemp : list) {
			if (!beanTemp.isWebUrl()) {
				returnValue = true;
				break;
			}
		}
		return returnValue;
	}

	/**
	 * Membership test by TeacherClassInfoBean.equals, used by repeatTeacherDisciplineList to skip
	 * duplicates.
	 */
	public static boolean hasTeacherDisciplineCode(TeacherClassInfoBean myBean, ArrayList<TeacherClassInfoBean> mList) {
		boolean returnValue = false;
		for (TeacherClassInfoBean bean : mList) {
			if (bean.equals(myBean)) {
				returnValue = true;
				break;
			}
		}
		return returnValue;
	}

	public static void installApk(Context context, String path) {
		File file = new File(path);
		Intent intent = new Intent();
		// NEW_TASK lets a non-Activity context start the installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);

	}

	/**
	 * 检测String是否全是空格
	 *
	 * @param str
	 * @return boolean
	 */
	public static boolean isEmpty(String str) {
		if (str != null && !"".equals(str)) {
			for (int i = 0; i < str.length(); i++) {
				if (str.charAt(i) != ' ' && str.charAt(i) != '\t'
						&& str.charAt(i) != '\r' && str.charAt(i) != '\n') {
					return false;
				}
			}
			return true;
		}
		return true;
	}

	/**
	 * Returns true for a click less than 1000 ms after the last accepted one, and in that case
	 * does not update lastClickTime. Accepted at 5000, a click at 5600 is rejected, and one at
	 * 6100 is accepted and becomes the new reference. The timer is shared by every caller in the
	 * app.
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 1000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
	/**
	 * @Description 文件是否存在
	 * @param strFileName
	 * @return boolean
	 */
	public static boolean isFileExist(String strFileName) {
		boolean returenValue = false;

		if (!TextUtils.isEmpty(strFileName)) {
			File myFile = new File(strFileName);
			if (myFile.exists()) {
				returenValue = true;
			}
		}

		return returenValue;

	}
	/**
	 * Deletes a zero-length file as a side effect and then returns true. A missing file or a file
	 * with content returns false and is left in place.
	 */
	public static boolean isFileLengthZero(String strFileName) {
		boolean returenValue = false;

		if (!TextUtils.isEmpty(strFileName)) {
			File myFile = new File(strFileName);
			if (myFile.exists()) {
				long fileSize = myFile.length();
				if(fileSize==0){
					myFile.delete();
					returenValue = true;
				}else{
					returenValue = false;
				}
			}
		}

		return returenValue;

	}

	/**
	 * Matches only when both the school code and the school id equal the literals below, ignoring
	 * case.
	 */
	public static boolean isYPSXUserType(UserModule userModule) {
		if (userModule.getSchoolCode().equalsIgnoreCase("YPSX")
				&& userModule.getSchoolId().equalsIgnoreCase(
				"260")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Treats the literal text "null" the same as null or empty, so values taken from JSON come
	 * back as "".
	 */
	public static String nullToString(String noticeTitle) {
		if (noticeTitle == null || noticeTitle.equals("")
				|| noticeTitle.equals("null")) {
			return "";
		} else {
			return noticeTitle;
		}

	}

	/**
	 * Like the one-argument form, but returns errorStr for null, "" or "null".
	 */
	public static String nullToString(String str, String errorStr) {
		if (str == null || str.equals("") || str.equals("null")) {
			return errorStr;
		}
		return str;
	}

	/**
	 * Opens the attachment's local copy with the viewer chosen by IntentBuilder. A missing file or
	 * a null bean shows a toast instead, and nothing is downloaded.
	 */
	public static void openAttachBean(Activity context, AttachBean attachBean){
		if(attachBean != null){
			String fileLocalPath = attachBean.getSdCardFileSDPath();
			if(isFileExist(fileLocalPath)){
				IntentBuilder.viewFile(context,
						fileLocalPath,
						attachBean.getFileDes(),
						"",
						true);
			}else{
				showShortToast(context, "文件已被删除");
			}
		}else{
			showShortToast(context, "文件类型错误");
		}
	}
	/**
	 * Inverse of dip2px with the same rounding: 5 px at density 1.5 is about 3.33, plus 0.5, which
	 * truncates to 3 dp.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	/**
	 * @Description 显示长时间的提示
	 * @param context
	 * @param str
	 *            void
	 */
	public static void showLongToast(Context context, String str) {
		if (context != null) {
			showToast(context, str, Toast.LENGTH_LONG);
		}
	}



	public static void showShortToast(Context context, int resId) {
		if (context != null) {
			showToast(context, resId, Toast.LENGTH_SHORT);
		}
	}

	/**
	 * @Description 显示短时间的提示
	 * @param context
	 * @param str
	 *            void
	 */
	public static void showShortToast(Context context, String str) {
		if (context != null) {
			showToast(context, str, Toast.LENGTH_SHORT);
		}
	}

	/**
	 * @Description 显示自定义提示
	 * @param context
	 * @param resId
	 *            void
	 */
	public static void showToast(Context context, int resId, int length) {
		// The cast needs an Activity context. The text width is four fifths of the cached screen
		// width, divided first: 1080 gives 1080 / 5 * 4 = 864.
		View toastRoot = ((Activity)context).getLayoutInflater().inflate(R.layout.my_toast_custom_custom, null);
		TextView textView = (TextView) toastRoot
				.findViewById(R.id.toast_custom_view_text);
		textView.getLayoutParams().width =getDisplayMetricsWidth(context) / 5 * 4;
		textView.setText(resId);
		Toast toast = new Toast(context);
		// Shown near the top, offset by a twentieth of the cached height: 96 px on a 1920 px
		// screen.
		toast.setGravity(Gravity.TOP, 0, getDisplayMetricsHeight(context) / 20);
		toast.setDuration(length);
		toast.setView(toastRoot);
		toast.show();
	}

	/**
	 * @Description 显示自定义提示
	 * @param context
	 * @param str
	 *            void
	 */
	public static void showToast(Context context, String str, int length) {
		// Same custom layout, width and position as the resource-id form, but with literal text.
		View toastRoot = ((Activity)context).getLayoutInflater().inflate(R.layout.my_toast_custom_custom, null);
		TextView textView = (TextView) toastRoot
				.findViewById(R.id.toast_custom_view_text);
		textView.getLayoutParams().width =getDisplayMetricsWidth(context) / 5 * 4;
		textView.setText(str);
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.TOP, 0, getDisplayMetricsHeight(context) / 20);
		toast.setDuration(length);
		toast.setView(toastRoot);
		toast.show();
	}

	/**
	 * @Description sqlite 转义
	 * @param sqliteStr
	 * @return String
	 */
	public static String sqliteEscape(String sqliteStr) {
		// '/'->'//'
		// '['--->/['
		// ']'--->'/]'
		// '%'->'/%' like
		// '&'->'/&'
		// '_'->'/_' like
		// '('->'/(' like
		// ')'->'/)' like
		String value = "";
		value = sqliteStr.replace("/", "//");
		value = value.replace("'", "''");
		value = value.replace("[", "/[");
		value = value.replace("]", "/]");
		value = value.replace("%", "/%");
		value = value.replace("&", "/&");
		value = value.replace("_", "/_");
		value = value.replace("(", "/(");
		value = value.replace(")", "/)");
		return value;
	}



	/**
	 * Parses "yyyy-MM-dd" to epoch milliseconds in the default time zone. On any failure,
	 * including null, it returns a fixed instant from the deprecated Date constructor instead of
	 * throwing.
	 */
	public static final long stringDateformatToLong(String datatimeString) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		Date date;

		try {
			date = sdf.parse(datatimeString);
		} catch (Exception e) {
			e.printStackTrace();
			return new Date(2014 - 1900, 0, 1).getTime();
		}

		return date.getTime();
	}

    /**
     * Turns milliseconds into "mm:ss", or "h:mm:ss" once there is at least an hour. 65000 gives
     * "01:05" and 3725000 gives "1:02:05".
     */
    public static String stringFormatterTime(int position) {
		StringBuilder formatBuilder = new StringBuilder();
		// The Formatter writes into formatBuilder, which is why clearing the builder below gives
		// the format call an empty buffer.
		Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

        position = position / 1000;

        int seconds = position % 60;
        int minutes = (position / 60) % 60;
        int hours = position / 3600;

        formatBuilder.setLength(0);

        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Long version of the formatter above, for positions past the int range; the output format is
     * the same.
     */
    public static String stringFormatterTime(long position) {
		StringBuilder formatBuilder = new StringBuilder();
		Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

        position = position / 1000;

        long seconds = position % 60;
        long minutes = (position / 60) % 60;
        long hours = position / 3600;

        formatBuilder.setLength(0);

        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

	/**
	 * Parses "yyyy-MM-dd" and returns null on failure, unlike getDateFromString.
	 */
	public static Date stringToDate(String dateString) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = df.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * @Description 获取wav文件对应的mp3文件名
	 * @param fileUrl
	 * @return String
	 */

	public static String transformationWavToMp3Name(String fileUrl){
		String fileName = getUrlContrainFileName(fileUrl);
		fileName = fileName.replace(".wav", "");
		fileName += ".mp3";
		return fileName;
	}

	/**
	 * @Description 卸载APK
	 * @param context
	 *            package_name void
	 */
	public static void uninstallApk(Context context, String name) {
		Uri packageUri = Uri.parse("package:" + name);
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
		context.startActivity(uninstallIntent);
	}

	/**
	 * Replaces spaces with "%20" and leaves every other character as it is.
	 */
	public static String urlEscape(String url) {
		String value = "";
		value = url.replace(" ", "%20");
		return value;
	}

	/**
	 * Local files keep their browse path; only web URLs are rewritten to the small-image form.
	 */
	public static String urlToSmallIcon(AttachBean myBean) {
		String returnUrl = myBean.getBrowFileUrl();
		// 如果是网络地址，就返回小图地址
		if (myBean.isWebUrl()) {
			returnUrl = urlToSmallIcon(myBean.getBrowFileUrl());
		}
		return returnUrl;

	}

	/**
	 * 在第四段路径后插入 small/ 目录
	 */
	public static String urlToSmallIcon(String webUrl) {
		String[] urlStrs = webUrl.split("/");
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < urlStrs.length; i++) {
			if (i == 0) {
				buffer.append(urlStrs[i] + "/");
			} else {
				if (i < urlStrs.length - 1) {
					buffer.append(urlStrs[i] + "/");
				} else {
					buffer.append(urlStrs[urlStrs.length - 1]);
				}
				if (i == 3) {
					buffer.append("small/");
				}
			}
		}
		return buffer.toString();
	}
}
