/*
 * Supplies pinned posts to a list or grid, one row per post, each showing only the post's content
 * text. The list is taken once in the constructor, and no setter exists, so showing different
 * posts means building a new adapter.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习圈列表头部的置顶帖子，每行显示一个帖子的正文。
 */
public class FriendsCircleTopGirdAdapter extends BaseAdapter {

	private List<FriendsCirclrBlogBean> topList = new ArrayList<FriendsCirclrBlogBean>();
	private LayoutInflater inflater;

	public FriendsCircleTopGirdAdapter(Context context, List<FriendsCirclrBlogBean> topList) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null list keeps the empty default, so the view simply shows no rows.
		if (topList != null) {
			this.topList = topList;
		}
	}

	@Override
	public int getCount() {
		return topList.size();
	}

	@Override
	public FriendsCirclrBlogBean getItem(int position) {
		return topList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_friendscircle_top_gird_item, null);
		}
		// No holder is cached, so the title view is looked up again on every bind, for new and
		// reused views alike.
		TextView titleView = (TextView) convertView.findViewById(R.id.friendscircle_top_title);
		FriendsCirclrBlogBean bean = topList.get(position);
		titleView.setText(CommonUtils.nullToString(bean.getContent()));
		return convertView;
	}
}
