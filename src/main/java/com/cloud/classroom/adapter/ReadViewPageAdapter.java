/*
 * Supplies the pages of a reading book to a ViewPager, building each page in code as a full-size
 * image under an overlay that holds a centered spinner and a percentage text. Each page image
 * comes from a file under cachePath when one exists there, otherwise from the page's URL. It is
 * loaded through the Universal Image Loader singleton with the options built in the constructor.
 * The overlay starts invisible and is handed, with the page, the image view and the text, to the
 * loading and progress listener objects. Pages are built in instantiateItem and removed in
 * destroyItem, with the frame itself serving as the page key.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.ReadingPageBean;
import com.cloud.classroom.utils.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ReadViewPageImageLoadingListener;
import unnamed.ReadViewPageProgressListener;

/**
 * 阅读图片适配器
 * 
 */
public class ReadViewPageAdapter extends PagerAdapter {

	private List<ReadingPageBean> pages = new ArrayList<ReadingPageBean>();
	/**
	 * Root folder of the book's local files; page images are looked for in its image subfolder.
	 */
	private String cachePath = "";
	private DisplayImageOptions displayOptions;
	private ImageSize imageSize;

	// 获取缓存路径
	public static String getCachePath(ReadViewPageAdapter adapter) {
		return adapter.cachePath;
	}

	/**
	 * 初始化参数
	 * 
	 * @param context
	 *            上下文
	 * @param cachePath
	 *            缓存路径
	 * @param pages
	 *            所有页面
	 */
	public ReadViewPageAdapter(Context context, String cachePath,
			List<ReadingPageBean> pages) {
		// The page list is kept by reference, and getCount reads its size directly.
		this.pages = pages;
		this.cachePath = cachePath;
		// Shows book_cover while loading and on failure, scales to the exact target size, honours
		// EXIF orientation, and caches decoded bitmaps in memory only, never on disk.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.book_cover)
				.showImageOnFail(R.drawable.book_cover)
				.imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888).cacheOnDisk(false)
				.cacheInMemory(true).build();

	}

	@Override
	public void startUpdate(View container) {

	}

	/**
	 * 移除页面
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Defers to PagerAdapter, which reports every page as unchanged, so notifying this adapter
		// does not rebuild pages already created.
		return super.getItemPosition(object);
	}

	/**
	 * 实例化目标item
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		FrameLayout frameLayout = createPageView(container.getContext(),
				position);
		container.addView(frameLayout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		return frameLayout;
	}

	/**
	 * 判断对象是否生成界面
	 * 
	 * @param view
	 * @param object
	 * @return
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// An identity check is enough because instantiateItem returns the same FrameLayout it adds
		// to the container.
		return view == object;
	}

	/**
	 * 创建页面
	 * 
	 * @param context
	 *            上下文
	 * @param index
	 *            所在索引
	 */
	private FrameLayout createPageView(Context context, int index) {
		FrameLayout frames = new FrameLayout(context);// 页面内容
		ViewGroup.LayoutParams frameParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		frames.setLayoutParams(frameParams);
		final ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// 加载图
		final RelativeLayout loadingLayout = new RelativeLayout(context);
		// -1 in both directions is the MATCH_PARENT value, so the overlay covers the whole page.
		FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(-1, -1);
		loadingLayout.setLayoutParams(loadingParams);
		// 图片居中
		FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		imageParams.gravity = Gravity.CENTER;
		imageView.setLayoutParams(imageParams);
		// 加载的进度条
		final ProgressBar loading = new ProgressBar(context);
		// The spinner needs an id so the percentage text can be placed below it with the
		// RelativeLayout BELOW rule.
		loading.setId(1);
		RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tvParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tvParams.addRule(RelativeLayout.CENTER_VERTICAL);
		loading.setLayoutParams(tvParams);
		// 加载的百分比
		final TextView loadingText = new TextView(context);
		RelativeLayout.LayoutParams loadingTextParmas = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		loadingTextParmas.addRule(RelativeLayout.CENTER_HORIZONTAL);
		loadingTextParmas.addRule(RelativeLayout.BELOW, loading.getId());
		loadingText.setGravity(Gravity.CENTER);
		loadingText.setTextColor(Color.parseColor("#232323"));
		loadingText.setTextSize(CommonUtils.px2dip(context, 25));
		loadingText.setLayoutParams(loadingTextParmas);

		loadingLayout.setVisibility(View.INVISIBLE);
		loadingLayout.addView(loading);
		loadingLayout.addView(loadingText);
		frames.addView(imageView);
		frames.addView(loadingLayout);

		final ReadingPageBean page = pages.get(index);
		// A null page leaves the frame holding only the empty image and the hidden overlay.
		if (page != null) {
			final String imagePath = CommonUtils.getLocalCacheFilePath(
					page.getImageUrl(), cachePath + File.separator + "image",
					"readingBook");
			String imageUrl = page.getImageUrl();
			// When the page was already stored locally, its path is wrapped as a file URI so the
			// loader reads that file instead of the remote URL.
			if (CommonUtils.isFileExist(imagePath)) {
				// 若文件存在
				imageUrl = ImageDownloader.Scheme.FILE.wrap(imagePath);
			}
			// 先显示内存缓存中的图片
			List<Bitmap> cachedBitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(
					imageUrl, ImageLoader.getInstance().getMemoryCache());
			// Any bitmap already in memory for this URI is shown at once; if there is none, the
			// image is set to null.
			imageView.setImageBitmap(cachedBitmaps.isEmpty() ? null : cachedBitmaps.get(0));
			ImageLoader.getInstance().loadImage(imageUrl, imageSize,
					displayOptions, new ReadViewPageImageLoadingListener(this,
							loadingLayout, page, imageView),
					new ReadViewPageProgressListener(this, loadingLayout, loadingText));
		}
		return frames;
	}
}
