/*
 * Pages a banner of product images: instantiateItem builds one full-size ImageView per
 * ProductResourceBean, loads its show-picture URL with a default background while it loads, adds
 * the view to the pager and returns that same view as the page key. destroyItem removes that view
 * again, and isViewFromObject relies on the key being the view itself. The list is fixed at
 * construction.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.BannerImageClickListener;

public class BannerViewPageImageAdapter extends PagerAdapter {
	private List<ProductResourceBean> imageList = new ArrayList<ProductResourceBean>();
	
	public BannerViewPageImageAdapter(Context context, List<ProductResourceBean> imageList) {
		this.imageList = imageList;
	}

	@Override
	public int getCount() {
		return imageList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the key, so an identity check is enough.
		return view == object;
	}
	
	@Override
    public int getItemPosition(Object object) {
        // Keeps PagerAdapter's default of POSITION_UNCHANGED, so notifyDataSetChanged does not
        // rebuild pages that already exist.
        return super.getItemPosition(object);
    }

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(container.getContext());
		// Each page gets its own click listener bound to this adapter.
		imageView.setOnClickListener(new BannerImageClickListener(this));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		
		ProductResourceBean productBean = imageList.get(position);
		String imageUrl = productBean.getShowPicUrl();
		
		UrlImageViewHelper.setUrlDrawable(imageView, imageUrl, R.drawable.bg_defalut, 1);
		// The view added here is the object later passed to destroyItem, which removes it.
		container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return imageView;
	}

}
