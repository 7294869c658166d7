/*
 * Turns a product resource record into the actions the app takes on it: queueing its download,
 * locating its cached file, and choosing which screen or external app opens it. Most decisions
 * branch on the record's product type (apk, ebook, microclass, sound, reading, link, eval) and,
 * for collections, on its isSub flag. Several helpers build on each other: getProductDownLoadUrl
 * and getDownloadModularName together fix where a product is cached, and getProductLocalFilePath,
 * isProductFileExist and the download helpers all reuse that pair. Every method is static, and the
 * class keeps no state of its own.
 */
package com.cloud.classroom.util.fileutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.cloud.classroom.DiscoveryOralEvaluationActivity;
import com.cloud.classroom.PlayVideoActivity;
import com.cloud.classroom.ReadingBookActivity;
import com.cloud.classroom.WebViewActivity;
import com.cloud.classroom.activity.product.ProductApplicationDetailActivity;
import com.cloud.classroom.activity.product.ProductDramaDetailActivity;
import com.cloud.classroom.activity.product.ProductEBookDetailActivity;
import com.cloud.classroom.activity.product.ProductLocalDramaDetailActivity;
import com.cloud.classroom.activity.product.ProductLocalMicroVideoDetailActivity;
import com.cloud.classroom.activity.product.ProductLocalSoundBookDetailActivity;
import com.cloud.classroom.activity.product.ProductMicroVideoDetailActivity;
import com.cloud.classroom.activity.product.ProductSoundBookDetailActivity;
import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.bean.AppionInfoBean;
import com.cloud.classroom.bean.ProductAttachInfoBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.db.ProductSourceColumnDatabaseHelper;
import com.cloud.classroom.download.DownLoadFileBean;
import com.cloud.classroom.download.DownLoadListener;
import com.cloud.classroom.sharedpreferences.AccountLoginPreferences;
import com.cloud.classroom.sharedpreferences.UserSharedPreferences;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.UnzipRunnable;

/**
 * @Title 产品资源操作类  
 */
public class ProductOperationUtils {
	/**
	 * 
	 * @Title getProductIcon  
	 * @Description TODO(获取产品图标)
	 * @param @param bean 产品bean
	 * @param @return
	 * @return String
	 * @throws
	 */
	private static String getProductIcon(ProductResourceBean bean) {
		// Stays empty for types with no icon rule, so a "sound" product or an apk whose URL does
		// not end in .apk is queued with an empty icon.
		String productIcon = "";
		// The product type must be non-null here, because equalsIgnoreCase is called on it
		// directly.
		String productType = bean.getProductType();
		String fileUrl = getProductDownLoadUrl(bean);
		String fileName = CommonUtils.getUrlContrainFileName(fileUrl);
		String ext = CommonUtils.getExtFromFilename(fileName);
		// An apk counts as an application only when the file name in its download URL also has the
		// apk extension, which is the same test getDownloadModularName and openProductFile use.
		if (productType.equalsIgnoreCase("apk")
				&& ext.equalsIgnoreCase("apk")) {
			productIcon = bean.getProductIcon();
		} else {
			if (productType.equalsIgnoreCase("ebook")) {
				productIcon = bean.getProductIcon();
			}
			if (productType.equalsIgnoreCase("reading")) {
				productIcon = bean.getProductIcon();
			}
			if (productType.equalsIgnoreCase("microclass")) {
				productIcon = bean.getProductIcon();
			}
		}
		return productIcon;
	}
	/**
	 * 
	 * @Title openReadingBook  
	 * @Description TODO(打开有声读物)
	 * @param @param activity
	 * @param @param bean 产品bean
	 * @return void
	 * @throws
	 */
	private static void openReadingBook(Activity activity,
			ProductResourceBean bean) {
		Intent intent = new Intent(activity, ReadingBookActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("ProductResourceBean", bean);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
	/**
	 * 
	 * @Title downLoadFile  
	 * @Description TODO(下载文件)
	 * @param @param bean 产品bean
	 * @return void
	 * @throws
	 */
	public static void downLoadFile(ProductResourceBean bean) {
		// The queue comes from the application singleton, so it is shared with every other caller
		// that adds downloads.
		DownLoadListener dl = ClassRoomApplication.getInstance()
				.getDownloadInterface();
		// The URL goes through nullToString before the download bean is built.
		String fileUrl = CommonUtils
				.nullToString(getProductDownLoadUrl(bean));
		String fileName = bean.getProductName();
		// The icon and the module folder are worked out from the same URL and type, so the bean
		// agrees with the path that getProductLocalFilePath computes later.
		String icon = getProductIcon(bean);
		DownLoadFileBean downLoadFileBean = new DownLoadFileBean(fileUrl,
				fileName, icon, getDownloadModularName(bean), "");
		downLoadFileBean.setProductResourceBean(bean);
		// The product id is stored as the source id, which ties the download entry to the record
		// that isProductFileExist looks up by id.
		downLoadFileBean.setSourceId(bean.getProductId());
		downLoadFileBean.setDirectlyOpen(false);
		// Building the bean here matches getDownLoadFileBean field for field; the only difference
		// is that this method enqueues it.
		dl.addToDownloadQueue(downLoadFileBean);
	}
	/**
	 * 
	 * @Title downLoadProductAttachInfo  
	 * @Description TODO(下载微课附件资源)
	 * @param @param bean 附加信息bean
	 * @param @param availabilityType
	 * @return void
	 * @throws
	 */
	public static void downLoadProductAttachInfo(ProductAttachInfoBean bean,int availabilityType) {
		// Attachments use the same shared download queue as whole products.
		DownLoadListener dl = ClassRoomApplication.getInstance()
				.getDownloadInterface();
		String fileUrl = CommonUtils
				.nullToString(bean.getAttachUrl());
		String fileName = bean.getAttachName();

		// This four-argument constructor takes no icon and names the "microClass" folder directly,
		// and the bean gets no product bean or source id, unlike product downloads.
		DownLoadFileBean downLoadFileBean = new DownLoadFileBean(fileUrl,
				fileName, "microClass", "");
		
		dl.addToDownloadQueue(downLoadFileBean);
	}
	/**
	 * 
	 * @Title getDownLoadFileBean  
	 * @Description TODO(获取下载实体)
	 * @param @param bean 产品资源bean
	 * @param @return
	 * @return DownLoadFileBean
	 * @throws
	 */
	public static DownLoadFileBean getDownLoadFileBean(
			ProductResourceBean bean) {
		// Produces the same bean as downLoadFile without queueing it, so a caller can inspect or
		// enqueue it later.
		String fileUrl = CommonUtils.nullToString(
				getProductDownLoadUrl(bean));
		String fileName = bean.getProductName();
		String icon = getProductIcon(bean);
		DownLoadFileBean downLoadFileBean = new DownLoadFileBean(fileUrl,
				fileName, icon, getDownloadModularName(bean), "");
		downLoadFileBean.setProductResourceBean(bean);
		downLoadFileBean.setSourceId(bean.getProductId());
		downLoadFileBean.setDirectlyOpen(false);
		return downLoadFileBean;
	}
	/**
	 * 
	 * @Title getDownloadModularName  
	 * @Description TODO(获取下载模块名称)
	 * @param @param bean 资源产品bean
	 * @param @return
	 * @return String
	 * @throws
	 */
	public static String getDownloadModularName(ProductResourceBean bean) {
		// An empty folder name is returned for any type not matched below.
		String downloadName = "";
		String productType = bean.getProductType();
		String fileName = CommonUtils.getUrlContrainFileName(getProductDownLoadUrl(bean));
		String ext = CommonUtils.getExtFromFilename(fileName);
		// An apk type whose URL has another extension falls into the else branch, and since that
		// branch has no apk case the result is "". For example, type "apk" with a URL ending in
		// "setup.zip" yields "".
		if (productType.equalsIgnoreCase("apk")
				&& ext.equalsIgnoreCase("apk")) {
			downloadName = "appLication";
		} else {
			// These checks are independent ifs, not else-ifs; since the type names differ, at most
			// one of them matches.
			if (productType.equalsIgnoreCase("sound")) {// 有声读物
				downloadName = "listen";
			}
			if (productType.equalsIgnoreCase("microclass")) {// 微课
				downloadName = "microClass";
			}
			if (productType.equalsIgnoreCase("ebook")) {// 电子书籍
				downloadName = "ebook";
			}
			if (productType.equalsIgnoreCase("reading")) {// 有声阅读
				downloadName = "readingBook";
			}
		}
		return downloadName;
	}
	/**
	 * 
	 * @Title getProductDownLoadUrl  
	 * @Description TODO(获取产品下载路径)
	 * @param @param bean 产品bean
	 * @param @return
	 * @return String
	 * @throws
	 */
	public static String getProductDownLoadUrl(ProductResourceBean bean) {
		// A null bean yields "" so that callers such as getProductLocalFilePath do not fail on it.
		if (null == bean) {
			return "";
		}
		String url = "";
		// This comparison is case-sensitive, unlike the type checks elsewhere in this class, so a
		// type of "Reading" takes the product URL rather than the zip URL.
		if(bean.getProductType().equals("reading"))//有声阅读
		{
			url = bean.getZipUrl();
		}else//其他
		{
			url = bean.getProductUrl();
		}
		// The chosen URL is passed through nullToString before it is returned.
		return CommonUtils.nullToString(url);
	}
	/**
	 * 
	 * @Title getProductLocalFilePath  
	 * @Description TODO(获取产品本地缓存文件路径)
	 * @param @param bean 产品bean
	 * @param @return
	 * @return String
	 * @throws
	 */
	public static String getProductLocalFilePath(ProductResourceBean bean) {
		if (null == bean) {
			return "";
		}
		// The cache location depends on both the download URL and the module folder, so changing
		// either helper moves where every product is looked for.
		String folder = getDownloadModularName(bean);
		String localFile = CommonUtils.getLocalCacheFilePath(getProductDownLoadUrl(bean), folder);
		return localFile;
	}
	/**
	 * 
	 * @Title isProductFileExist  
	 * @Description TODO(判断文件是否存在、本地数据库是否存在)
	 * @param @param context
	 * @param @param account 用户账号
	 * @param @param bean 产品bean
	 * @param @return
	 * @return boolean
	 * @throws
	 */
	public static boolean isProductFileExist(Context context, String account,
			ProductResourceBean bean) {
		if (null == bean) {
			return false;
		}
		String folder = getDownloadModularName(bean);
		// This repeats the path computation in getProductLocalFilePath, and the two must stay in
		// step.
		String localFile = CommonUtils.getLocalCacheFilePath(getProductDownLoadUrl(bean), folder);
		// Both a database record for this account and product id and the cached file must exist,
		// so a file left without a record, or a record whose file was deleted, gives false. The
		// file check runs only after the record check passes.
		if (ProductSourceColumnDatabaseHelper.hasProductSourceRecord(context,account, bean.getProductId())
				&& CommonUtils.isFileExist(localFile)) {
			return true;
		}
		return false;
	}
	/**
	 * 
	 * @Title openLocalCacheProductResource  
	 * @Description TODO(打开本地产品)
	 * @param @param activity
	 * @param @param bean 产品资源bean
	 * @param @param parentBean 产品资源bean
	 * @return void
	 * @throws
	 */
	public static void openLocalCacheProductResource(Activity activity,
			ProductResourceBean bean, ProductResourceBean parentBean) {
		openLocalCacheProductResource(activity, bean, parentBean, null);
	}
	/**
	 * 
	 * @Title openLocalCacheProductResource  
	 * @Description TODO(打开本地产品)
	 * @param @param activity
	 * @param @param bean 产品资源bean
	 * @param @param parentBean 父级产品资源bean
	 * @param @param rect 矩形
	 * @return void
	 * @throws
	 */
	public static void openLocalCacheProductResource(Activity activity,
			ProductResourceBean bean, ProductResourceBean parentBean, Rect rect) {
		// The isSub value is passed through nullToString before the "0" and "1" comparisons below.
		String isSub = CommonUtils.nullToString(bean.getIsSub());
		String productType = bean.getProductType();
		// Applications have no local detail screen, so this branch deliberately does nothing.
		if (productType.equalsIgnoreCase("apk")) {// 应用：此处不做跳转
		} else {
			if (productType.equalsIgnoreCase("ebook")) {// 电子书籍
				// Any isSub value other than "1", including an empty string, is handled as a
				// single ebook and opened straight from its file.
				if (isSub.equals("1"))// 电子书集
				{
					Intent intent = new Intent(activity,
							ProductLocalDramaDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("ProductResourceBean", bean);
					// Only the ebook collection branch passes the rect; the other local screens
					// ignore it.
					if (null != rect) {
						bundle.putParcelable("Rect", rect);
					}
					bundle.putSerializable("ParentProductResourceBean",
							parentBean);
					intent.putExtras(bundle);
					activity.startActivity(intent);
				} else {// 单个电子书
					openProductFile(activity, bean);
				}
			}
			if (productType.equalsIgnoreCase("microclass")) {// 微课
				Intent intent = new Intent(activity,
						ProductLocalMicroVideoDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ProductResourceBean", bean);
				// The parent is attached only when present, whereas the collection branches put it
				// in even when it is null.
				if (null != parentBean) {
					bundle.putSerializable("ParentProductResourceBean",
							parentBean);
				}
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
			if (productType.equalsIgnoreCase("sound")) {// 有声读物
				Intent intent = new Intent(activity,
						ProductLocalSoundBookDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ProductResourceBean", bean);
				if (null != parentBean) {
					bundle.putSerializable("ParentProductResourceBean",
							parentBean);
				}
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
			if (productType.equalsIgnoreCase("reading")) {// 有声阅读
				// For reading products only "0" and "1" are acted on; any other isSub value opens
				// nothing.
				if (isSub.equals("0"))// 单个有声阅读
				{
					Intent intent = new Intent(activity, ReadingBookActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("ProductResourceBean", bean);
					intent.putExtras(bundle);
					activity.startActivity(intent);
				} else if (isSub.equals("1"))// 有声阅读集
				{
					Intent intent = new Intent(activity,
							ProductLocalDramaDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("ProductResourceBean", bean);
					bundle.putSerializable("ParentProductResourceBean",
							parentBean);
					intent.putExtras(bundle);
					activity.startActivity(intent);
				}
			}
		}
	}
	/**
	 * 
	 * @Title openProductApplication  
	 * @Description TODO(打开应用程序)
	 * @param @param activity
	 * @param @param packageName 应用包名
	 * @param @param activityName 启动页类名
	 * @return void
	 * @throws
	 */
	public static void openProductApplication(Activity activity,
			String packageName, String activityName) {
		try {
			// getLaunchIntentForPackage returns null when the package has no launcher entry, so
			// putExtra would throw, and that is caught below and reported as not installed.
			Intent  ll = activity.getPackageManager().getLaunchIntentForPackage(packageName);
			Bundle  bb = new Bundle();
			// The host package name, the stored user JSON, the account and the password are read
			// from preferences and handed to the launched app as extras.
			String yuming = CommonUtils.getPackageName(activity);
			String userJson =UserSharedPreferences.getUserModuleJsonStr(activity);
			String userAccountVale = AccountLoginPreferences.getAccount(activity);
			String userPasswordVale = AccountLoginPreferences.getPassword(activity);
			bb.putString("pt",yuming);
			bb.putString("userJson",userJson);
			bb.putString("userAccount",userAccountVale);
			bb.putString("userPassword",userPasswordVale);
			// The host package name is sent twice, once as "package" and once as "pt" in the
			// bundle.
			ll.putExtra("package", CommonUtils.getPackageName(activity));
			ll.putExtras(bb);
			activity.startActivity(ll);
			
		} catch (Exception ex) {
			// Any exception in this block, not just a missing app, ends in the same "not
			// installed" toast.
			ex.printStackTrace();
			CommonUtils.showShortToast(activity, "应用尚未安装");
		}
	}
	/**
	 * 
	 * @Title openProductEBook  
	 * @Description TODO(打开电子书)
	 * @param @param activity 上下文
	 * @param @param bean 产品bean
	 * @return void
	 * @throws
	 */
	public static void openProductEBook(Activity activity,
			ProductResourceBean bean) {
		// Opens the copy in the local cache, so the file is expected to have been downloaded
		// already.
		String loaclFile = getProductLocalFilePath(bean);
		String fileName = bean.getProductName();
		String fileId = bean.getProductId();
		// The product name and id are passed on with the path for the viewer to use.
		IntentBuilder.viewFile(activity, loaclFile, fileName, fileId,true);
	}
	/**
	 * 
	 * @Title openProductFile  
	 * @Description TODO(打开产品文件)
	 * @param @param activity 上下文
	 * @param @param bean 产品bean
	 * @return void
	 * @throws
	 */
	public static void openProductFile(Activity activity,
			ProductResourceBean bean) {
		// Choosing a handler here mirrors getDownloadModularName: apk needs both the type and the
		// file extension to be apk, and the other types are matched case-insensitively.
		String productType = bean.getProductType();
		String fileUrl = getProductDownLoadUrl(bean);
		String fileName = CommonUtils.getUrlContrainFileName(fileUrl);
		String ext = CommonUtils.getExtFromFilename(fileName);
		if (productType.equalsIgnoreCase("apk")
				&& ext.equalsIgnoreCase("apk")) {// 应用
			String packageName = bean.getPackageName();
			// Each failed step before launch shows its own toast: an empty package name, no
			// launcher info found, or an empty launcher activity name.
			if(TextUtils.isEmpty(packageName)){
				CommonUtils.showShortToast(activity, "应用包名为空");
			}else{
				// 根据包名查找应用的启动页类名
				AppionInfoBean appInfo = CommonUtils.getAppionInfoBean(activity,
						bean.getPackageName());
				if (null == appInfo)// 没有启动页
				{
					CommonUtils.showShortToast(activity, "无法打开该应用");
				} else {
					String activityName = appInfo.getActivityName();
					if (TextUtils.isEmpty(activityName)) {
						CommonUtils.showShortToast(activity, "应用打开失败");
					} else {
						openProductApplication(activity, packageName,
								activityName);
					}
				}
			}
		} else {
			// A "sound" product, or an apk type without an apk file, matches none of these
			// branches and opens nothing.
			if (productType.equalsIgnoreCase("ebook")) {// 电子书籍
				openProductEBook(activity, bean);
			}
			if (productType.equalsIgnoreCase("microclass")) {// 微课
				openProductMicroVideo(activity, bean);
			}
			if (productType.equalsIgnoreCase("reading")) {// 有声读物
				openReadingBook(activity, bean);
			}
		}
	}
	/**
	 * 
	 * @Title openProductMicroAttachInfo  
	 * @Description TODO(打开微课附加信息)
	 * @param @param activity
	 * @param @param filePath
	 * @return void
	 * @throws
	 */
	public static void openProductMicroAttachInfo(Activity activity, String filePath,String fileName,String fileId) {
		// This is a thin pass-through to IntentBuilder.viewFile for an attachment already on disk.
		IntentBuilder.viewFile(activity, filePath, fileName, fileId,true);
	}
	/**
	 * 
	 * @Title openProductMicroVideo  
	 * @Description TODO(打开产品视频)
	 * @param @param activity 上下文
	 * @param @param bean 产品bean
	 * @return void
	 * @throws
	 */
	public static void openProductMicroVideo(Activity activity,
			ProductResourceBean bean) {
		Intent intent = new Intent(activity, PlayVideoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("Title", bean.getProductName());
		// The video path is the download URL from getProductDownLoadUrl, not the local cache path,
		// so the player gets whatever URL the product carries.
		bundle.putString("VideoPath", getProductDownLoadUrl(bean));
		bundle.putString("ProductId", bean.getProductId());
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
	/**
	 * 
	 * @Title openProductResource  
	 * @Description TODO(打开产品资源)
	 * @param @param activity
	 * @param @param bean 产品资源bean
	 * @param @param parentBean 父级产品资源
	 * @return void
	 * @throws
	 */
	public static void openProductResource(Activity activity,
			ProductResourceBean bean, ProductResourceBean parentBean) {
		// Delegates with a null rect, so no "Rect" extra is added.
		openProductResource(activity, bean, parentBean, null);
	}

	/**
	 * Opens the online detail screen for a product, branching on type and then on isSub ("0" for a
	 * single item, "1" for a collection); any other isSub value for apk, ebook or reading starts
	 * nothing.
	 */
	public static void openProductResource(Activity activity,
			ProductResourceBean bean, ProductResourceBean parentBean, Rect rect) {
		// A null isSub is passed through nullToString before the comparisons below, which then
		// look for "0" or "1".
		String isSub = CommonUtils.nullToString(bean.getIsSub());
		String productType = bean.getProductType();
		// Here an apk type is enough on its own; unlike openProductFile, the file extension is not
		// checked.
		if (productType.equalsIgnoreCase("apk")) {// 应用
			if (isSub.equals("0")) {
				Intent intent = new Intent(activity,
						ProductApplicationDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ProductResourceBean", bean);
				if (null != rect) {
					bundle.putParcelable("Rect", rect);
				}
				if (null != parentBean) {
					bundle.putSerializable("ParentProductResourceBean",
							parentBean);
				}
				intent.putExtras(bundle);
				activity.startActivity(intent);
			} else if (isSub.equals("1"))// 应用集
			{
				Intent intent = new Intent(activity,
						ProductDramaDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ProductResourceBean", bean);
				if (null != rect) {
					bundle.putParcelable("Rect", rect);
				}
				if (null != parentBean) {
					bundle.putSerializable("ParentProductResourceBean",
							parentBean);
				}
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		} else {
			// From here the type checks are separate ifs, with link and eval chained onto the
			// reading check further down.
			if (productType.equalsIgnoreCase("ebook")) {// 电子书籍
				if (isSub.equals("0")) {
					Intent intent = new Intent(activity,
							ProductEBookDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("ProductResourceBean", bean);
					if (null != parentBean) {
						bundle.putSerializable("ParentProductResourceBean",
								parentBean);
					}
					if (null != rect) {
						bundle.putParcelable("Rect", rect);
					}
					intent.putExtras(bundle);
					activity.startActivity(intent);
				} else if (isSub.equals("1")) {// 电子书集
					Intent intent = new Intent(activity,
							ProductDramaDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("ProductResourceBean", bean);
					if (null != rect) {
						bundle.putParcelable("Rect", rect);
					}
					if (null != parentBean) {
						bundle.putSerializable("ParentProductResourceBean",
								parentBean);
					}
					intent.putExtras(bundle);
					activity.startActivity(intent);
				}
			}
			if (productType.equalsIgnoreCase("microclass")) {// 微课
				Intent intent = new Intent(activity,
						ProductMicroVideoDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ProductResourceBean", bean);
				if (null != parentBean) {
					bundle.putSerializable("ParentProductResourceBean",
							parentBean);
				}
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
			if (productType.equalsIgnoreCase("sound")) {// 有声读物
				Intent intent = new Intent(activity,
						ProductSoundBookDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ProductResourceBean", bean);
				if (null != parentBean) {
					bundle.putSerializable("ParentProductResourceBean",
							parentBean);
				}
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
			if (productType.equalsIgnoreCase("reading")) {// 有声阅读
				// A single reading item is shown on the same detail screen class that the apk
				// branch uses.
				if (isSub.equals("0")) {// 单个有声阅读
					Intent intent = new Intent(activity,
							ProductApplicationDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("ProductResourceBean", bean);
					if (null != parentBean) {
						bundle.putSerializable("ParentProductResourceBean",
								parentBean);
					}
					intent.putExtras(bundle);
					activity.startActivity(intent);
				} else if (isSub.equals("1"))// 有声阅读集
				{
					Intent intent = new Intent(activity,
							ProductDramaDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("ProductResourceBean", bean);
					if (null != parentBean) {
						bundle.putSerializable("ParentProductResourceBean",
								parentBean);
					}
					intent.putExtras(bundle);
					activity.startActivity(intent);
				}
			} else if (bean.getProductType().equals("link")) {
				// The web view receives the whole bean and no parent or rect.
				Intent intent = new Intent(activity, WebViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ProductResourceBean",bean);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			} else if (bean.getProductType().equals("eval")) {
				// The evaluation screen is started with no extras, so nothing from the bean
				// reaches it.
				Intent mIntent = new Intent(activity,DiscoveryOralEvaluationActivity.class);
				activity.startActivity(mIntent);
			}
		}
	}
	/**
	 * 
	 * @Title unZipFile  
	 * @Description TODO(解压文件)
	 * @param @param srcFile 资源文件
	 * @param @param myHandler
	 * @return void
	 * @throws
	 */
	public static void unZipFile(String srcFile,Handler myHandler) {
		(new Thread(new UnzipRunnable(srcFile,myHandler))).start();
	}
}
