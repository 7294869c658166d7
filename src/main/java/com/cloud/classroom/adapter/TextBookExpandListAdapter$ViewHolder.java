package com.cloud.classroom.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds both title and book views, since each row shows one of the two sets.
 */
public class TextBookExpandListAdapter$ViewHolder {
	public TextView titleMore;
	public TextView titleName;
	public LinearLayout titleView;
	public ImageView mTextBookImage;
	public LinearLayout BookView;
	public TextView mTextBookName;
	public TextView mTextBookType;
	public TextView mTextBookBrief;
	public TextView book_number;

	final TextBookExpandListAdapter adapter;

	public TextBookExpandListAdapter$ViewHolder(TextBookExpandListAdapter adapter) {
		this.adapter = adapter;
	}
}
