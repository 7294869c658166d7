/*
 * Shows a list of keyword strings, one TextView per row, all drawn in the color passed to the
 * constructor. setDataList replaces the list and redraws. Rows are recycled through a holder kept
 * in the view tag.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.R;

import java.util.ArrayList;
import java.util.List;

public class SearchRecordAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<String> keywords = new ArrayList<String>();
	private int keywordColor = Color.parseColor("#232323");

	public SearchRecordAdapter(Context context, int keywordColor) {

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.keywordColor = keywordColor;
	}

	@Override
	public int getCount() {
		return keywords.size();
	}

	@Override
	public String getItem(int position) {
		return keywords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CousreViewHolder viewHolder = null;

		String keyword = keywords.get(position);

		// Only a fresh row inflates and looks up its view; a recycled row reuses the holder from
		// its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_record_keyword_item,
					null);
			viewHolder = new CousreViewHolder();
			viewHolder.keyWord = (TextView) convertView
					.findViewById(R.id.search_record_keyword);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CousreViewHolder) convertView.getTag();
		}

		viewHolder.keyWord.setTextColor(keywordColor);
		viewHolder.keyWord.setText(keyword);

		return convertView;
	}

	public void setDataList(List<String> b) {
		// A null list is ignored, so the previous keywords stay shown.
		if (b != null) {
			// The caller's list is kept by reference, so later changes to it appear after the next
			// notifyDataSetChanged.
			this.keywords = b;
			notifyDataSetChanged();
		}
	}

	public class CousreViewHolder {
		public TextView keyWord;
	}

}
