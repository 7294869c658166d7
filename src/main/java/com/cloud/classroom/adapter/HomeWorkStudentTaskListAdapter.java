/*
 * Turns a list of PublishTaskBean into student-facing homework rows, each showing a type icon,
 * title, sender, date, discipline and two status labels whose text and colour come from the bean's
 * isDraft, taskStatus and status values. The caller hands over the whole list through setDataList,
 * which triggers a redraw. getView reuses inflated rows through a BriefInformationViewHolder kept
 * in the view tag, so each call first resets the labels' visibility and then turns on only what
 * the current bean needs. onAttachBeanClick routes an attachment tap to the registered listener by
 * file type.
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
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.PublishTaskBean;
import com.cloud.classroom.ui.AttachBeanGridLayout.OnAttachBeanClickListener;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import com.cloud.classroom.ui.AttachBeanGridLayout;

/**
 * 作业--学生定制列表Item显示
 * 
 */
public class HomeWorkStudentTaskListAdapter extends BaseAdapter {

	/**
	 * Obtained from the activity's system service in the constructor; getView uses it to inflate
	 * each new row.
	 */
	private LayoutInflater inflater;
	/**
	 * Starts empty so getCount is 0 before setDataList is called; setDataList then stores the
	 * caller's list object itself rather than a copy.
	 */
	private List<PublishTaskBean> dataList = new ArrayList<PublishTaskBean>();
	private Activity activity;

	/**
	 * May stay null; onAttachBeanClick checks it before each callback, so taps without a listener
	 * do nothing.
	 */
	private AttachBeanGridLayout.OnAttachBeanClickListener attachBeanClickListener;

	public HomeWorkStudentTaskListAdapter(Activity activity) {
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
		// The id is just the position, so it does not follow a bean if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		HomeWorkStudentTaskListAdapter.BriefInformationViewHolder holder = null;
		// Read before the recycling check; position must lie within dataList.
		PublishTaskBean datas = dataList.get(position);
		// Inflate and look up child views only for a new row; recycled rows reuse the holder
		// stored in the tag, so findViewById runs once per row view.
		if (convertView == null) {
			convertView = inflater.inflate(2130903091,
					null);
			holder = new HomeWorkStudentTaskListAdapter.BriefInformationViewHolder(this);

			holder.taskTitle = (TextView) convertView
					.findViewById(R.id.homework_item_title);
			holder.taskTitleAttachement = (TextView) convertView
					.findViewById(R.id.homework_item_title_attachment);
			holder.homeworkTypeIcon = (ImageView) convertView
					.findViewById(R.id.homework_item_icon);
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
			// A recycled view always carries the holder set when it was first inflated.
			holder = (HomeWorkStudentTaskListAdapter.BriefInformationViewHolder) convertView.getTag();
		}

		// Only task types 0 to 3 set an image; any other type sets none, so the view keeps
		// whatever image it already had.
		if (datas.getTaskType() == 0) {
			holder.homeworkTypeIcon.setImageResource(2130837657);
		} else if (datas.getTaskType() == 3) {
			holder.homeworkTypeIcon.setImageResource(2130837651);
		} else if (datas.getTaskType() == 1) {
			holder.homeworkTypeIcon.setImageResource(2130837671);
		} else if (datas.getTaskType() == 2) {
			holder.homeworkTypeIcon.setImageResource(2130837656);
		}
		// Reset block: recycled rows may still show labels or the badge from an earlier bean, so
		// everything optional is hidden before the branches below turn parts back on.
		holder.taskType.setVisibility(View.GONE);
		holder.taskState1.setVisibility(View.INVISIBLE);
		holder.taskState2.setVisibility(View.INVISIBLE);
		holder.homeworkTypeIconNum.setVisibility(View.GONE);
		holder.homeworkTypeIconNumView.setVisibility(View.GONE);
		holder.taskTitle.setText(CommonUtils.nullToString(datas.getTitle()));
		// Only "0" and "1" are handled; any other isDraft value skips both branches and leaves the
		// fields as the reset and the recycled row left them.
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

			// Both labels are shown for every non-draft row; taskStatus fills them first, then a
			// non-empty status overwrites them below.
			holder.taskState1.setVisibility(View.VISIBLE);
			holder.taskState2.setVisibility(View.VISIBLE);
			// For example, nohwkNums 3 and hwkNums 5 give a red "未做3" in state1 and a grey "已提交5"
			// in state2.
			if (datas.getTaskStatus().equals("0")) {
				holder.taskState1.setTextColor(Color.parseColor("#ff0000"));
				holder.taskState1.setText(CommonUtils.nullToString("未做"
						+ datas.getNohwkNums()));

				holder.taskState2.setTextColor(Color.parseColor("#999999"));
				holder.taskState2.setText(CommonUtils.nullToString("已提交"
						+ datas.getHwkNums()));

				// The badge caps at two digits: 42 shows "42", 150 shows "99+", and 0 leaves the
				// badge hidden from the reset.
				if (datas.getNohwkNums() > 0) {
					int nohwkNums = datas.getNohwkNums();
					String num = "";
					if (nohwkNums > 99) {
						num = "99+";
					} else {
						num = nohwkNums + "";
					}
					holder.homeworkTypeIconNum.setVisibility(View.VISIBLE);
					holder.homeworkTypeIconNumView.setVisibility(View.VISIBLE);
					holder.homeworkTypeIconNum.setText(num);
				}
			} else if (datas.getTaskStatus().equals("1")) {
				// A finished task clears state1 and shows "完结" in green in state2.
				holder.taskState1.setText("");
				holder.taskState2.setTextColor(Color.parseColor("#68bf34"));
				holder.taskState2.setText(CommonUtils.nullToString("完结"));
			}

			// 0,未做;1,已提交;2,需订正,3,已完成；
			if (datas.getStatus() != null && !datas.getStatus().equals("")) {
				// This block must run after the taskStatus block because it replaces state1's text
				// and colour; a null or empty status keeps the taskStatus text.
				if (datas.getStatus().equals("0")) {
					holder.taskState1.setTextColor(Color.parseColor("#fda829"));
					holder.taskState1.setText(CommonUtils.nullToString("待做"));
				} else if (datas.getStatus().equals("1")) {
					holder.taskState1.setTextColor(Color.parseColor("#999999"));
					holder.taskState1
							.setText(CommonUtils.nullToString("已提交"));
				} else if (datas.getStatus().equals("2")) {
					holder.taskState1.setTextColor(Color.parseColor("#ff0000"));
					holder.taskState1.setText(CommonUtils.nullToString("需订正"));
				} else if (datas.getStatus().equals("3")) {
					holder.taskState1.setText(CommonUtils.nullToString("已完成"));
					holder.taskState1.setTextColor(Color.parseColor("#68bf34"));
				}
			}

			// Second pass over status for state2: "0" and "1" blank it, while "2" and "3" show the
			// score labelled by task type. For example, status "3", taskType 2 and score "80" give
			// "正确率:80"; for types other than 2 and 3, the two-argument nullToString supplies "无成绩"
			// as the fallback text.
			if (datas.getStatus() != null && !datas.getStatus().equals("")) {
				if (datas.getStatus().equals("0")) {
					holder.taskState2.setText("");
				} else if (datas.getStatus().equals("1")) {
					holder.taskState2.setText("");
				} else if (datas.getStatus().equals("2")) {
					String score = datas.getScore();
					if (datas.getTaskType() == 3) {
						holder.taskState2.setText("评分:"
								+ CommonUtils.nullToString(score));
					} else if (datas.getTaskType() == 2) {
						holder.taskState2.setText("正确率:"
								+ CommonUtils.nullToString(score));
					} else {
						holder.taskState2.setText(CommonUtils.nullToString(
								score, "无成绩"));
					}
				} else if (datas.getStatus().equals("3")) {
					String score = datas.getScore();
					if (datas.getTaskType() == 3) {
						holder.taskState2.setText("评分:"
								+ CommonUtils.nullToString(score));
					} else if (datas.getTaskType() == 2) {
						holder.taskState2.setText("正确率:"
								+ CommonUtils.nullToString(score));
					} else {
						holder.taskState2.setText(CommonUtils.nullToString(
								score, "无成绩"));
					}
				}
			}
		} else if (datas.getIsDraft().equals("1")) {
			// Draft rows show the red "草稿" tag and reuse the three info fields differently: the
			// date field shows userName, the discipline field shows the type name from
			// HomeWorkConfig, and the name field shows the discipline. Their visibility is not set
			// here, so they keep their current visibility.
			holder.taskState1.setVisibility(View.INVISIBLE);
			holder.taskState2.setVisibility(View.INVISIBLE);
			holder.taskType.setVisibility(View.VISIBLE);
			holder.taskType.setText("草稿");
			holder.taskType.setTextColor(Color.parseColor("#ff0000"));
			holder.taskPublishDate.setText(datas.getUserName());
			holder.taskTypeDiscipline.setText(HomeWorkConfig
					.getHomeWorkName(datas.getTaskType()));
			holder.taskFromUser.setText(CommonUtils.nullToString(datas
					.getDisciplineName()));
		}
		// getAttachBeanList must be non-null; rows with attachments show the title in
		// taskTitleAttachement and hide taskTitle, and rows without do the reverse.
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
	 * position indexes attachBeanList. "image" and "sound" taps pass the listener every attachment
	 * of that type, taken from CommonUtils.getAttachTypeList, plus the tapped bean. Any other file
	 * type passes only the tapped bean.
	 */
	public void onAttachBeanClick(List<AttachBean> attachBeanList, int position) {
		AttachBean bean = attachBeanList.get(position);

		if (bean.getFileType().equals("image")) {

			if (attachBeanClickListener != null) {
				attachBeanClickListener.onImgaeAttachBean(
						CommonUtils.getAttachTypeList(attachBeanList, "image"),
						bean);
			}

		} else if (bean.getFileType().equals("sound")) {

			if (attachBeanClickListener != null) {
				attachBeanClickListener.onAudioAttachBean(
						CommonUtils.getAttachTypeList(attachBeanList, "sound"),
						bean);
			}

		} else {

			if (attachBeanClickListener != null) {
				attachBeanClickListener.onFileAttachBean(bean);
			}
		}
	}

	/**
	 * Clears the expend flag on every bean without calling notifyDataSetChanged, so the caller
	 * must trigger a redraw if rows depend on it.
	 */
	protected void restPublishTaskBeanState() {
		for (PublishTaskBean bean : dataList) {
			bean.setExpend(false);
		}
	}

	/**
	 * A null list is ignored and the current list stays; a non-null list replaces it and redraws.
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
	 * Caches one row's child views so getView can rebind a recycled row without new lookups;
	 * adapter holds the adapter that created it.
	 */
	public static class BriefInformationViewHolder {
		public TextView taskTitle;
		public TextView taskTitleAttachement;
		public ImageView homeworkTypeIcon;
		public LinearLayout homeworkTypeIconNumView;
		public TextView homeworkTypeIconNum;

		public TextView taskState1;
		public TextView taskState2;

		public TextView taskFromUser;
		public TextView taskPublishDate;
		public TextView taskType;
		public TextView taskTypeDiscipline;

		final HomeWorkStudentTaskListAdapter adapter;

		public BriefInformationViewHolder(HomeWorkStudentTaskListAdapter adapter) {
			this.adapter = adapter;
		}

	}
}
