/*
 * Turns a list of PublishTaskBean into teacher-facing homework rows with a type icon, title,
 * sender, date, discipline, two count labels, a count badge and a completion icon. Non-draft rows
 * depend only on taskStatus: open tasks show counts with the badge, and finished tasks show the
 * completion icon instead of the labels. Draft rows show a red "草稿" tag and reuse the info fields.
 * setDataList replaces the list and redraws, and getView recycles rows through a
 * BriefInformationViewHolder kept in each view's tag.
 */
package com.cloud.classroom.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.activity.homework.HomeWorkConfig;
import com.cloud.classroom.bean.PublishTaskBean;
import com.cloud.classroom.ui.AttachBeanGridLayout.OnAttachBeanClickListener;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import com.cloud.classroom.ui.AttachBeanGridLayout;

/**
 * 作业--老师 作业列表显示
 * 
 * 
 */
public class HomeWorkTeacherTaskListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Starts empty so the list shows nothing until setDataList; after that it is the caller's own
	 * list object.
	 */
	private List<PublishTaskBean> dataList = new ArrayList<PublishTaskBean>();
	private Activity activity;
	private AttachBeanGridLayout.OnAttachBeanClickListener attachBeanClickListener;

	public HomeWorkTeacherTaskListAdapter(Activity activity) {
		this.activity = activity;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public PublishTaskBean getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position-based ids; they do not follow a bean when the list changes order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		HomeWorkTeacherTaskListAdapter.BriefInformationViewHolder holder = null;
		PublishTaskBean datas = dataList.get(position);
		// New rows are inflated and their child views looked up once; recycled rows take the
		// holder from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(2130903092,
					null);
			holder = new HomeWorkTeacherTaskListAdapter.BriefInformationViewHolder(this);

			holder.taskTitle = (TextView) convertView
					.findViewById(R.id.homework_item_title);
			holder.taskTitleAttachement = (TextView) convertView
					.findViewById(R.id.homework_item_title_attachment);
			holder.homeworkTypeIcon = (ImageView) convertView
					.findViewById(R.id.homework_item_icon);
			holder.homeworkCompleteIcon = (ImageView) convertView
					.findViewById(R.id.homework_item_icon_complete);

			holder.homeworkTypeIconNum = (TextView) convertView
					.findViewById(R.id.homework_item_icon_num);
			holder.homeworkTypeIconNumView = (LinearLayout) convertView
					.findViewById(R.id.homework_item_icon_num_view);
			holder.taskState1 = (TextView) convertView
					.findViewById(R.id.homework_item_brief_info_state1);
			holder.taskState2 = (TextView) convertView
					.findViewById(R.id.homework_item_brief_info_state2);

			holder.taskFromUser = (TextView) convertView
					.findViewById(R.id.homework_item_brief_info_name);
			holder.taskPublishDate = (TextView) convertView
					.findViewById(R.id.homework_item_brief_info_date);
			holder.taskType = (TextView) convertView
					.findViewById(R.id.homework_item_brief_info_type);
			holder.taskTypeDiscipline = (TextView) convertView
					.findViewById(R.id.homework_item_brief_info_discipline);
			convertView.setTag(holder);
		} else {
			holder = (HomeWorkTeacherTaskListAdapter.BriefInformationViewHolder) convertView.getTag();
		}
		// Types outside 0 to 3 set no image, leaving the icon the view already had.
		if (datas.getTaskType() == 0) {
			holder.homeworkTypeIcon.setImageResource(2130837657);
		} else if (datas.getTaskType() == 3) {
			holder.homeworkTypeIcon.setImageResource(2130837651);
		} else if (datas.getTaskType() == 1) {
			holder.homeworkTypeIcon.setImageResource(2130837671);
		} else if (datas.getTaskType() == 2) {
			holder.homeworkTypeIcon.setImageResource(2130837656);
		}

		// homeworkCompleteIcon is hidden here and shown only for non-draft rows whose taskStatus
		// is "1".
		holder.homeworkCompleteIcon.setVisibility(View.INVISIBLE);
		// The remaining optional views are hidden too, so nothing from a previously bound bean
		// shows through on a recycled row.
		holder.taskType.setVisibility(View.GONE);
		holder.taskState1.setVisibility(View.INVISIBLE);
		holder.taskState2.setVisibility(View.INVISIBLE);
		holder.homeworkTypeIconNum.setVisibility(View.GONE);
		holder.homeworkTypeIconNumView.setVisibility(View.GONE);
		holder.taskTitle.setText(CommonUtils.nullToString(datas.getTitle()));
		// Only "0" and "1" are handled; other isDraft values leave the row as reset.
		if (datas.getIsDraft().equals("0")) {
			holder.taskPublishDate.setVisibility(View.VISIBLE);
			holder.taskFromUser.setVisibility(View.VISIBLE);
			holder.taskTypeDiscipline.setVisibility(View.VISIBLE);
			holder.taskFromUser.setText(CommonUtils.nullToString(datas
					.getUserName()));
			holder.taskType.setText("");
			holder.taskPublishDate.setText(CommonUtils.dateDifferent(datas
					.getCreateTime()));
			holder.taskTypeDiscipline.setText(datas.getDisciplineName());
			holder.taskType.setTextColor(Color.parseColor("#999999"));
			// taskStatus decides visibility here: "0" shows both labels, and "1" hides them and
			// shows the completion icon.
			if (datas.getTaskStatus().equals("0")) {
				holder.homeworkCompleteIcon.setVisibility(View.INVISIBLE);
				holder.taskState1.setVisibility(View.VISIBLE);
				holder.taskState2.setVisibility(View.VISIBLE);
			} else if (datas.getTaskStatus().equals("1")) {
				holder.taskState1.setVisibility(View.INVISIBLE);
				holder.taskState2.setVisibility(View.INVISIBLE);
				holder.homeworkCompleteIcon.setVisibility(View.VISIBLE);
			}

			// An open task shows "待批" with hwkNums in orange and "未交" with nohwkNums in grey; for
			// example, 4 and 7 give "待批4" and "未交7".
			if (datas.getTaskStatus().equals("0")) {
				holder.taskState1.setTextColor(Color.parseColor("#fda829"));
				holder.taskState1.setText(CommonUtils.nullToString("待批"
						+ datas.getHwkNums()));

				holder.taskState2.setTextColor(Color.parseColor("#999999"));
				holder.taskState2.setText(CommonUtils.nullToString("未交"
						+ datas.getNohwkNums()));

				// The badge counts hwkNums and caps at two digits: 120 shows "99+", 8 shows "8",
				// and 0 keeps the badge hidden.
				if (datas.getHwkNums() > 0) {
					int hwkNums = datas.getHwkNums();
					String num = "";
					if (hwkNums > 99) {
						num = "99+";
					} else {
						num = hwkNums + "";
					}
					holder.homeworkTypeIconNum.setVisibility(View.VISIBLE);
					holder.homeworkTypeIconNumView.setVisibility(View.VISIBLE);
					holder.homeworkTypeIconNum.setText(num);
				}
			} else if (datas.getTaskStatus().equals("1")) {
				// The text is set even though the label is hidden for a finished task.
				holder.taskState2.setTextColor(Color.parseColor("#68bf34"));
				holder.taskState2.setText(CommonUtils.nullToString("完结"));
			}
		} else if (datas.getIsDraft().equals("1")) {
			// Drafts hide the labels and show the red tag; the date field gets userName, the
			// discipline field gets the type name from HomeWorkConfig, and the name field gets the
			// discipline.
			holder.taskState1.setVisibility(View.INVISIBLE);
			holder.taskState2.setVisibility(View.INVISIBLE);
			holder.taskType.setVisibility(View.VISIBLE);
			holder.taskType.setText("草稿");
			holder.taskType.setTextColor(Color.parseColor("#ff0000"));
			holder.taskPublishDate.setText( datas.getUserName());
			holder.taskTypeDiscipline.setText(HomeWorkConfig
					.getHomeWorkName(datas.getTaskType()));
			holder.taskFromUser.setText(CommonUtils.nullToString(datas
					.getDisciplineName()));
		}

		// getAttachBeanList must be non-null; with attachments, the title moves to
		// taskTitleAttachement.
		if (datas.getAttachBeanList().size() > 0) {
			holder.taskTitle.setVisibility(View.GONE);
			holder.taskTitleAttachement.setVisibility(View.VISIBLE);
			holder.taskTitleAttachement.setText(CommonUtils.nullToString(datas
					.getTitle()));
		} else {
			holder.taskTitle.setVisibility(View.VISIBLE);
			holder.taskTitleAttachement.setVisibility(View.GONE);
			holder.taskTitle.setText(CommonUtils.nullToString(datas.getTitle()));
		}

		return convertView;
	}

	/**
	 * Sets expend to false on each bean without redrawing; the caller must refresh the list
	 * afterwards.
	 */
	protected void restPublishTaskBeanState() {
		for (PublishTaskBean bean : dataList) {
			bean.setExpend(false);
		}
	}

	/**
	 * Null is ignored; otherwise the list is replaced and the view redrawn.
	 */
	public void setDataList(List<PublishTaskBean> dataList) {
		if (dataList != null) {
			this.dataList = dataList;
			notifyDataSetChanged();
		}
	}

	public void setOnAttachBeanClickListener(
			AttachBeanGridLayout.OnAttachBeanClickListener attachBeanClickListener) {
		this.attachBeanClickListener = attachBeanClickListener;
	}

	/**
	 * One row's cached views, including the completion icon.
	 */
	public static class BriefInformationViewHolder {
		public TextView taskTitle;
		public TextView taskTitleAttachement;
		public ImageView homeworkTypeIcon;
		public ImageView homeworkCompleteIcon;

		public LinearLayout homeworkTypeIconNumView;
		public TextView homeworkTypeIconNum;

		public TextView taskState1;
		public TextView taskState2;

		public TextView taskFromUser;
		public TextView taskPublishDate;
		public TextView taskType;
		public TextView taskTypeDiscipline;

		final HomeWorkTeacherTaskListAdapter adapter;

		public BriefInformationViewHolder(HomeWorkTeacherTaskListAdapter adapter) {
			this.adapter = adapter;
		}

	}
}
