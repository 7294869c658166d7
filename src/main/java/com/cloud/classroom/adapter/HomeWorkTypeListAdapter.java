/*
 * Shows one of three lists, classes, students or disciplines, as single-title rows, with listType
 * choosing which list getCount, getItem and getView read. Each setter replaces its list, switches
 * listType and redraws. Until a setter runs, listType is -1 and the list is empty. Only class mode
 * highlights a checked row, and setClassInfoList moves that highlight to the first class.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.bean.DisciplineCodeGroupBean.DisciplineCodeGroupData;
import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.bean.UserModule.StudentsInfo;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeWorkTypeViewHolder;
import com.cloud.classroom.bean.DisciplineCodeGroupBean;
import com.cloud.classroom.bean.UserModule;

/**
 * 作业记录分类别列表显示
 * 
 * 
 */
public class HomeWorkTypeListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<GroupAndClassBean> classInfoList = new ArrayList<GroupAndClassBean>();
	private List<UserModule.StudentsInfo> studentsInfoList = new ArrayList<UserModule.StudentsInfo>();
	private List<DisciplineCodeGroupBean.DisciplineCodeGroupData> disciplineInfoList = new ArrayList<DisciplineCodeGroupBean.DisciplineCodeGroupData>();

	/**
	 * Mode constants compared against listType.
	 */
	private final int classMode = 1;
	private final int studentMode = 2;
	private final int disciplineMode = 3;

	/**
	 * -1 matches no mode, so getCount returns 0 until a setter picks a mode.
	 */
	private int listType = -1;

	/**
	 * -1 highlights nothing; it is stored in any mode but only used while listing classes.
	 */
	private int checkedPosition = -1;

	public HomeWorkTypeListAdapter(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// 班级
	private void bindClassInfo(HomeWorkTypeViewHolder holder, int position) {
		GroupAndClassBean class1 = classInfoList.get(position);

		// A non-null, non-empty group name wins; for example, groupName "" falls back to the class
		// name.
		if (class1.getGroupName() != null
				&& !class1.getGroupName().equals("")) {
			holder.title.setText(CommonUtils.nullToString(class1.getGroupName()));
		} else {
			holder.title.setText(CommonUtils.nullToString(class1.getClassName()));
		}
	}

	// 学生
	private void bindStudentInfo(HomeWorkTypeViewHolder holder, int position) {
		UserModule.StudentsInfo StudentsInfo = studentsInfoList.get(position);
		holder.title.setText(CommonUtils.nullToString(StudentsInfo.getUserName()));

	}

	// 学科
	private void bindDisciplineInfo(HomeWorkTypeViewHolder holder, int position) {
		DisciplineCodeGroupBean.DisciplineCodeGroupData disciplineInfo = disciplineInfoList
				.get(position);
		holder.title.setText(CommonUtils.nullToString(disciplineInfo.getDisciplineName()));
	}

	/**
	 * Reads classInfoList whatever the current mode; position must be within that list.
	 */
	public GroupAndClassBean getClassInfoList(int position) {
		return classInfoList.get(position);
	}

	@Override
	public int getCount() {
		// Only the list matching the current mode is counted, so switching modes switches the list
		// contents without clearing the other lists.
		if (listType == classMode) {
			return classInfoList.size();
		} else if (listType == studentMode) {
			return studentsInfoList.size();
		} else if (listType == disciplineMode) {
			return disciplineInfoList.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (listType == classMode) {
			return classInfoList.get(position);
		}

		if (listType == studentMode) {
			return studentsInfoList.get(position);
		}

		if (listType == disciplineMode) {
			return disciplineInfoList.get(position);
		}

		// With no mode selected, the position itself is returned boxed; for example, position 2
		// gives Integer 2.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		HomeWorkTypeViewHolder holder = null;
		// New rows get a holder holding the single title view; recycled rows reuse it from the
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(2130903128,
					null);
			holder = new HomeWorkTypeViewHolder(this, null);
			holder.title = (TextView) convertView
					.findViewById(2131362133);
			convertView.setTag(holder);
		} else {
			holder = (HomeWorkTypeViewHolder) convertView.getTag();

		}
		// Reset to transparent first, because a recycled row may still carry the highlight from
		// another position.
		convertView.setBackgroundColor(Color
				.parseColor("#00000000"));
		if (listType == classMode) {
			// The highlight applies only in class mode and only at the checked position.
			if (position == checkedPosition) {
				convertView.setBackgroundColor(Color
				.parseColor("#9dcbe1"));
			}
			bindClassInfo(holder, position);
		}

		if (listType == studentMode) {
			bindStudentInfo(holder, position);
		}

		if (listType == disciplineMode) {
			bindDisciplineInfo(holder, position);
		}
		return convertView;
	}
	/**
	 * Stores the highlighted row and redraws; the value matters only in class mode.
	 */
	public void setCheckedePosition(int position) {
		checkedPosition = position;
		notifyDataSetChanged();
	}
	public void setChilderList(List<UserModule.StudentsInfo> studentsInfoList) {
		// Stores the list itself and switches to student mode; checkedPosition is left unchanged.
		this.studentsInfoList = studentsInfoList;
		listType = studentMode;
		notifyDataSetChanged();
	}

	public void setClassInfoList(List<GroupAndClassBean> classInfoList) {
		this.classInfoList = classInfoList;
		// A new class list always starts with its first row highlighted.
		checkedPosition = 0;
		listType = classMode;
		notifyDataSetChanged();
	}

	public void setDisciplineInfoList(
			List<DisciplineCodeGroupBean.DisciplineCodeGroupData> disciplineInfoList) {
		// Stores the list itself and switches to discipline mode, which shows no highlight.
		this.disciplineInfoList = disciplineInfoList;
		listType = disciplineMode;
		notifyDataSetChanged();
	}

}
