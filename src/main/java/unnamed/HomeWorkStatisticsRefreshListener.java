/*
 * Drives pull-to-refresh on the grid of students for the topic statistics screen. Pulling down
 * stamps the header with the current abbreviated date and time, empties the shared student list,
 * hands the empty list to the adapter, then requests the list again. Pulling up does nothing.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.GridView;

import com.cloud.classroom.activity.homework.HomeWorkTopicStatisticsActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

public class HomeWorkStatisticsRefreshListener implements OnRefreshListener2<GridView> {
	final HomeWorkTopicStatisticsActivity activity;
	public HomeWorkStatisticsRefreshListener (HomeWorkTopicStatisticsActivity activity){
		this.activity=activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		String label = DateUtils.formatDateTime(
				activity.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE| DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		HomeWorkTopicStatisticsActivity.getStudents(activity).clear();
		// The adapter gets the cleared list through setHomeWorkInfo, so the grid drops the old
		// students before the new request completes.
		HomeWorkTopicStatisticsActivity.getAdapter(activity).setHomeWorkInfo(HomeWorkTopicStatisticsActivity.getStudents(activity));
		activity.getErrorItemUserList();
	}

	/**
	 * Pulling up is ignored, so the list is only reloaded in full, by pulling down.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
	}
}
