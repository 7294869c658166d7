package com.cloud.classroom.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore.Video.Thumbnails;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cloud.classroom.R;
import com.cloud.classroom.ui.ImageLoadingView;
import com.cloud.classroom.util.fileutil.FileCategoryHelper;
import com.cloud.classroom.util.fileutil.FileCategoryHelper.FileCategory;
import com.cloud.classroom.util.fileutil.FileIconHelper;
import com.cloud.classroom.utils.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;

import unnamed.ImageLoadingProgressViewListener;
import unnamed.ImageLoadingViewListener;

/**
 * 资源图片加载辅助工具
 * 
 * 
 */
public final class UrlImageViewHelper {

	public static final String HttpCommomHeader = "http://";

	/**
	 * Built lazily on the first getDisplayImageOptions call and returned to every caller after
	 * that.
	 */
	private static DisplayImageOptions defaultOptions = null;

	/******** 图片加载显示形状类 *********/
	public static final int ImageRoundRectType = 1;// 圆角
	/**
	 * The type values are compared in displayImage2 and displayFileByCategory; a value other than
	 * 1, 2 or 3 matches no branch, so web URLs and local pictures leave the view unchanged.
	 */
	public static final int ImageRoundType = 2;// 圆形
	public static final int ImageNormalType = 3;// 常规

	/**
	 * 加载APK图片
	 * 
	 * @param path
	 * @return
	 */
	private static Bitmap loadApkIcon(String path) {
		Drawable drawable = CommonUtils.getApkIcon(path);
		// The cast requires getApkIcon to return a BitmapDrawable; any other drawable type throws
		// ClassCastException.
		return ((BitmapDrawable) drawable).getBitmap();
	}

	/**
	 * 加載視頻的缩略图
	 * 
	 * @param path
	 * @param targetSize
	 * @return
	 */
	private static Bitmap loadVideoThumbnail(String path, ImageSize targetSize) {
		// Decodes a frame synchronously on the caller's thread, so a large video blocks until the
		// frame is ready.
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, Thumbnails.MINI_KIND);
		// Scales and centre-crops to targetSize, which must be non-null here; on a 1080x1920
		// screen the callers pass 270x480.
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, targetSize.getWidth(), targetSize.getHeight());
		return bitmap;
	}

	/**
	 * 圆角
	 * 
	 * @return
	 */
	private static DisplayImageOptions getRoundRectOptions(int drawableId) {
		// Caches in memory and on disk, decodes with integer subsampling, uses RGB_565 to halve
		// memory against ARGB_8888 at the cost of alpha, and rounds corners with a radius of 12.
		return new DisplayImageOptions.Builder().showImageOnLoading(drawableId) // resource
																				// or
																				// drawable
				.showImageOnFail(drawableId) // resource or drawable
				.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)// 位图配置
				.displayer(new RoundedBitmapDisplayer(12)) // 圆角
				.build();
	}

	/**
	 * 
	 * @param view
	 * @param path
	 * @param defaultId
	 * @param targetSize
	 * @param options
	 * @param type
	 */
	private static void displayImage2(ImageView view, String path, int defaultId, ImageSize targetSize, DisplayImageOptions options, int type) {
		// A null or empty path never reaches the loader; only the default resource is shown.
		if (TextUtils.isEmpty(path)) {
			view.setImageResource(defaultId);
			return;
		}

		// Any path not starting with the web prefix is treated as a local file.
		if (!isWebUrl(path)) {
			displayFileByCategory(path, view, defaultId, targetSize, options, type);
		} else {
			/* 网络图片 */
			if (type == ImageNormalType) {
				// Only the normal type honours caller-supplied options; setUrlDrawable always
				// passes null, so the default normal options apply.
				if (options == null)
					ImageLoader.getInstance().displayImage(path, view, getNormalOptions(defaultId));
				else
					ImageLoader.getInstance().displayImage(path, view, options);
			} else if (type == ImageRoundRectType) {
				ImageLoader.getInstance().displayImage(path, view, getRoundRectOptions(defaultId));
			} else if (type == ImageRoundType) {
				ImageLoader.getInstance().displayImage(path, view, getRoundOptions(defaultId));
			}
		}
	}

	/**
	 * 按类别获取文件icon
	 * 
	 * @param path
	 * @param view
	 * @param defaultId
	 * @param targetSize
	 * @param options
	 * @param type
	 */
	private static void displayFileByCategory(String path, ImageView view, int defaultId, ImageSize targetSize, DisplayImageOptions options, int type) {
		path = CommonUtils.nullToString(path);
		FileCategory category = FileCategoryHelper.getCategoryFromPath(path);

		switch (category) {
		case Picture:
			String localImageUri = Scheme.FILE.wrap(path);
			/* 本地图片 */
			if (type == ImageNormalType) {
				if (options == null)
					ImageLoader.getInstance().displayImage(localImageUri, view, getNormalOptions(defaultId));
				else
					ImageLoader.getInstance().displayImage(localImageUri, view, options);
			} else if (type == ImageRoundRectType) {
				ImageLoader.getInstance().displayImage(localImageUri, view, getRoundRectOptions(defaultId));
			} else if (type == ImageRoundType) {
				ImageLoader.getInstance().displayImage(localImageUri, view, getRoundOptions(defaultId));
			}
			break;

		// Music files get no artwork, only the default resource.
		case Music:
			view.setImageResource(defaultId);
			break;
		case Video:
			view.setImageBitmap(loadVideoThumbnail(path, targetSize));
			break;
		case Apk:
			view.setImageBitmap(loadApkIcon(path));
			break;
		default:
			// Unknown categories get an icon chosen by file extension.
			view.setImageResource(FileIconHelper.getFileIcon(CommonUtils.getExtFromFilename(path)));
			break;
		}
	}

	/**
	 * resetViewBeforeLoading makes a reused view show the placeholder instead of its previous
	 * image; the round-rect options do not set this.
	 */
	private static DisplayImageOptions getRoundOptions(int drawableId) {
		return new DisplayImageOptions.Builder().showImageOnLoading(drawableId) // resource
																				// or
																				// drawable
				// 是否重置为初始化状态
				.resetViewBeforeLoading(true).showImageOnFail(drawableId) // resource
																			// or
																			// drawable
				.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)// 位图配置
				.displayer(new CircleBitmapDisplayer()).build();
	}

	private static DisplayImageOptions getNormalOptions(int drawableId) {
		return new DisplayImageOptions.Builder().showImageOnLoading(drawableId) // resource
																				// or
																				// drawable
				// 是否重置为初始化状态
				.resetViewBeforeLoading(true).showImageOnFail(drawableId) // resource or drawable
				.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public static DisplayImageOptions getDisplayImageOptions() {
		if (null == defaultOptions) {
			// Uses the xiang_photo placeholder, caches in memory only and keeps full ARGB_8888
			// colour.
			defaultOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.xiang_photo).showImageOnFail(R.drawable.xiang_photo).cacheInMemory(true).cacheOnDisk(false)
					.considerExifParams(true).resetViewBeforeLoading(false)// 是否重置为初始化状态
					.bitmapConfig(Bitmap.Config.ARGB_8888)// 位图设置
					.build();

		}
		return defaultOptions;
	}

	public static boolean isWebUrl(String path) {
		return CommonUtils.nullToString(path).startsWith(HttpCommomHeader);
	}

	/**
	 * 设置URL Imageview 以文件类型图标作为默认图片
	 * 
	 * @param view
	 * @param path
	 * @param defaultId 显示形状类型
	 */
	public static void setUrlDrawable(ImageView view, String path, int defaultId) {
		ImageSize sizetarget = null;
		if (view != null) {
			Context _context = view.getContext();
			// A 720x1280 screen gives 720/4.0 = 180 by 1280/4.0 = 320, truncated by the int cast.
			int widthPixels = (int) (CommonUtils.getDisplayMetricsWidth(_context) / 4.0f);
			int heightPixels = (int) (CommonUtils.getDisplayMetricsHeight(_context) / 4.0f);
			sizetarget = new ImageSize(widthPixels, heightPixels);

		}
		// The third argument of this overload is forwarded as the shape type, while the default
		// image comes from the path's file icon.
		setUrlDrawable(view, path, FileIconHelper.getFileIcon(path), sizetarget, defaultId);
	}

	/**
	 * 设置URL Imageview 加载默认图片
	 * 
	 * @param view
	 * @param path
	 * @param defaultId
	 * @param type
	 */
	public static void setUrlDrawable(ImageView view, String path, int defaultId, int type) {
		ImageSize sizetarget = null;
		if (view != null) {
			Context _context = view.getContext();
			int widthPixels = (int) (CommonUtils.getDisplayMetricsWidth(_context) / 4.0f);
			int heightPixels = (int) (CommonUtils.getDisplayMetricsHeight(_context) / 4.0f);
			sizetarget = new ImageSize(widthPixels, heightPixels);
		}
		setUrlDrawable(view, path, defaultId, sizetarget, type);
	}

	/**
	 * 设置URL Imageview 加载默认图片
	 * 
	 * @param view
	 * @param path
	 * @param defaultId
	 * @param targetSize
	 * @param type
	 */
	public static void setUrlDrawable(ImageView view, String path, int defaultId, ImageSize targetSize, int type) {
		// Null options mean the normal type always uses getNormalOptions.
		displayImage2(view, path, defaultId, targetSize, null, type);
	}

	/**
	 * url 加載圖片
	 * 
	 * @param url
	 * @param sizetarget
	 * @param defaultId
	 * @param view
	 */
	public static void setUrlImageWithLoading(String url, ImageSize sizetarget, int defaultId, ImageLoadingView view) {
		// The default image is set at once because loadImage does not bind to a view; the
		// listeners receive the result and the progress.
		view.setImageResource(defaultId);
		ImageLoader.getInstance().loadImage(url, sizetarget, getNormalOptions(defaultId), new ImageLoadingViewListener(view), new ImageLoadingProgressViewListener(view));
	}
}
