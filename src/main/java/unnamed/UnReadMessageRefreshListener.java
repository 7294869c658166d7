package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.cloud.classroom.friendscircle.fragments.FriendsCircleUnReadMessageListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * @description 刷新
 * @ClassName UnReadMessageRefreshListener
 */
public class UnReadMessageRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{

	final FriendsCircleUnReadMessageListFragment fragment;
	
	public UnReadMessageRefreshListener(FriendsCircleUnReadMessageListFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Pull-down restarts the list. Cached messages are cleared and the adapter notified before the
	 * fetch, so old rows do not stay on screen while reloading.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(fragment.getActivity().getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// 显示最后更新的时间标签
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		FriendsCircleUnReadMessageListFragment.getReadMessageList(fragment).clear();
		FriendsCircleUnReadMessageListFragment.getMessageAdapter(fragment).notifyDataSetChanged();
		fragment.getFriendsCirclrUnReadBlogList();
	}

	/**
	 * Pull-up keeps the current rows and calls the same fetch as pull-down.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.getFriendsCirclrUnReadBlogList();
	}

}
