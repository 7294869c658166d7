/*
 * Fills a list with one row per learning-circle brief: a logo loaded from a URL with a default
 * drawable, a title, and a description. Null text is passed through nullToString before display.
 * Rows cache their three views in a ViewHolder stored as the view's tag. Each bind gives the row a
 * new click object built from this adapter and the row's bean. The listener registered through the
 * setter is exposed to outside code by the static getter.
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
import com.cloud.classroom.bean.FriendsCircleBean.FriendsCircleBriefBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.FriendsCircleChildBriefClickListener;

/**
 * 一个大类下的学习圈，逐行显示图标、名称和简介；点击一行交给 OnFriendsCircleBriefChildListener。
 */
public class FriendsCircleChildListAdapter extends BaseAdapter {

	/**
	 * Starts empty, so getCount returns 0 until setDataList supplies data. After that it is the
	 * caller's own list, not a copy.
	 */
	private List<FriendsCircleBriefBean> briefList = new ArrayList<FriendsCircleBriefBean>();
	private LayoutInflater inflater;
	private OnFriendsCircleBriefChildListener briefChildListener;

	public FriendsCircleChildListAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Returns whatever the setter last stored, or null if nothing has been registered yet.
	 */
	public static OnFriendsCircleBriefChildListener getBriefChildListener(FriendsCircleChildListAdapter adapter) {
		return adapter.briefChildListener;
	}

	public void setOnFriendsCircleBriefChildListener(OnFriendsCircleBriefChildListener briefChildListener) {
		this.briefChildListener = briefChildListener;
	}

	/** null 时保留原数据 */
	public void setDataList(List<FriendsCircleBriefBean> briefList) {
		// A null list is ignored, so the old rows stay and no refresh happens. Later edits to a
		// list already passed in appear only after another notifyDataSetChanged.
		if (briefList != null) {
			this.briefList = briefList;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return briefList.size();
	}

	@Override
	public FriendsCircleBriefBean getItem(int position) {
		return briefList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so the layout attributes on the item's root view are
			// not applied.
			convertView = inflater.inflate(R.layout.adapter_friendscircle_child_list_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.friendscircle_child_icon);
			holder.title = (TextView) convertView.findViewById(R.id.friendscircle_child_title);
			holder.description = (TextView) convertView.findViewById(R.id.friendscircle_child_description);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FriendsCircleBriefBean bean = briefList.get(position);
		UrlImageViewHelper.setUrlDrawable(holder.icon, bean.getLogoUrl(), R.drawable.friends_circle_default_logo, 1);
		holder.title.setText(CommonUtils.nullToString(bean.getTitle()));
		holder.description.setText(CommonUtils.nullToString(bean.getContent()));
		// A new click object is attached on every bind, so a recycled row always refers to the
		// bean it now shows, not the one it showed before.
		convertView.setOnClickListener(new FriendsCircleChildBriefClickListener(this, bean));
		return convertView;
	}

	private static class ViewHolder {
		ImageView icon;
		TextView title;
		TextView description;
	}

	/**
	 * 选中一个学习圈
	 */
	public interface OnFriendsCircleBriefChildListener {
		public void onFriendsCircleBriefChild(FriendsCircleBriefBean bean);
	}
}
