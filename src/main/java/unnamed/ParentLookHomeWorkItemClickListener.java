/*
 * Opens a homework task when a parent taps a row in the task list. The task is read from the
 * fragment's shared list and passed in a bundle to the student homework screen.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cloud.classroom.activity.homework.ParentLookStudentHomeWorkActivity;
import com.cloud.classroom.bean.PublishTaskBean;
import com.cloud.classroom.homework.fragments.ParentLookHomeWorkListFragment;

public class ParentLookHomeWorkItemClickListener implements
		OnItemClickListener {
	final ParentLookHomeWorkListFragment fragment;
	
	public ParentLookHomeWorkItemClickListener(ParentLookHomeWorkListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The click position is one ahead of the list index, so tapping position 3 reads task 2.
		PublishTaskBean publishTask = ParentLookHomeWorkListFragment.getTaskList(fragment).get(
				position - 1);
		// Only tasks whose draft flag is "0" open; a tap on any other value does nothing.
		if(publishTask.getIsDraft().equals("0")){
			Bundle bundle = new Bundle();
			bundle.putSerializable("PublishTaskBean", publishTask);
			ParentLookHomeWorkListFragment.openActivityWithBundle(fragment,
					ParentLookStudentHomeWorkActivity.class, bundle);
		}
	}
}
