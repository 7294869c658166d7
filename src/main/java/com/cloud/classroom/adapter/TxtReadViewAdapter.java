/*
 * Shows the pages of the current chapter, one ImageView per page; setTxtCatalog swaps the chapter
 * and getCount reads its page list. Each getView draws that page's content with BookPageFactory
 * onto a fresh screen-sized bitmap and sets it on the view, so a page is redrawn every time it is
 * bound. destory drops the chapter, factory and context, after which getCount returns 0.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cloud.classroom.bean.TxtCatalogBean;
import com.cloud.classroom.util.fileutil.BookPageFactory;
import com.cloud.classroom.utils.CommonUtils;

/**
 * TXT阅读的页面：当前章节的每一页由 BookPageFactory 画成一张图片
 */
public class TxtReadViewAdapter extends BaseAdapter {

	private Context context;
	private BookPageFactory pageFactory;
	private TxtCatalogBean catalog;
	private int pageWidth;
	private int pageHeight;

	public TxtReadViewAdapter(Context context, BookPageFactory pageFactory) {
		this.context = context;
		this.pageFactory = pageFactory;
		// 与 BookPageFactory 分页时用的尺寸一致
		this.pageWidth = CommonUtils.getDisplayMetricsWidth(context);
		this.pageHeight = CommonUtils.getDisplayMetricsHeight(context);
	}

	/**
	 * 切换显示的章节（章节需已由 BookPageFactory 分好页）
	 */
	public void setTxtCatalog(TxtCatalogBean catalog) {
		this.catalog = catalog;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// No chapter, or a chapter whose page list was never built, counts as no pages.
		if (catalog == null || catalog.getPageBeanList() == null) {
			return 0;
		}
		return catalog.getPageBeanList().size();
	}

	@Override
	public TxtCatalogBean.PageBean getItem(int position) {
		return catalog.getPageBeanList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView pageView;
		if (convertView instanceof ImageView) {
			pageView = (ImageView) convertView;
		} else {
			pageView = new ImageView(context);
			pageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		// Falls back to the parent's size when display metrics give no positive value, and
		// Math.max keeps each side at least 1 because createBitmap rejects a zero width or height.
		int width = pageWidth > 0 ? pageWidth : parent.getWidth();
		int height = pageHeight > 0 ? pageHeight : parent.getHeight();
		// RGB_565 uses 2 bytes per pixel with no alpha, so a 1080 by 1920 page takes about 4 MB
		// rather than about 8 MB in ARGB_8888.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.RGB_565);
		pageFactory.onDraw(new Canvas(bitmap), getItem(position).getContent());
		pageView.setImageBitmap(bitmap);
		return pageView;
	}

	/**
	 * 页面关闭时释放
	 */
	public void destory() {
		catalog = null;
		pageFactory = null;
		context = null;
	}
}
