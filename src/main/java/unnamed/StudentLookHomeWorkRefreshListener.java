/*
 * Drives pull-to-refresh on the student's homework list. Pulling down stamps the current date and
 * time as the last-updated label, empties the fragment's shared task list and the adapter, then
 * asks the fragment to load again. Pulling up only asks the fragment to load, leaving the list and
 * the label as they are.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.cloud.classroom.homework.fragments.StudentLookHomeWorkListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

public class StudentLookHomeWorkRefreshListener implements
		OnRefreshListener2<ListView> {
	final StudentLookHomeWorkListFragment fragment;
	
	public StudentLookHomeWorkRefreshListener(StudentLookHomeWorkListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The label is the current moment formatted with abbreviated date and time, so each
        // pull-down shows when it happened.
        String label = DateUtils.formatDateTime(fragment.getActivity().getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        //如果下拉刷新 则将列表数据清空
        StudentLookHomeWorkListFragment.getTaskList(fragment).clear();
        //将清空后的数据列表重新加载。
        StudentLookHomeWorkListFragment.getTaskListAdapter(fragment).setDataList(StudentLookHomeWorkListFragment.getTaskList(fragment));
        // The load is requested only after the list and the adapter are emptied, so the view shows
        // no old rows when it starts.
        fragment.getStudentHomeWrok();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.getStudentHomeWrok();
	}
}
