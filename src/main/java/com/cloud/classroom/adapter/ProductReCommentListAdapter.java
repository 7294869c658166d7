/*
 * Shows a flat list of recommended product resources, each row with an icon, a name and a category
 * line. setDataList swaps in the caller's list and notifies the view. getView then draws each
 * position from that list, reusing recycled rows through a view holder kept in the row's tag.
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

public class ProductReCommentListAdapter extends BaseAdapter {

	private List<ProductResourceBean> resourceList = new ArrayList<ProductResourceBean>();

	private LayoutInflater inflater;

	public ProductReCommentListAdapter(Context context) {
		super();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return resourceList.size();
	}

	public ProductResourceBean getItem(int position) {
		return resourceList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductReCommentListAdapter.ViewHolder viewHolder;
		ProductResourceBean product = resourceList.get(position);
		// Children are inflated and looked up only for a new row; a recycled row brings its holder
		// along in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.product_recommend_list_item, null);
			viewHolder = new ProductReCommentListAdapter.ViewHolder(this);
			viewHolder.productIcon = (ImageView) convertView
					.findViewById(R.id.course_icon);
			viewHolder.productName = (TextView) convertView
					.findViewById(R.id.course_name);

			viewHolder.productType = (TextView) convertView
					.findViewById(R.id.course_category);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ProductReCommentListAdapter.ViewHolder) convertView.getTag();
		}

		viewHolder.productName.setText(CommonUtils.nullToString(product
				.getProductName()));
		// The category line puts discipline, grade and textbook names in that order, two spaces
		// apart, for example "Math  Grade 3  Vol 1".
		viewHolder.productType.setText(CommonUtils.nullToString(product
				.getDisciplineName())
				+ "  "
				+ CommonUtils.nullToString(product.getGradeName())
				+ "  " + CommonUtils.nullToString(product.getTextName()));

		UrlImageViewHelper.setUrlDrawable(viewHolder.productIcon,
				CommonUtils.nullToString(product.getProductIcon()),
				R.drawable.default_img, 3);

		return convertView;
	}

	/**
	 * Keeps a reference to the given list rather than a copy. A null or empty list returns early
	 * and leaves the rows already shown in place, so calling this cannot empty the list.
	 */
	public void setDataList(List<ProductResourceBean> resource) {
		
		if (resource == null || resource.size() == 0) {
			return;
		}
		this.resourceList = resource;
		
		notifyDataSetChanged();

	}

	public static class ViewHolder {
		public TextView productName;
		public TextView productType;
		public ImageView productIcon;
		final ProductReCommentListAdapter adapter;

		public ViewHolder(ProductReCommentListAdapter adapter) {
			this.adapter = adapter;
		}
	}
}
