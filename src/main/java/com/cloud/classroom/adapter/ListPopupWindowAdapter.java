/*
 * Backs a single-choice dropdown list. Each row shows a bean's text, the row whose index equals
 * the stored position gets a light grey background, and the others get white. Row views are found
 * once, kept in a holder object built with this adapter, and stored in the row's tag. setPosition
 * moves the highlight and refreshes.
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
import com.cloud.classroom.ui.ListPopupWindow.ListPopupWindowBean;

import java.util.ArrayList;

import unnamed.ListPopupWindowViewHolder;

/**
 * 下拉单选列表的适配器，显示每项的文字，选中项高亮
 */
public class ListPopupWindowAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Starts empty. setDataList swaps in the caller's list by reference.
	 */
	private ArrayList<ListPopupWindowBean> dataList = new ArrayList<ListPopupWindowBean>();
	/**
	 * The row last tapped; -1 until one is.
	 */
	private int position = -1;

	public ListPopupWindowAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public void setDataList(ArrayList<ListPopupWindowBean> dataList) {
		// The stored position is not reset here, so after a swap it may mark a different item, or
		// none at all.
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	public void setPosition(int position) {
		this.position = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public ListPopupWindowBean getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListPopupWindowViewHolder holder;
		if (convertView == null) {
			// Inflated against the parent with attachToRoot set to false, so the row keeps its
			// layout params but is left for the list to add.
			convertView = inflater.inflate(R.layout.adapter_listpopupwindow_item, parent, false);
			holder = new ListPopupWindowViewHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ListPopupWindowViewHolder) convertView.getTag();
		}
		holder.title.setText(dataList.get(position).getText());
		// 选中项背景浅灰色，其余白色
		if (this.position == position) {
			// Both colors are set on every bind, so a recycled row never carries over the previous
			// highlight.
			convertView.setBackgroundColor(Color.parseColor("#E4E4E4"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		return convertView;
	}
}
