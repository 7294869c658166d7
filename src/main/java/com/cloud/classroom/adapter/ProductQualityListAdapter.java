/*
 * Flattens grouped product resources into one list for a ListView, where each group may be led by
 * a header row, and draws every entry with one layout that switches between a header part and a
 * product part. setDataList builds the flat list and notifies the view, and getView reads each
 * bean's list-title flag to pick which part to show. Clicks on a product row and on the header's
 * “更多” text go to listener objects built from this adapter and the row's bean. The
 * OnTextBookExpandQualityClickListener passed to setListener is kept in a private field and read
 * back through the static getListener.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.BoutiqueProductResourceBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProductQualityExpandListener;
import unnamed.ProductQualityExpandMoreListener;

public class ProductQualityListAdapter extends BaseAdapter {

	/**
	 * Flat list of header and product beans in display order; getCount, getItem and getView all
	 * index into it directly, so a row's position is its list index.
	 */
	private List<ProductResourceBean> resourceList = new ArrayList<ProductResourceBean>();

	private LayoutInflater inflater;

	// 分组标题是否显示“更多”
	private boolean showMore = false;

	private ProductQualityListAdapter.OnTextBookExpandQualityClickListener listener;

	public void setListener(
			ProductQualityListAdapter.OnTextBookExpandQualityClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Static accessor for the given adapter's private listener; it is null until setListener has
	 * been called.
	 */
	public static ProductQualityListAdapter.OnTextBookExpandQualityClickListener getListener(
			ProductQualityListAdapter adapter) {
		return adapter.listener;
	}

	public ProductQualityListAdapter(Context context, boolean showMore) {
		super();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.showMore = showMore;
	}

	/**
	 * Turns the header “更多” label on, overriding the field's false default; the other constructor
	 * takes the choice from its caller instead.
	 */
	public ProductQualityListAdapter(Context context) {
		super();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.showMore = true;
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

	/**
	 * Returns the live backing list, not a copy, so changes made through it reach the screen only
	 * after the adapter is notified.
	 */
	public List<ProductResourceBean> getProductResourceBeanList() {
		return resourceList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductQualityListAdapter.ViewHolder viewHolder;
		final ProductResourceBean product = resourceList.get(position);
		// A new view and holder are built only when no recycled view is offered, and the holder is
		// stored in the view's tag so later binds skip the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.textbook_list_item, null);
			viewHolder = new ProductQualityListAdapter.ViewHolder(this);

			viewHolder.titleView = (LinearLayout) convertView
					.findViewById(R.id.top_part);
			viewHolder.titleName = (TextView) convertView
					.findViewById(R.id.textbook_title);
			viewHolder.titleMore = (TextView) convertView
					.findViewById(R.id.textbook_more);
			viewHolder.mTextBookImage = (ImageView) convertView
					.findViewById(R.id.textbook_image);
			viewHolder.BookView = (LinearLayout) convertView
					.findViewById(R.id.down_part);
			viewHolder.mTextBookName = (TextView) convertView
					.findViewById(R.id.textbook_name);
			viewHolder.mTextBookType = (TextView) convertView
					.findViewById(R.id.textbook_type);
			viewHolder.mTextBookBrief = (TextView) convertView
					.findViewById(R.id.textbook_brief);
			viewHolder.book_number = (TextView) convertView
					.findViewById(R.id.textbook_number);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ProductQualityListAdapter.ViewHolder) convertView.getTag();
		}
		// Both branches set the visibility of both parts, because a recycled view may arrive still
		// showing the other kind of row.
		if (product.isListTitle()) {
			viewHolder.titleView.setVisibility(View.VISIBLE);
			viewHolder.BookView.setVisibility(View.GONE);
			viewHolder.titleName.setText(CommonUtils.nullToString(product
					.getTitle()));

			if (showMore) {
				viewHolder.titleMore.setVisibility(View.VISIBLE);
				viewHolder.titleMore.setText(CommonUtils.nullToString("更多"));
			} else {
				viewHolder.titleMore.setVisibility(View.INVISIBLE);
			}
		} else {
			viewHolder.BookView.setVisibility(View.VISIBLE);
			viewHolder.titleView.setVisibility(View.GONE);

			// Loads the product icon from its URL into the image view, passing default_img as the
			// default drawable.
			UrlImageViewHelper.setUrlDrawable(viewHolder.mTextBookImage,
					product.getProductIcon(), R.drawable.default_img, 3);

			viewHolder.mTextBookName.setText(CommonUtils.nullToString(product
					.getProductName()));

			viewHolder.mTextBookBrief.setText(CommonUtils
					.nullToString(product.getProductDesc()));

			viewHolder.BookView
					.setOnClickListener(new ProductQualityExpandListener(this,
							product));
			// Joins grade, discipline and textbook names with single spaces; for example "Grade
			// 3", "Math" and "Vol 1" give "Grade 3 Math Vol 1".
			String bookMes = CommonUtils.nullToString(product.getGradeName()) + " "
					+ CommonUtils.nullToString(product.getDisciplineName()) + " "
					+ CommonUtils.nullToString(product.getTextName());
			viewHolder.mTextBookType.setText(CommonUtils.nullToString(bookMes));

		}
		// Set on every row, including product rows whose header part is gone, so the listener
		// always carries the bean at this position.
		viewHolder.titleMore
				.setOnClickListener(new ProductQualityExpandMoreListener(this,
						product));
		return convertView;
	}

	/**
	 * A null argument returns at once and leaves the current rows in place. For group A with two
	 * products and group B with none, showTitle true yields four rows (header A, A's two products,
	 * header B), while showTitle false yields only the two products.
	 */
	public void setDataList(List<BoutiqueProductResourceBean> mDatalist,
			boolean showTitle) {

		if (mDatalist == null) {
			return;
		}
		resourceList.clear();
		for (BoutiqueProductResourceBean mData : mDatalist) {

			List<ProductResourceBean> resource = mData
					.getProductResourceList();
			ProductResourceBean product = null;
			if (showTitle) {
				product = new ProductResourceBean();
				product.setListTitle(true);
				product.setTitle(mData.getTitle());
				resourceList.add(product);
			}

			if (resource != null) {
				for (ProductResourceBean pro : resource) {
					// Each product overwrites the header's type and product type, so the header
					// ends up with the values of its group's last product; a group with a null or
					// empty product list leaves them unset.
					if (showTitle && product != null) {
						product.setType(pro.getType());
						product.setProductType(pro.getProductType());
					}
					// The flag is cleared explicitly because getView treats any bean that has it
					// set as a header row.
					pro.setListTitle(false);
					resourceList.add(pro);
				}
			}

		}

		notifyDataSetChanged();

	}

	/**
	 * Two callbacks, one for an expanded product and one for the “更多” action, each receiving the
	 * row's bean.
	 */
	public  interface OnTextBookExpandQualityClickListener {
		public void OnTextBookExpandQualityClick(ProductResourceBean product);

		public void OnTextBookExpandQualityMoreClick(ProductResourceBean product);
	}

	/**
	 * Holds the row's child views so recycled rows skip the lookups, and keeps a reference to the
	 * adapter that created it.
	 */
	public  static class ViewHolder {
		public LinearLayout titleView;
		public TextView titleName;
		public TextView titleMore;
		public ImageView mTextBookImage;
		public LinearLayout BookView;
		public TextView mTextBookName;
		public TextView mTextBookType;
		public TextView mTextBookBrief;
		public TextView book_number;
		final ProductQualityListAdapter adapter;

		public ViewHolder(ProductQualityListAdapter adapter) {
			this.adapter = adapter;
		}
	}
}
