/*
 * Shows the units of a reading book as rows, each with a start page and a unit name. The rows come
 * from the list given to the constructor, which is kept by reference. Recycled rows keep a
 * ReadingBookUnitViewHolder in their tag, and its two text views are set and read through that
 * class's static accessors.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.ReadingUnitBean;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ReadingBookUnitViewHolder;

public class ReadingBookUnitListAdapter extends BaseAdapter {

	private List<ReadingUnitBean> unitList = new ArrayList<ReadingUnitBean>();

	private LayoutInflater inflater;

	public ReadingBookUnitListAdapter(Context context,
			List<ReadingUnitBean> unitList) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.unitList = unitList;
	}

	@Override
	public int getCount() {
		return unitList.size();
	}

	@Override
	public ReadingUnitBean getItem(int position) {
		return unitList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ReadingUnitBean unit = unitList.get(position);
		ReadingBookUnitViewHolder viewHolder;
		// Child views are looked up only when a new row is inflated; recycled rows reuse the
		// holder from their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.reading_book_unit_list_item,
					null);
			viewHolder = new ReadingBookUnitViewHolder(this);
			ReadingBookUnitViewHolder.setFirstTextView(viewHolder, (TextView) convertView
					.findViewById(R.id.top_part));
			ReadingBookUnitViewHolder.setSecondTextView(viewHolder, (TextView) convertView
					.findViewById(R.id.catalog_list_item_second));

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ReadingBookUnitViewHolder) convertView.getTag();
		}

		// Wraps the start page in the page label, so a start page of 12 gives “第12页”.
		ReadingBookUnitViewHolder.getFirstTextView(viewHolder).setText(
				CommonUtils.nullToString("第" + unit.getStartPage()) + "页");
		
		ReadingBookUnitViewHolder.getSecondTextView(viewHolder).setText(
				CommonUtils.nullToString(unit.getName()));

		return convertView;

	}

}
