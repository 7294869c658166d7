/*
 * Shows the title of each friends-circle brief, one text per row, recycling rows through a holder
 * kept in the view tag. setAllFollowListData replaces the list and redraws.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.FriendsCircleBean.FriendsCircleBriefBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.SingleTextViewHolder;

public class ShareCircleListAdapter extends BaseAdapter {

	private List<FriendsCircleBriefBean> briefs = new ArrayList<FriendsCircleBriefBean>();

	private final LayoutInflater inflater;

	public ShareCircleListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return briefs.size();
	}

	@Override
	public FriendsCircleBriefBean getItem(int position) {
		return briefs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SingleTextViewHolder viewHolder = null;
		if (convertView == null) {
			// Passing parent with false takes layout params from the list without attaching the
			// row; the list view attaches it itself.
			convertView = inflater.inflate(R.layout.listitem_share_circles, parent,
					false);
			viewHolder = new SingleTextViewHolder(null);
			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.text1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SingleTextViewHolder) convertView.getTag();
		}
		viewHolder.textView.setText(briefs.get(position).getTitle());
		return convertView;
	}

	public void setAllFollowListData(List<FriendsCircleBriefBean> b) {
		// b must be non-null, because getCount calls size on it.
		this.briefs = b;
		notifyDataSetChanged();
	}
}
