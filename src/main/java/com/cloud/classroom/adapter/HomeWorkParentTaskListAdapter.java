/*
 * Renders a parent's homework task list, one row per PublishTaskBean, with a type icon, title and
 * status texts. getView first resets the views that vary between rows, then fills them according
 * to the draft flag. Published tasks show teacher, time, subject, counts and the child's own
 * status and score, while drafts show a red draft label with the type name and subject. Finally
 * the title moves to a separate view when the task has attachments. setDataList swaps in a whole
 * new list.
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
import com.cloud.classroom.ui.AttachBeanGridLayout;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 家长端任务列表Adapter
 */
public class HomeWorkParentTaskListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/** 需要显示的任务列表 */
	private List<PublishTaskBean> taskList = new ArrayList<PublishTaskBean>();
	/** Activity */
	private Activity activity;
	/** AttachBeanClickListener */
	private AttachBeanGridLayout.OnAttachBeanClickListener attachBeanClickListener;

	public HomeWorkParentTaskListAdapter(Activity activity) {
		this.activity = activity;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return taskList.size();
	}

	@Override
	public PublishTaskBean getItem(int position) {
		return taskList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PublishTaskBean pBean = taskList.get(position);
		// ViewHolder
		BriefInformationViewHolder viewHolder = null;
		// Views are looked up once per new row and cached as the tag; recycled rows reuse the
		// holder, which is why visibility is reset further down.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.children_personal_homework_listitem, null);
			viewHolder = new BriefInformationViewHolder(this);
			viewHolder.taskTitle = (TextView) convertView
					.findViewById(R.id.homework_item_title);
			viewHolder.taskTitleAttachement = (TextView) convertView
					.findViewById(R.id.homework_item_title_attachement);
			viewHolder.homeworkTypeIcon = (ImageView) convertView
					.findViewById(R.id.homework_type_icon);
			viewHolder.homeworkTypeIconNum = (TextView) convertView
					.findViewById(R.id.homework_type_icon_num);
			viewHolder.homeworkTypeIconNumView = (LinearLayout) convertView
					.findViewById(R.id.homework_type_icon_num_content);
			viewHolder.taskState1 = (TextView) convertView
					.findViewById(R.id.homework_state1);
			viewHolder.taskState2 = (TextView) convertView
					.findViewById(R.id.homework_state2);
			viewHolder.taskFromUser = (TextView) convertView
					.findViewById(R.id.homework_fromwho);
			viewHolder.taskPublishDate = (TextView) convertView
					.findViewById(R.id.pulish_time);
			viewHolder.taskType = (TextView) convertView
					.findViewById(R.id.homework_lable);
			viewHolder.taskTypeDiscipline = (TextView) convertView
					.findViewById(R.id.all_homework_lesson_detail_lable);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BriefInformationViewHolder) convertView.getTag();
		}

		// taskPublish
		if (pBean.getTaskType() == 0) {
			// Task type n picks the icon numbered n+1; for example, type 2 gets
			// typethree_default_icon.
			viewHolder.homeworkTypeIcon
					.setImageResource(R.drawable.typeone_default_icon);
		} else if (pBean.getTaskType() == 3) {
			viewHolder.homeworkTypeIcon
					.setImageResource(R.drawable.typefour_default_icon);
		} else if (pBean.getTaskType() == 1) {
			viewHolder.homeworkTypeIcon
					.setImageResource(R.drawable.typetwo_default_icon);
		} else if (pBean.getTaskType() == 2) {
			viewHolder.homeworkTypeIcon
					.setImageResource(R.drawable.typethree_default_icon);
		}

		// 设置初始值
		viewHolder.taskType.setVisibility(View.GONE);
		// The optional views are reset on each bind so nothing from the row's previous task
		// survives; the branches below turn on only what they need.
		viewHolder.taskState1.setVisibility(View.INVISIBLE);
		viewHolder.taskState2.setVisibility(View.INVISIBLE);
		viewHolder.homeworkTypeIconNum.setVisibility(View.GONE);
		viewHolder.homeworkTypeIconNumView.setVisibility(View.GONE);
		// setTitle
		viewHolder.taskTitle
				.setText(CommonUtils.nullToString(pBean.getTitle()));

		// "0" marks a published task and "1" a draft; other values fill neither branch.
		if (pBean.getIsDraft().equals("0")) {
			// 普通显示类型

			// 设置时间
			viewHolder.taskPublishDate.setVisibility(View.VISIBLE);
			viewHolder.taskFromUser.setVisibility(View.VISIBLE);
			viewHolder.taskTypeDiscipline.setVisibility(View.VISIBLE);

			// 设置老师名字
			viewHolder.taskFromUser.setText(CommonUtils.nullToString(pBean.getUserName()));
			viewHolder.taskType.setText("");
			// 发布日期
			viewHolder.taskPublishDate.setText(CommonUtils
					.dateDifferent(pBean.getCreateTime()));
			// 所属学科
			viewHolder.taskTypeDiscipline.setText(pBean.getDisciplineName());
			viewHolder.taskType.setTextColor(Color.parseColor("#999999"));

			// state1,state2显示
			viewHolder.taskState1.setVisibility(View.VISIBLE);
			viewHolder.taskState2.setVisibility(View.VISIBLE);
			// taskStatus "0" means the task is still open: taskState1 shows the not-done count in
			// red and taskState2 the submitted count. "1" clears taskState1 and shows 完结 in green.
			if (pBean.getTaskStatus().equals("0")) {
				viewHolder.taskState1.setTextColor(Color.parseColor("#ff0000"));
				viewHolder.taskState1
						.setText(CommonUtils.nullToString("未做" + pBean.getNohwkNums()));
				viewHolder.taskState2.setTextColor(Color.parseColor("#999999"));
				viewHolder.taskState2
						.setText(CommonUtils.nullToString("已提交" + pBean.getHwkNums()));
				if (pBean.getNohwkNums() > 0) {
					viewHolder.homeworkTypeIconNum.setVisibility(View.VISIBLE);
					// The badge text is capped at two digits: 7 shows "7" and 120 shows "99+". A
					// count of 0 leaves the badge hidden from the reset above.
					int nohwkNums = pBean.getNohwkNums();
					String temp = "" + nohwkNums;
					if (nohwkNums > 99) {
						temp = "99+";
					}
					viewHolder.homeworkTypeIconNumView
							.setVisibility(View.VISIBLE);
					viewHolder.homeworkTypeIconNum.setText(temp);
				}
			} else if (pBean.getTaskStatus().equals("1")) {
				viewHolder.taskState1.setText("");
				viewHolder.taskState2.setTextColor(Color.parseColor("#68bf34"));
				viewHolder.taskState2
						.setText(CommonUtils.nullToString("完结"));
			}

			// The child's own status runs after the taskStatus block and overwrites taskState1.
			// For example, taskStatus "0" with status "2" ends with a red 需订正 instead of the
			// not-done count. A null or empty status keeps the taskStatus texts.
			if (pBean.getStatus() != null && !pBean.getStatus().equals("")) {
				if (pBean.getStatus().equals("0")) {
					// 未做
					viewHolder.taskState1.setTextColor(Color
							.parseColor("#fda829"));
					viewHolder.taskState1
							.setText(CommonUtils.nullToString("待做"));
				} else if (pBean.getStatus().equals("1")) {
					// 已提交
					viewHolder.taskState1.setTextColor(Color
							.parseColor("#999999"));
					viewHolder.taskState1
							.setText(CommonUtils.nullToString("已提交"));
				} else if (pBean.getStatus().equals("2")) {
					// 需订正，红色
					viewHolder.taskState1
							.setTextColor(Color.parseColor("#ff0000"));
					viewHolder.taskState1
							.setText(CommonUtils.nullToString("需订正"));
				} else if (pBean.getStatus().equals("3")) {
					// 已完成,评分
					viewHolder.taskState1.setText(CommonUtils.nullToString("已完成"));
					viewHolder.taskState1.setTextColor(Color
							.parseColor("#68bf34"));
				}
			}

			// A second pass over the same status sets taskState2: statuses 0 and 1 clear it, and 2
			// and 3 show the score.
			if (pBean.getStatus() != null && !pBean.getStatus().equals("")) {
				if (pBean.getStatus().equals("0")) {
					// 未做
					viewHolder.taskState2.setText("");
				} else if (pBean.getStatus().equals("1")) {
					// 已提交
					viewHolder.taskState2.setText("");
				} else if (pBean.getStatus().equals("2")) {
					// 需订正
					String score = pBean.getScore();
					// Type 3 prefixes the score with 评分: and type 2 with 正确率:. Other types show
					// the bare score, with 无成绩 passed to nullToString as the fallback.
					if (pBean.getTaskType() == 3) {
						// 类型为task4
						viewHolder.taskState2.setText("评分:"
								+ CommonUtils.nullToString(score));
					} else if (pBean.getTaskType() == 2) {
						// 类型为任务3时 统计正确率
						viewHolder.taskState2.setText("正确率:"
								+ CommonUtils.nullToString(score));
					} else {
						viewHolder.taskState2.setText(CommonUtils.nullToString(
								score, "无成绩"));
					}
				} else if (pBean.getStatus().equals("3")) {
					// 已得分,显示分数
					String score = pBean.getScore();
					// Same score layout as for status 2.
					if (pBean.getTaskType() == 3) {
						// 类型为task4
						viewHolder.taskState2.setText("评分:"
								+ CommonUtils.nullToString(score));
					} else if (pBean.getTaskType() == 2) {
						// 类型为任务3时 统计正确率
						viewHolder.taskState2.setText("正确率:"
								+ CommonUtils.nullToString(score));
					} else {
						viewHolder.taskState2.setText(CommonUtils.nullToString(
								score, "无成绩"));
					}
				}
			}

		} else if (pBean.getIsDraft().equals("1")) {
			// 草稿箱
			viewHolder.taskState1.setVisibility(View.INVISIBLE);
			viewHolder.taskState2.setVisibility(View.INVISIBLE);
			viewHolder.taskType.setVisibility(View.VISIBLE);
			viewHolder.taskType.setText("草稿");
			viewHolder.taskType.setTextColor(Color.parseColor("#ff0000"));
			// Drafts reuse the row's views for other data: the date view shows the user name, the
			// subject view the homework type name from HomeWorkConfig, and the sender view the
			// subject name.
			viewHolder.taskPublishDate.setText(pBean.getUserName());
			viewHolder.taskTypeDiscipline.setText(HomeWorkConfig
					.getHomeWorkName(pBean.getTaskType()));
			viewHolder.taskFromUser.setText(CommonUtils.nullToString(pBean
					.getDisciplineName()));
		}

		// judge whether exists attachment
		if (pBean.getAttachBeanList().size() > 0) {
			// 有附件
			viewHolder.taskTitle.setVisibility(View.GONE);
			// A non-empty attachment list moves the title into taskTitleAttachement and hides
			// taskTitle. Both views are set on each bind so recycled rows switch correctly.
			viewHolder.taskTitleAttachement.setVisibility(View.VISIBLE);
			viewHolder.taskTitleAttachement.setText(CommonUtils
					.nullToString(pBean.getTitle()));
		} else {
			// 无附件
			viewHolder.taskTitle.setVisibility(View.VISIBLE);
			viewHolder.taskTitleAttachement.setVisibility(View.GONE);
			viewHolder.taskTitle.setText(CommonUtils.nullToString(pBean
					.getTitle()));
		}

		return convertView;
	}

	/**
	 * 重置所有状态
	 */
	protected void restPublishTaskBeanState() {
		// Clears the expand flag of every task; it does not call notifyDataSetChanged itself.
		for (PublishTaskBean pBean : taskList) {
			pBean.setExpend(false);
		}
	}

	/**
	 * setData List
	 * 
	 * @param list
	 */
	public void setDataList(List<PublishTaskBean> list) {
		// A null list is ignored and the previous one stays; otherwise the caller's list itself is
		// kept, not a copy.
		if (list != null) {
			taskList = list;
			this.notifyDataSetChanged();
		}
	}

	public void setOnAttachBeanClickListener(
			final AttachBeanGridLayout.OnAttachBeanClickListener attachBeanClickListener) {
		this.attachBeanClickListener = attachBeanClickListener;
	}

	/**
	 * 简介资料显示的viewHolder
	 */
	public static class BriefInformationViewHolder {
		/**
		 * Caches one row's child views; the adapter reference is kept alongside them.
		 */
		final HomeWorkParentTaskListAdapter adapter;
		/** 任务标题正文显示 */
		public TextView taskTitle;
		/** 任务标题附件显示 */
		public TextView taskTitleAttachement;
		/** 任务类型图标 */
		public ImageView homeworkTypeIcon;
		/** 未做个数显示 */
		public TextView homeworkTypeIconNum;
		/** 未做个数显示（用来设置可见性） */
		public LinearLayout homeworkTypeIconNumView;
		/** 统计值1 */
		public TextView taskState1;
		/** 统计值2 */
		public TextView taskState2;
		/** 来自某人或所属学科 */
		public TextView taskFromUser;
		/** 任务发布日期 */
		public TextView taskPublishDate;
		/** 任务草稿类型 */
		public TextView taskType;
		/** 任务学科或任务类型名称 */
		public TextView taskTypeDiscipline;

		public BriefInformationViewHolder(
				final HomeWorkParentTaskListAdapter mAdapter) {
			adapter = mAdapter;
		}
	}
}
