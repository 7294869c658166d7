/*
 * Shows a single-choice list of text options. The row whose position equals the public index field
 * gets a selected icon and every other row an unselected one. setDatalist sets the list and the
 * choice together, setIndex sets the choice alone, and each change redraws the list; -1 means
 * nothing is chosen.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

import unnamed.HomeWorkConditionsViewHolder;

/**
 * 选择Condition adapter
 */
public class HomeWorkConditionsListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	public CompoundButton.OnCheckedChangeListener listener;//监听器
	private ArrayList<String> items = new ArrayList<String>();
	
	// 记录用户所选角标
	public int index = -1;

	public HomeWorkConditionsListAdapter(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void clearDatalist() {
		// Swaps in a fresh list instead of clearing, so a list passed earlier to setDatalist is
		// left intact.
		items = new ArrayList<String>();
		index = -1;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public String getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeWorkConditionsViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.children_assignment_conditions_list_item, null);
			viewHolder = new HomeWorkConditionsViewHolder(this, null);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.title);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HomeWorkConditionsViewHolder) convertView
					.getTag();
		}
		viewHolder.title.setText(CommonUtils.nullToString(items.get(position)));
		// The icon is set in both branches so a recycled row never keeps another row's mark.
		if (index == position) {
			viewHolder.icon.setImageResource(R.drawable.draft_select);
		} else {
			viewHolder.icon.setImageResource(R.drawable.draft_no_select);
		}
		return convertView;
	}

	public void setDatalist(ArrayList<String> itemlist,int pos) {
		// Keeps the caller's list itself, not a copy. pos is not checked against its size, and a
		// value outside the list simply marks no row.
		this.items = itemlist;
		index = pos;
		this.notifyDataSetChanged();
	}

	public void setIndex(int index) {
		this.index = index;
		this.notifyDataSetChanged();
	}

}
