/*
 * Shows circle categories as the groups of an expandable list, each with exactly one child row
 * holding a grid of every circle in that category. Group rows show the category logo and title,
 * and child rows build a FriendCircleGridAdapter over the group's brief list. The click listener
 * stored here is handed to every grid adapter when it is built. setListData keeps the caller's
 * list by reference, and all counts and rows are read from it.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.FriendsCircleBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.ui.MyGridView;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习圈首页的全部学习圈：每组是一个大类(如教研圈)，组下只有一个子项，
 * 以网格显示该类的全部学习圈；点击一个学习圈交给 OnFriendsCircleBriefChildListener。
 */
public class FriendsAllCircleListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Starts as an empty list so the counts work before any data arrives; setListData replaces it
	 * rather than copying into it.
	 */
	private List<FriendsCircleBean> circleList = new ArrayList<FriendsCircleBean>();
	private FriendsCircleChildListAdapter.OnFriendsCircleBriefChildListener briefChildListener;

	public FriendsAllCircleListAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/** 保存传入的列表本身；null 时保留原数据 */
	public void setListData(List<FriendsCircleBean> circleList) {
		if (circleList != null) {
			this.circleList = circleList;
			notifyDataSetChanged();
		}
	}

	/** 清空当前列表(与设置进来的是同一个列表)，下次显示时重新加载 */
	public void clearData() {
		circleList.clear();
		notifyDataSetChanged();
	}

	public void setOnFriendsCircleBriefChildListener(
			FriendsCircleChildListAdapter.OnFriendsCircleBriefChildListener briefChildListener) {
		// Grids take the listener when they are built, so it should be set before children are
		// drawn; already built grids keep the one they got.
		this.briefChildListener = briefChildListener;
	}

	@Override
	public int getGroupCount() {
		return circleList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group expands into a single grid row; getChild returns the whole brief list of the
		// group for that row.
		return 1;
	}

	@Override
	public FriendsCircleBean getGroup(int groupPosition) {
		return circleList.get(groupPosition);
	}

	@Override
	public List<FriendsCircleBean.FriendsCircleBriefBean> getChild(int groupPosition, int childPosition) {
		return circleList.get(groupPosition).getFriendsCircleBriefListBean();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they are not stable across data changes.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so the root's layout_ attributes are not applied from the
			// parent.
			convertView = inflater.inflate(R.layout.adapter_friendscircle_all_parent_item, null);
			holder = new GroupHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.friendscircle_group_icon);
			holder.title = (TextView) convertView.findViewById(R.id.friendscircle_group_title);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		FriendsCircleBean bean = circleList.get(groupPosition);
		UrlImageViewHelper.setUrlDrawable(holder.icon, bean.getLogoUrl(), R.drawable.friends_circle_default_logo, 1);
		holder.title.setText(CommonUtils.nullToString(bean.getTitle()));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_friendscircle_all_child_item, null);
		}
		// Looked up on every call because child views keep no holder in their tag.
		MyGridView gridView = (MyGridView) convertView.findViewById(R.id.friendscircle_child_grid);
		// A new grid adapter on every bind, so the grid always shows the group's current list and
		// the listener set at that time.
		FriendCircleGridAdapter gridAdapter = new FriendCircleGridAdapter(context,
				circleList.get(groupPosition).getFriendsCircleBriefListBean());
		gridAdapter.setOnFriendsCircleBriefChildListener(briefChildListener);
		gridView.setAdapter(gridAdapter);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children cannot be selected as list items; taps are handled inside the grid.
		return false;
	}

	private static class GroupHolder {
		ImageView icon;
		TextView title;
	}
}
