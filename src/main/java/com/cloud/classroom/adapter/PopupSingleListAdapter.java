/*
 * Backs a single-choice popup of named settings such as groups or classes. Each row shows a bean's
 * name, the row at the stored position is light grey, and the others are white. The position
 * starts at 0, so the first row is highlighted as soon as data arrives. setDataList changes the
 * rows and the selection together, while setPosition changes only the selection.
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
import com.cloud.classroom.bean.SettingAdapterBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.PopupSingleViewHolder;

/**
 * 单选列表（群组/班级）的适配器，显示每项名称，选中项高亮
 */
public class PopupSingleListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Starts empty so the popup shows nothing before setDataList. After that it is the caller's
	 * list, held by reference.
	 */
	private List<SettingAdapterBean> dataList = new ArrayList<SettingAdapterBean>();
	// 记录选中的position
	private int position = 0;

	public PopupSingleListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public void setDataList(List<SettingAdapterBean> dataList, int position) {
		// A null list is ignored, and both the rows and the stored position stay unchanged.
		if (dataList != null) {
			// The position and the list change before a single refresh, so the rows and the
			// highlight are redrawn together. The position is not range-checked, so a value past
			// the end highlights nothing.
			this.position = position;
			this.dataList = dataList;
			notifyDataSetChanged();
		}
	}

	public void setPosition(int position) {
		// Not range-checked either. For example, -1 clears the highlight on every row.
		this.position = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public SettingAdapterBean getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PopupSingleViewHolder holder;
		if (convertView == null) {
			// Inflated against the parent without attaching, so the row keeps its layout params.
			convertView = inflater.inflate(R.layout.adapter_popup_list_item, parent, false);
			holder = new PopupSingleViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (PopupSingleViewHolder) convertView.getTag();
		}
		holder.titleView.setText(dataList.get(position).getName());
		// 选中项背景浅灰色，其余白色
		if (this.position == position) {
			// Both colors are set on every bind, so a recycled row loses any earlier highlight.
			convertView.setBackgroundColor(Color.parseColor("#E4E4E4"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		return convertView;
	}
}
