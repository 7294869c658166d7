/*
 * Shows one row per homework state for a class or group, each row a colored title over a grid of
 * students. The row count follows listType, which the constructor fixes. It is 2 rows for "0" and
 * 4 rows for "1". It is 0 rows for any other value, and also 0 while no StudentHomeWorkBean has
 * been set or after clear. The title, its color and the student list are all looked up on the bean
 * by row position and listType. Each row gets a new student grid adapter that carries the shared
 * student-info listener.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.activity.homework.HomeWorkConfig;
import com.cloud.classroom.bean.StudentHomeWorkBean;
import com.cloud.classroom.ui.MyGridView;
import com.cloud.classroom.utils.CommonUtils;

/**
 * 一个班级/分组里学生的作业状态：每一行是一种状态（标题加学生网格）。
 * 不需回执的作业分已读、未读两行；需要回执的作业分批改、订正、未做、完成四行。
 */
public class HomeWorkClassListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	// 列表类型，"0"：已读/未读，"1"：四种批改状态（与StudentHomeWorkBean的type一致）
	private String listType = "";
	private StudentHomeWorkBean studentHomeWorkBean;
	/**
	 * Handed to each row's grid adapter when the row is bound. Rows bound before it was set keep
	 * the old value until they are bound again.
	 */
	private HomeWorkClassStudentGridAdapter.OnStudentHomeWorkInfoListener studentInfoListener;

	/**
	 * receipt为作业的回执："1"需要学生交作业，"0"只需阅读。客观题和评测作业总要交答案，所以按"1"显示。
	 */
	public HomeWorkClassListAdapter(Context context, String receipt, int taskType) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Objective and evaluating tasks force "1", whatever the receipt says.
		if (taskType == HomeWorkConfig.HOMEWORK_OBJECTIVE || taskType == HomeWorkConfig.HOMEWORK_EVALUATING) {
			listType = "1";
		} else {
			// Any receipt other than "0" or "1" makes getCount return 0, so no rows appear.
			listType = CommonUtils.nullToString(receipt);
		}
	}

	public void setOnStudentHomeWorkInfoListener(
			HomeWorkClassStudentGridAdapter.OnStudentHomeWorkInfoListener studentInfoListener) {
		this.studentInfoListener = studentInfoListener;
	}

	public void setStudentDoHomeWorkState(StudentHomeWorkBean studentHomeWorkBean) {
		this.studentHomeWorkBean = studentHomeWorkBean;
		notifyDataSetChanged();
	}

	public void clear() {
		studentHomeWorkBean = null;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// With no bean there are no rows, which also keeps getView from reading the null bean.
		if (studentHomeWorkBean == null) {
			return 0;
		}
		if (listType.equals("0")) {
			return 2;
		} else if (listType.equals("1")) {
			return 4;
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return studentHomeWorkBean.getStudentHomeWorkInfoList(position, listType);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_homework_class_item, null);
			viewHolder = new ViewHolder();
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.homework_state_text);
			viewHolder.studentGrid = (MyGridView) convertView.findViewById(R.id.homework_student_grid);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.titleText.setText(studentHomeWorkBean.getTitle(position, listType));
		String titleColor = studentHomeWorkBean.getTitleColor(position, listType);
		// With an empty color the text color is left as it is, so a reused row keeps the color it
		// last had.
		if (!TextUtils.isEmpty(titleColor)) {
			viewHolder.titleText.setTextColor(Color.parseColor(titleColor));
		}
		// 每行的网格只含本状态的学生，点击时传给监听器的也是这一行的学生
		HomeWorkClassStudentGridAdapter gridAdapter = new HomeWorkClassStudentGridAdapter(context,
				studentHomeWorkBean.getStudentHomeWorkInfoList(position, listType));
		gridAdapter.setOnStudentHomeWorkInfoListener(studentInfoListener);
		// A new grid adapter is built on every bind, so a recycled row never shows another state's
		// students.
		viewHolder.studentGrid.setAdapter(gridAdapter);
		return convertView;
	}

	static class ViewHolder {
		TextView titleText;
		MyGridView studentGrid;
	}
}
