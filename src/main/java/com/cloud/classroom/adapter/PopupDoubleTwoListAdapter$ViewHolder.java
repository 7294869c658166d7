package com.cloud.classroom.adapter;

import android.widget.TextView;

/**
 * Caches the row's single text view in the row's tag.
 */
public class PopupDoubleTwoListAdapter$ViewHolder {
		TextView textView;
		final PopupDoubleTwoListAdapter adapter;
		public PopupDoubleTwoListAdapter$ViewHolder(PopupDoubleTwoListAdapter adapter) {
			this.adapter = adapter;
		}
	}
