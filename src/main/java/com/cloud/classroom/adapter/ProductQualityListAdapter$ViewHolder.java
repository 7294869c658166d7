package com.cloud.classroom.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the child views of textbook_list_item as the row's tag, so recycled rows skip
 * findViewById.
 */
public  class ProductQualityListAdapter$ViewHolder {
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

	public ProductQualityListAdapter$ViewHolder(ProductQualityListAdapter adapter) {
		this.adapter = adapter;
	}
}
