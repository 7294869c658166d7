/*
 * Shows dictionary entries in a popup list, with each entry's name and an indicator image that
 * appears only when the entry has children. Rows are recycled through a PopupDoubleOneViewHolder
 * kept in the view's tag. setDataList swaps the list and stores a position, setPosition stores a
 * position alone, and both trigger a redraw.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.DictionaryBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.PopupDoubleOneViewHolder;

/**
 * popup data list
 * 
 */
public class PopupDoubleOneListAdapter extends BaseAdapter {
	private Context context;
	/** 数据集合 */
	private List<DictionaryBean> dataList = new ArrayList<DictionaryBean>();
	private LayoutInflater inflater;
	// 记录点击的position
	private int position = 0;

	public PopupDoubleOneListAdapter(Context context) {
		this.context = context;

		// The inflater comes from the stored context; the constructor needs a non-null context.
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public DictionaryBean getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PopupDoubleOneViewHolder holder;
		DictionaryBean listBean = dataList.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.popup_listview_item, null);
			holder = new PopupDoubleOneViewHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.popup_listView_text_view);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.select_three);
			convertView.setTag(holder);
		} else {
			holder = (PopupDoubleOneViewHolder) convertView.getTag();
		}

		// The name is set without null handling; a null name gives an empty TextView.
		holder.titleView.setText(listBean.getDicName());

		ArrayList<DictionaryBean> childerDataList = listBean
				.getChilderDataList();
		// The image is hidden for a null or empty child list and shown otherwise. Both branches
		// set it so recycled rows don't keep another entry's state.
		if (childerDataList == null || childerDataList.size() == 0) {
			holder.imageView.setVisibility(View.GONE);
		} else {
			holder.imageView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * When the list is null, nothing changes, including the stored position.
	 */
	public void setDataList(List<DictionaryBean> dataList, int position) {
		if (dataList != null) {
			this.position = position;
			this.dataList = dataList;
			notifyDataSetChanged();
		}
	}

	/**
	 * Stores the position and asks the list to redraw.
	 */
	public void setPosition(int position) {
		this.position = position;
		notifyDataSetChanged();
	}

}
