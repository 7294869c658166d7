/*
 * Lists setting entries by name, with at most one row highlighted. checkedPosition starts at -1,
 * so no row matches until setChecked stores a position and notifyDataSetChanged has every visible
 * row re-bound. On each bind, getView compares its position with checkedPosition and paints the
 * row either as selected or as plain.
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

import unnamed.SimpleTextViewHolder;

/**
 * 用户设置列表界面的适配器。
 */
public class UserInfoListAdapter extends BaseAdapter {

	private ArrayList<SettingAdapterBean> items = new ArrayList<SettingAdapterBean>();
	/**
	 * -1 matches no row, so nothing is highlighted at first.
	 */
	private int checkedPosition = -1;
	private final LayoutInflater inflater;

	/**
	 * 构造器
	 * 
	 * @param context
	 *            上下文
	 * @param uIs
	 *            数据
	 */
	public UserInfoListAdapter(Context context,
			ArrayList<SettingAdapterBean> uIs) {
		inflater = LayoutInflater.from(context);
		// The caller's list replaces the default empty list, so getCount reflects whatever the
		// caller passes.
		this.items = uIs;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public SettingAdapterBean getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View view;
		final SimpleTextViewHolder holder;
		if (convertView == null) {
			view = inflater.inflate(R.layout.user_info_list_item,
					parent, false);
			holder = new SimpleTextViewHolder();
			holder.textView = (TextView) view
					.findViewById(R.id.user_info_item_text_view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (SimpleTextViewHolder) view.getTag();
		}
		SettingAdapterBean uI = items.get(position);
		holder.textView.setText(uI.getName());

		// Both branches set the background and text colour, because a recycled row may still show
		// the previous row's highlight.
		if (checkedPosition == position) {
			view.setBackgroundColor(Color.parseColor("#d7d7d7"));
			holder.textView.setTextColor(Color.parseColor("#ffffff"));
		} else {
			view.setBackgroundColor(Color.parseColor("#00000000"));
			holder.textView.setTextColor(Color.parseColor("#88000000"));
		}
		return view;
	}

	/**
	 * 设置指定条目为选中状态。
	 * 
	 * @param position
	 *            指定的位置
	 */
	public void setChecked(int position) {
		checkedPosition = position;
		// A second call moves the highlight, since only the one stored position is compared.
		notifyDataSetChanged();
	}
}
