/*
 * Adapts a String array for a list dialog, one text row per entry. Rows are reused through a view
 * holder kept in each row's tag. getCount returns 0 for a null array, so the list then asks for no
 * rows and getItem and getView are not reached.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.R;

import unnamed.CommonListDialogViewHolder;

/**
 * 通用列表对话框的适配器，每行显示一个字符串
 */
public class CommonListDialogAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * May be null when the dialog was shown without setDatalist; the list is then empty.
	 */
	private String[] datalist;

	public CommonListDialogAdapter(Context context, String[] datalist) {
		this.inflater = LayoutInflater.from(context);
		this.datalist = datalist;
	}

	@Override
	public int getCount() {
		return datalist == null ? 0 : datalist.length;
	}

	@Override
	public String getItem(int position) {
		return datalist[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonListDialogViewHolder holder;
		// A row is inflated only when no recycled view is given; a recycled row's holder is read
		// back from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_common_dialog_item, parent, false);
			holder = new CommonListDialogViewHolder(this, null);
			holder.textView = (TextView) convertView.findViewById(R.id.common_dialog_item_text);
			convertView.setTag(holder);
		} else {
			holder = (CommonListDialogViewHolder) convertView.getTag();
		}
		// The text is set on every call, so a recycled row never keeps an earlier entry.
		holder.textView.setText(datalist[position]);
		return convertView;
	}
}
