/*
 * The retry button asks the activity to fetch the published homework detail again, using the task
 * id of the publish task the activity already holds.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.activity.homework.TeacherPublishHomeWorkDetailActivity;

/**
 * 作业详情加载失败后点击重试：按原来的作业id重新查询详情。
 */
public class ErrorRetryClickListener implements View.OnClickListener {

	final TeacherPublishHomeWorkDetailActivity activity;

	public ErrorRetryClickListener(TeacherPublishHomeWorkDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 出错视图只在发出过请求后出现，那时作业已从Intent读到
		activity.getPublishTaskDetail(TeacherPublishHomeWorkDetailActivity.getPublishTask(activity).getTaskId());
	}
}
