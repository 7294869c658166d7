/*
 * Backs a ViewPager of zoomable images, one page per AttachBean. instantiateItem inflates a page,
 * picks an image URI for the attachment and has the Universal Image Loader singleton load it into
 * the PhotoView, passing the page's progress bar and text to the loading and progress listeners.
 * The inflated page itself is the pager's key object, so isViewFromObject compares by identity and
 * destroyItem removes that same view.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import unnamed.PageImageLoadingListener;
import unnamed.PageImageProgressListener;

/**
 * 图片浏览的页面：每页一张可缩放的图片，网络图片显示加载进度
 */
public class ViewPageImageAdapter extends PagerAdapter {

	private LayoutInflater inflater;
	private ArrayList<AttachBean> attachList = new ArrayList<AttachBean>();
	private PhotoViewAttacher.OnPhotoTapListener listener;

	public ViewPageImageAdapter(Context context, ArrayList<AttachBean> attachList) {
		this.inflater = LayoutInflater.from(context);
		// A null list leaves the empty default in place, so getCount returns 0 instead of
		// throwing.
		if (attachList != null) {
			this.attachList = attachList;
		}
	}

	/**
	 * 点击图片的监听，之后创建的页面使用
	 */
	public void setListener(PhotoViewAttacher.OnPhotoTapListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return attachList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View pageView = inflater.inflate(R.layout.adapter_view_page_image_item, container, false);
		PhotoView photoView = (PhotoView) pageView.findViewById(R.id.page_image_photo);
		ProgressBar progressBar = (ProgressBar) pageView.findViewById(R.id.page_image_progress);
		TextView progressText = (TextView) pageView.findViewById(R.id.page_image_progress_text);
		// The listener is read when the page is built, so pages created before setListener keep
		// the earlier value.
		photoView.setOnPhotoTapListener(listener);

		AttachBean attach = attachList.get(position);
		// 本地文件还在时看本地文件，否则看网络地址
		String path = CommonUtils.nullToString(attach.getSdCardFileSDPath());
		String uri;
		if (CommonUtils.isFileExist(path)) {
			uri = Scheme.FILE.wrap(path);
		} else {
			uri = CommonUtils.nullToString(attach.getBrowFileUrl());
			// A browse address that UrlImageViewHelper does not see as a web URL is treated as a
			// local path and wrapped the same way.
			if (!UrlImageViewHelper.isWebUrl(uri)) {
				uri = Scheme.FILE.wrap(uri);
			}
		}
		ImageLoader.getInstance().displayImage(uri, photoView, UrlImageViewHelper.getDisplayImageOptions(),
				new PageImageLoadingListener(this, progressText, progressBar, photoView),
				new PageImageProgressListener(this, progressText, progressBar));
		// The page is added to the container here because a PagerAdapter's instantiateItem is
		// expected to add its own view before returning it.
		container.addView(pageView);
		return pageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
