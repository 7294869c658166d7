/*
 * Shows classes or groups as a grid of text cells. The cell at checkPosition is drawn with white
 * text on a checked background, and the others use grey text on the plain background. Each bind
 * attaches a click object built from this adapter, the group and its position, and the registered
 * callback is reachable through the static getter. setGroupList clears the highlight,
 * setCheckPosition moves it, and both refresh the grid.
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
import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeWorkClassGridItemListener;

/**
 * 接收作业的班级/分组网格，选中的一项高亮显示
 */
public class HomeWorkClassGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Starts empty. setGroupList replaces it by reference.
	 */
	private List<GroupAndClassBean> groupList = new ArrayList<GroupAndClassBean>();
	// 当前选中的位置，-1表示没有选中
	private int checkPosition = -1;
	private OnHomeWorkClassGridItemClickListener itemClickListener;

	public HomeWorkClassGridAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	// 供点击监听器访问
	public static OnHomeWorkClassGridItemClickListener getItemClickListener(HomeWorkClassGridAdapter adapter) {
		// Returns the callback stored by the setter, or null before one is set.
		return adapter.itemClickListener;
	}

	public void setOnHomeWorkClassGridItemClickListener(OnHomeWorkClassGridItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * 换一组数据时选中位置清空
	 */
	public void setGroupList(List<GroupAndClassBean> groupList) {
		// The highlight is cleared because an old index would otherwise mark an unrelated entry of
		// the new list.
		this.groupList = groupList;
		checkPosition = -1;
		notifyDataSetChanged();
	}

	/**
	 * Not range-checked. A value outside 0 to count minus 1, such as -1, simply highlights no
	 * cell.
	 */
	public void setCheckPosition(int checkPosition) {
		this.checkPosition = checkPosition;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return groupList.size();
	}

	@Override
	public Object getItem(int position) {
		return groupList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.homework_gallery_grid_item, null);
		}
		TextView nameText = (TextView) convertView.findViewById(R.id.middle_text);
		GroupAndClassBean group = groupList.get(position);
		nameText.setText(CommonUtils.nullToString(group.showName()));
		// Both branches set the color and the background, so a recycled cell never keeps the
		// highlight of the cell it showed before.
		if (position == checkPosition) {
			nameText.setTextColor(Color.parseColor("#ffffff"));
			nameText.setBackgroundResource(R.drawable.tab_state_checked_background);
		} else {
			nameText.setTextColor(Color.parseColor("#616767"));
			nameText.setBackgroundResource(R.drawable.tab_state_background);
		}
		// The cell's index travels with the group. For example, tapping the third cell passes
		// position 2.
		nameText.setOnClickListener(new HomeWorkClassGridItemListener(this, group, position));
		return convertView;
	}

	/**
	 * 点击某个班级或分组时回调
	 */
	public interface OnHomeWorkClassGridItemClickListener {
		public void onHomeWorkClassGridItemClick(GroupAndClassBean groupClassBean);
	}
}
