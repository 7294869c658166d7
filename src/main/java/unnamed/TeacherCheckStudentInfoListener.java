/*
 * Opens the detail screen when a teacher taps a student in the class homework grid. A student
 * whose status is "0" is skipped. For any other status, the student's info, the fragment's
 * published task and the full student list go into one bundle. The detail screen then starts for a
 * result with request code 43.
 */
package unnamed;

import android.os.Bundle;

import com.cloud.classroom.activity.homework.TeacherCheckStudentDetailHomeWorkActivity;
import com.cloud.classroom.adapter.HomeWorkClassStudentGridAdapter.OnStudentHomeWorkInfoListener;
import com.cloud.classroom.bean.StudentHomeWorkInfo;
import com.cloud.classroom.homework.fragments.TeacherCheckClassHomeWorkFrament;

import java.util.ArrayList;

public class TeacherCheckStudentInfoListener implements
		OnStudentHomeWorkInfoListener{
	final TeacherCheckClassHomeWorkFrament fragment;
	
	public TeacherCheckStudentInfoListener(TeacherCheckClassHomeWorkFrament fragment){
		this.fragment = fragment;
	}


	/**
	 * 获得学生中某一个学生的作业状态
	 * @param studentHomeWorkInfo
	 * @param studentHomeWorkInflist
	 */
	@Override
	public void onStudentHomeWorkInfo(
			StudentHomeWorkInfo studentHomeWorkInfo,
			ArrayList<StudentHomeWorkInfo> studentHomeWorkInflist) {
		//从状态则可判断当前该用户的作业完成情况  并将作业状态以及作业任务信息传入下一个界面
		if(!studentHomeWorkInfo.getStatus().equals("0")){
			Bundle bundle = new Bundle();
			bundle.putSerializable("StudentHomeWorkInfo", studentHomeWorkInfo);
			// The published task is read from the fragment at click time, so every student opened
			// from this grid carries the same task.
			bundle.putSerializable("PublishTaskBean", TeacherCheckClassHomeWorkFrament.getPublishTask(fragment));
			//传入班级中所有用户的信息
			bundle.putSerializable("StudentBeanList", studentHomeWorkInflist);
			TeacherCheckClassHomeWorkFrament.launchActivityForResult(fragment,
					TeacherCheckStudentDetailHomeWorkActivity.class, bundle, 43);
		}
	}
}
