/*
 * Grid adapter for product introduction pictures: each cell is a fixed-width ImageView whose image
 * is loaded from the picture bean's URL through UrlImageViewHelper, with a loading drawable while
 * it loads.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.ProductResourceBean.ProductMorePicUrlBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;

import java.util.ArrayList;
import com.cloud.classroom.bean.ProductResourceBean;

/**
 * 应用介绍适配器
 * 
 */
public class AppIntroductionPictureGridAdapter extends BaseAdapter {

	private Context context;

	/**
	 * The constructor replaces this empty list with the caller's list reference, not a copy.
	 */
	private ArrayList<ProductResourceBean.ProductMorePicUrlBean> pictures = new ArrayList<ProductResourceBean.ProductMorePicUrlBean>();
	/**
	 * Cell width in pixels; cells fill the row's height.
	 */
	private int imageWidth;

	public AppIntroductionPictureGridAdapter(Context context,
			ArrayList<ProductResourceBean.ProductMorePicUrlBean> pictures, int width) {

		this.context = context;
		this.imageWidth = width;
		this.pictures = pictures;
	}

	/**
	 * FIT_XY stretches each image to the cell without keeping its aspect ratio; the view id is set
	 * only when the cell is created, so a recycled cell keeps its first id.
	 */
	private ImageView createImageView(int position) {

		ImageView imageView = new ImageView(context);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				imageWidth, AbsListView.LayoutParams.MATCH_PARENT);

		imageView.setId(position);
		imageView.setLayoutParams(lp);
		imageView.setContentDescription("图片");
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}

	@Override
	public int getCount() {
		return pictures.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the picture bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ProductResourceBean.ProductMorePicUrlBean morePicUrlBean = pictures.get(position);
		View view = convertView;
		if (convertView == null) {
			view = createImageView(position);
			// The view is its own tag, so getTag returns the ImageView for both new and recycled
			// cells.
			view.setTag(view);
		}

		ImageView imageView = (ImageView) view.getTag();

		// Every bind starts a load for the current URL, so a recycled cell is reassigned to the
		// new picture.
		UrlImageViewHelper.setUrlDrawable(imageView, morePicUrlBean.getUrl(),
				R.drawable.img_loading_tiny, 3);

		return view;
	}
}
