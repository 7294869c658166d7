package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.cloud.classroom.homework.fragments.HomeWorkStatisticalFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * @description 刷新数据
 * @ClassName HomeWorkStatisticalRefreshListener
 */
public class HomeWorkStatisticalRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final HomeWorkStatisticalFragment fragment;
	
	public HomeWorkStatisticalRefreshListener(HomeWorkStatisticalFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * The list is cleared and the adapter given the empty list before reloading, so old topics
	 * disappear at once. The publish task must be non-null because its total is read.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(fragment.getActivity().getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// 显示最后更新的时间标签
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		HomeWorkStatisticalFragment.getTopicList(fragment).clear();
		HomeWorkStatisticalFragment.getAdapter(fragment).setTopicList(HomeWorkStatisticalFragment.getTopicList(fragment),HomeWorkStatisticalFragment.getPublishTask(fragment).getTotalNum());
		HomeWorkStatisticalFragment.reloadStatistics(fragment);
	}

	/**
	 * Pull-up does nothing. Statistics reload only on pull-down.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}

}
