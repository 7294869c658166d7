/*
 * Feeds a fixed-column grid of collected products and pads the cell count up to at least four full
 * rows and a whole number of rows. Cells past the real data are blanked instead of bound. In
 * delete mode each real cell shows a delete badge. Taps on the image and on the badge go to
 * listener objects that receive this adapter and reach the registered
 * OnProductCollectAdapterClickListener through the static getListener. setDataList and
 * setDeleteState both trigger a full redraw.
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
import com.cloud.classroom.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProductCollectionImageClickListener;
import unnamed.ProductCollectionUnCollectListener;

public class ProductCollectionGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ProductResourceBean> productList = new ArrayList<ProductResourceBean>();
	
	/**
	 * Read on every getView and changed only through setDeleteState, which redraws so all visible
	 * cells pick up the new value.
	 */
	boolean deleteMode = false;

	/**
	 * Column count used only by getCount for padding. Padding comes out in whole rows only when
	 * this equals the GridView's own column count.
	 */
	private int columns = 0;
	
	public ProductCollectionGridAdapter(Context context, int columns) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.columns = columns;
	}

	// Gives the item click listeners access to the registered listener
	public static ProductCollectionGridAdapter.OnProductCollectAdapterClickListener getListener(ProductCollectionGridAdapter adapter) {
		return adapter.onProductClickListener;
	}

	public int getCount() {
		int count = productList.size();
		int minLine = 4;
		int mod = 0;
		int col = columns;
		// An empty list still fills the minimum number of rows with blank cells
		if (count == 0) {
			return col * minLine;
		} else {
			// Lists shorter than four rows are raised to exactly four rows. For example, 3 columns
			// and 5 items give 12 cells.
			if (count < col * minLine) {
				count = col * minLine;
			}
			
			// Otherwise the count is rounded up to the next full row. For example, 3 columns and
			// 14 items give mod 2, so 14 + (3 - 2) = 15 cells.
			mod = (count) % col;
			if (mod == 0) {
				return count;
			} else {
				return count + (col - mod);
			}
		}

	}

	public ProductResourceBean getItem(int position) {
		return productList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ProductCollectionGridAdapter.ViewHolder holder = null;

		// A new cell is inflated only when no recycled view is offered. Otherwise the holder saved
		// in the view's tag supplies the child views.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.book_collection_grid_view_item, null);
			holder = new ProductCollectionGridAdapter.ViewHolder(this);
			holder.textbookImage = (ImageView) convertView.findViewById(R.id.book_image);
			holder.textbookDelete = (ImageView) convertView.findViewById(R.id.book_delete);
			holder.productName = (TextView) convertView.findViewById(R.id.product_name);
			holder.productType = (TextView) convertView.findViewById(R.id.product_type);
			convertView.setTag(holder);
		} else {
			holder = (ProductCollectionGridAdapter.ViewHolder) convertView.getTag();
		}

		// Positions past the real data are padding cells. Every child is set INVISIBLE rather than
		// GONE, so the cell still takes its slot in the grid.
		if (productList.size() > position) {
			LogUtil.v("position:" + position);
			ProductResourceBean productBean = productList.get(position);
			// Resets visibility because a recycled cell may have been a hidden padding cell.
			holder.textbookImage.setVisibility(View.VISIBLE);
			holder.textbookDelete.setVisibility(View.VISIBLE);
			holder.productName.setVisibility(View.VISIBLE);
			holder.productType.setVisibility(View.VISIBLE);
			
			UrlImageViewHelper.setUrlDrawable(holder.textbookImage, productBean.getProductIcon(), R.drawable.product_default, 3);
							
			holder.productName.setText(CommonUtils.nullToString(productBean.getProductName()));
			if (productBean.getProductFlag().equals("free")) {
				holder.productType.setText(CommonUtils.nullToString("免费"));
			} else if (productBean.getProductFlag().equals("charge")) {
				holder.productType.setText(CommonUtils.nullToString("￥" + productBean.getSalePrice()));
			} else if (productBean.getProductFlag().equals("paid")) {
				holder.productType.setText(CommonUtils.nullToString("已购"));
			} else {
				if (productBean.getSalePrice() > 0) {
					holder.productType.setText(CommonUtils.nullToString("￥" + productBean.getSalePrice()));
				} else {
					holder.productType.setText(CommonUtils.nullToString("免费"));
				}
			}
			
			// Overrides the VISIBLE set just above, so the delete badge shows only in delete mode.
			if (deleteMode) {
				holder.textbookDelete.setVisibility(View.VISIBLE);
			} else {
				holder.textbookDelete.setVisibility(View.INVISIBLE);
			}	
			
			ImageView textbookImage = holder.textbookImage;
			
			// Both listeners are rebuilt on every bind, so a recycled cell always acts on the
			// product at its current position.
			holder.textbookImage.setOnClickListener(new ProductCollectionImageClickListener(this, productBean, textbookImage));
			
			holder.textbookDelete.setOnClickListener(new ProductCollectionUnCollectListener(this, productBean));
		} else {
			holder.textbookImage.setVisibility(View.INVISIBLE);
			holder.textbookDelete.setVisibility(View.INVISIBLE);
			holder.productName.setVisibility(View.INVISIBLE);
			holder.productType.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}

	public void setDataList(List<ProductResourceBean> productList) {
		if (productList == null) {
			return;
		}
		this.productList = productList;
		this.notifyDataSetChanged();
	}
	
	public void setDeleteState(boolean deleteState) {
		deleteMode = deleteState;
		this.notifyDataSetChanged();
	}
	
	private ProductCollectionGridAdapter.OnProductCollectAdapterClickListener onProductClickListener;
	
	public void setOnProductClickListener(ProductCollectionGridAdapter.OnProductCollectAdapterClickListener onProductClickListener) {
		this.onProductClickListener = onProductClickListener;
	}	

	/**
	 * Callbacks for taps on a product image and on its delete badge. They are registered with
	 * setOnProductClickListener and fetched by the click listener objects through getListener.
	 */
	public abstract interface OnProductCollectAdapterClickListener {
		public abstract void OnProductClick(View view, ProductResourceBean productContext);
	
		public abstract void OnProductUnCollectClick(ProductResourceBean productContext);
	}

	public static class ViewHolder {
	
		public ImageView textbookImage;
		public ImageView textbookDelete;
		public TextView productName;
		public TextView productType;
	
		@SuppressWarnings("unused")
		final ProductCollectionGridAdapter adapter;
		public ViewHolder(ProductCollectionGridAdapter adapter) {
			this.adapter = adapter;
		}
	}
}
