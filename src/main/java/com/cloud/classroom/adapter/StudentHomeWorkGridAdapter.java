/*
 * Fills a grid of students, showing each one's name and an avatar loaded from a URL with a default
 * avatar drawable as placeholder; setHomeWorkInfo replaces the data as a whole.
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

import unnamed.StudentHomeWorkViewHolder;

public class StudentHomeWorkGridAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<StudentHomeWorkInfo> dataList = new ArrayList<StudentHomeWorkInfo>();

	public StudentHomeWorkGridAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StudentHomeWorkInfo homeWork = dataList.get(position);
		// A new cell caches its image and text views in a holder stored as the tag, and a recycled
		// cell reuses that holder, so both views are set again on every bind.
		StudentHomeWorkViewHolder holder = null;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.student_homework_list_grid_item, null);
			holder = new StudentHomeWorkViewHolder(this, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.student_icon);
			holder.textView = (TextView) convertView.findViewById(R.id.student_name);
			convertView.setTag(holder);
		} else {
			holder = (StudentHomeWorkViewHolder) convertView.getTag();
		}
		holder.textView.setText(CommonUtils.nullToString(homeWork.getUserName()));
		UrlImageViewHelper.setUrlDrawable(holder.imageView, homeWork.getLogoUrl(), R.drawable.avatar, 2);
		
		return convertView;
	}

	/**
	 * Adopts the caller's list object rather than copying it, so later changes to that list appear
	 * at the next notifyDataSetChanged.
	 */
	public void setHomeWorkInfo(List<StudentHomeWorkInfo> list) {
		this.dataList = list;
		notifyDataSetChanged();
	}

}
