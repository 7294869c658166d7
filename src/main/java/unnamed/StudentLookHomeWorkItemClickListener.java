/*
 * Reads the tapped task from the fragment's shared task list. For a task that is not a draft, it
 * starts the homework screen for a result with request code 28, with the task in a bundle under
 * "PublishTaskBean".
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cloud.classroom.activity.homework.StudentDoHomeWorkActivity;
import com.cloud.classroom.bean.PublishTaskBean;
import com.cloud.classroom.homework.fragments.StudentLookHomeWorkListFragment;

/**
 * 学生点击作业后进入做作业界面的监听器
 */
public class StudentLookHomeWorkItemClickListener implements
		OnItemClickListener {
	final StudentLookHomeWorkListFragment fragment;
	
	public StudentLookHomeWorkItemClickListener(StudentLookHomeWorkListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The click position is one ahead of the list index, so tapping position 3 reads task 2.
		PublishTaskBean publishTask = StudentLookHomeWorkListFragment.getTaskList(fragment).get(
				position - 1);
		// Only tasks whose draft flag is "0" open; a tap on any other value does nothing.
		if(publishTask.getIsDraft().equals("0")){
			Bundle bundle = new Bundle();
			bundle.putSerializable("PublishTaskBean", publishTask);
			StudentLookHomeWorkListFragment.launchActivityForResult(fragment, 
					StudentDoHomeWorkActivity.class, bundle, 28);
		}
	}
}
