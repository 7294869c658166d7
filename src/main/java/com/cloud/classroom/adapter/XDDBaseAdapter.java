/*
 * Drop-down rows for a grade or class picker: each setter rebuilds a private list of display names
 * from the given beans and refreshes, and getView shows the name at that position in a single
 * TextView.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.ClassBean;
import com.cloud.classroom.bean.GradeBean;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 口语评测排行榜的年级/班级下拉列表适配器，每行显示一个名称
 */
public class XDDBaseAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The names shown, one per row, from the last grade or class list set.
	 */
	private List<String> nameList = new ArrayList<String>();

	public XDDBaseAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setGradeBeanList(List<GradeBean> gradeList) {
		// A new list is built on each call, so switching between grades and classes replaces the
		// names and the caller's bean list is not kept; a null gradeList throws in the loop.
		nameList = new ArrayList<String>();
		for (GradeBean gradeBean : gradeList) {
			nameList.add(CommonUtils.nullToString(gradeBean.getGradeName()));
		}
		notifyDataSetChanged();
	}

	public void setClassBeanList(List<ClassBean> classList) {
		nameList = new ArrayList<String>();
		for (ClassBean classBean : classList) {
			nameList.add(CommonUtils.nullToString(classBean.getClassName()));
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return nameList.size();
	}

	@Override
	public String getItem(int position) {
		return nameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with the parent and false applies the parent's layout parameters without
			// attaching the row; the TextView is looked up on every bind since no holder is kept.
			convertView = inflater.inflate(R.layout.adapter_grade_list_item, parent, false);
		}
		TextView nameView = (TextView) convertView.findViewById(R.id.grade_level_big);
		nameView.setText(nameList.get(position));
		return convertView;
	}
}
