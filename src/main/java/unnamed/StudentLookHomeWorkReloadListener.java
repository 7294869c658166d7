/*
 * Reloads the student's homework list on a click. The shared task list is emptied and the adapter
 * is given the empty list so the view clears, then the fragment is asked to fetch again.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.homework.fragments.StudentLookHomeWorkListFragment;

public class StudentLookHomeWorkReloadListener implements OnClickListener {
	final StudentLookHomeWorkListFragment fragment;
	
	public StudentLookHomeWorkReloadListener(StudentLookHomeWorkListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		StudentLookHomeWorkListFragment.getTaskList(fragment).clear();
        //将清空后的数据列表重新加载。
        StudentLookHomeWorkListFragment.getTaskListAdapter(fragment).setDataList(StudentLookHomeWorkListFragment.getTaskList(fragment));
		// Fetching comes after clearing, in the same order as a pull-down refresh.
		fragment.getStudentHomeWrok();
	}

}
