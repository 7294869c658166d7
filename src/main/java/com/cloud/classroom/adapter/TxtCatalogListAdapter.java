/*
 * Lists the chapters of a text book, one row per TxtCatalogBean, with the chapter name on the left
 * and its one-based number on the right, reusing row views through a TxtCatalogViewHolder kept in
 * each view's tag.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.TxtCatalogBean;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

import unnamed.TxtCatalogViewHolder;

/**
 * TXT电子书的章节目录：左边章节名，右边章节序号
 */
public class TxtCatalogListAdapter extends BaseAdapter {

	private ArrayList<TxtCatalogBean> catalogList = new ArrayList<TxtCatalogBean>();
	private LayoutInflater inflater;

	public TxtCatalogListAdapter(Context context, ArrayList<TxtCatalogBean> catalogList) {
		this.inflater = LayoutInflater.from(context);
		// 与调用方共用同一个列表，不复制
		this.catalogList = catalogList;
	}

	@Override
	public int getCount() {
		// A null list is shown as empty, so getView is never asked for a row from it.
		return catalogList == null ? 0 : catalogList.size();
	}

	@Override
	public TxtCatalogBean getItem(int position) {
		return catalogList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TxtCatalogViewHolder holder;
		// A recycled row keeps its holder from the first inflate, and only its two texts change on
		// each bind.
		TxtCatalogBean bean = catalogList.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_txt_catalog_list_item, null);
			holder = new TxtCatalogViewHolder(this, null);
			holder.leftText = (TextView) convertView.findViewById(R.id.txt_catalog_name);
			holder.rightText = (TextView) convertView.findViewById(R.id.txt_catalog_index);
			convertView.setTag(holder);
		} else {
			holder = (TxtCatalogViewHolder) convertView.getTag();
		}
		holder.leftText.setText(CommonUtils.nullToString(bean.getCatalogName()));
		// getIndex is zero-based, so an index of 0 shows as 1 and an index of 9 as 10.
		holder.rightText.setText(String.valueOf(bean.getIndex() + 1));
		return convertView;
	}
}
