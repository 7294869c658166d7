/*
 * Shows students in a grid as avatar and name, inflating cloud_classroom_student cells and caching
 * their views in a HomeWorkStudentGridViewHolder tag. The adapter works directly on the list given
 * to the constructor rather than on a copy.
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
import com.cloud.classroom.bean.StudentHomeWorkInfo;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeWorkStudentGridViewHolder;

/**
 * 家庭作业学生显示
 */
public class HomeWorkStudentGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<StudentHomeWorkInfo> students = new ArrayList<StudentHomeWorkInfo>();

	public HomeWorkStudentGridAdapter(Context context,
			List<StudentHomeWorkInfo> sList) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Keeps the caller's list itself, so changes to it show after notifyDataSetChanged, and
		// clearData empties the caller's list too.
		students = sList;
	}

	public void clearData() {
		students.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return students.size();
	}

	@Override
	public StudentHomeWorkInfo getItem(int position) {
		return students.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeWorkStudentGridViewHolder viewHolder = null;
		StudentHomeWorkInfo studentBean = students.get(position);
		// Views are looked up only for a new cell; recycled cells reuse the cached holder and get
		// both name and image set again below.
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.cloud_classroom_student, null);
			viewHolder = new HomeWorkStudentGridViewHolder(this, null);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.cloud_classroom_grsxzbj_gv_item_iv);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.cloud_classroom_grsxzbj_gv_item_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HomeWorkStudentGridViewHolder) convertView.getTag();
		}

		viewHolder.title
				.setText(CommonUtils.nullToString(studentBean.getUserName()));
		// The logo URL goes straight to the image helper with globaldefaulthead as the placeholder
		// resource, while the name goes through nullToString first.
		UrlImageViewHelper.setUrlDrawable(viewHolder.icon,
				studentBean.getLogoUrl(), R.drawable.globaldefaulthead,
				2);

		return convertView;
	}

}
