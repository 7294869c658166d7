/*
 * Feeds a grid of product cards from a list of ProductResourceBean. Each cell shows an icon set
 * from a URL, the product name, a price label and a type badge. setDataList swaps in a new list
 * and redraws the grid. getView reuses cells through the ViewHolder stored as the view's tag, so
 * findViewById runs only when a cell is first inflated.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductBookGridAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	/**
	 * Starts empty, so getCount returns 0 before any data is set. The second constructor and
	 * setDataList store the caller's list reference rather than a copy.
	 */
	private List<ProductResourceBean> productList = new ArrayList<ProductResourceBean>();
	
	public ProductBookGridAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public ProductBookGridAdapter(Context context, List<ProductResourceBean> productList) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.productList = productList;
	}

	public int getCount() {
		return productList.size();
	}

	public ProductResourceBean getItem(int position) {
		return productList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ProductBookGridAdapter.ViewHolder holder = null;
		ProductResourceBean productBean = productList.get(position);
		// A null convertView means the grid has no recycled cell to offer, so a new cell is
		// inflated and its child views are cached in a holder. Otherwise the holder saved by
		// setTag is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.product_main_grid_view_item, null);
			holder = new ProductBookGridAdapter.ViewHolder(this);
			holder.productImage = (ImageView) convertView.findViewById(R.id.book_image);
			holder.productName = (TextView) convertView.findViewById(R.id.product_name);
			holder.productType = (TextView) convertView.findViewById(R.id.product_type);
			holder.productPrice = (TextView) convertView.findViewById(R.id.product_price);
			convertView.setTag(holder);
		} else {
			holder = (ProductBookGridAdapter.ViewHolder) convertView.getTag();
		}
		
		// Sets the icon from the product's icon URL, with product_default as the fallback
		// drawable.
		UrlImageViewHelper.setUrlDrawable(holder.productImage, productBean.getProductIcon(), R.drawable.product_default, 3);
						
		holder.productName.setText(CommonUtils.nullToString(productBean.getProductName()));
		// The flag picks the price text: "free" and "paid" get fixed labels, and "charge" shows
		// the sale price after a yuan sign. Any other flag falls back to the price itself, so a
		// sale price of 0 shows the free label and 30 shows "￥30".
		if (productBean.getProductFlag().equals("free")) {
			holder.productPrice.setText(CommonUtils.nullToString("免费"));
		} else if (productBean.getProductFlag().equals("charge")) {
			holder.productPrice.setText(CommonUtils.nullToString("￥" + productBean.getSalePrice()));
		} else if (productBean.getProductFlag().equals("paid")) {
			holder.productPrice.setText(CommonUtils.nullToString("已购"));
		} else {
			if (productBean.getSalePrice() > 0) {
				holder.productPrice.setText(CommonUtils.nullToString("￥" + productBean.getSalePrice()));
			} else {
				holder.productPrice.setText(CommonUtils.nullToString("免费"));
			}
		}
				
		// Known types get a fixed label and a badge drawable. An unknown type shows its raw
		// string, and setBackgroundResource(0) clears any badge left from the recycled cell.
		if (productBean.getProductType().equals("apk")) {
			holder.productType.setText(CommonUtils.nullToString("APP"));
			holder.productType.setBackgroundResource(R.drawable.product_apk_label);
		} else if (productBean.getProductType().equals("sound")) {
			holder.productType.setText(CommonUtils.nullToString("静听"));
			holder.productType.setBackgroundResource(R.drawable.product_sound_label);
		} else if (productBean.getProductType().equals("microclass")) {
			holder.productType.setText(CommonUtils.nullToString("微课"));
			holder.productType.setBackgroundResource(R.drawable.product_micro_class_label);
		} else if (productBean.getProductType().equals("reading")) {
			holder.productType.setText(CommonUtils.nullToString("点读"));
			holder.productType.setBackgroundResource(R.drawable.product_drama_reading_label);
		} else if (productBean.getProductType().equals("ebook")) {
			holder.productType.setText(CommonUtils.nullToString("电子书"));
			holder.productType.setBackgroundResource(R.drawable.product_ebook_label);
		} else {
			holder.productType.setText(CommonUtils.nullToString(productBean.getProductType()));
			holder.productType.setBackgroundResource(0);
		}
		
		return convertView;
	}
	
	/**
	 * A null list is ignored, so the current contents stay on screen.
	 */
	public void setDataList(List<ProductResourceBean> productList) {
		if (productList == null) {
			return;
		}
		this.productList = productList;
		this.notifyDataSetChanged();
	}

	/**
	 * Cache of one cell's child views, kept as the cell's tag. It also holds a reference to the
	 * owning adapter.
	 */
	public static class ViewHolder {
	
		//教材图标
		public ImageView productImage;
		public TextView productName;
		public TextView productType;
		public TextView productPrice;

		@SuppressWarnings("unused")
		final ProductBookGridAdapter adapter;

		public ViewHolder(ProductBookGridAdapter adapter) { this.adapter = adapter; }
	}
}
