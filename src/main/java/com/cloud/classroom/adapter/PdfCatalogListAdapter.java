/*
 * Shows a PDF outline as rows, indenting each title by its nesting level and showing its page
 * number. The item list is handed in through the constructor, and there is no method here to
 * replace it. Rows are recycled through a PdfCatalogViewHolder kept in the view's tag.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.artifex.mupdfdemo.OutlineItem;
import com.cloud.classroom.R;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

import unnamed.PdfCatalogViewHolder;

public class PdfCatalogListAdapter extends BaseAdapter {
	
	private ArrayList<OutlineItem> items = new ArrayList<OutlineItem>();
	private LayoutInflater inflater;
	
	public PdfCatalogListAdapter(Context context,ArrayList<OutlineItem> items) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);;
		// Stored by reference; a null list would make getCount throw.
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public OutlineItem getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PdfCatalogViewHolder holder;
		OutlineItem item = items.get(position);
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.pdf_catalog_list_item_layout, null);
			holder = new PdfCatalogViewHolder(this, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.outline_title);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.outline_subtitle);
			convertView.setTag(holder);
		} else {
			holder = (PdfCatalogViewHolder) convertView.getTag();
		}
		// The cast requires the title's parent in the row layout to be a RelativeLayout. The
		// margin is set on every bind because a recycled row still carries the previous item's
		// indent.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.titleView.getLayoutParams();
		// The margin is in pixels: level 0 gives no indent, and level 2 gives 80.
		params.leftMargin = item.level*40;
		holder.titleView.setLayoutParams(params);
		holder.titleView.setText(CommonUtils.nullToString(item.title));
		// Pages are zero-based in the item, so page 0 is shown as "1".
		holder.subtitleView.setText(CommonUtils.nullToString(String.valueOf(item.page + 1)));
		
		return convertView;
	}
	

}
