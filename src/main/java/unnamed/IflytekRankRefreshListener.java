/*
 * Pull-to-refresh handler for the rank list. A pull down stamps the current date and time as the
 * last-updated label, empties the list, notifies the adapter and reloads the chapter rank. A pull
 * up does nothing.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.cloud.classroom.speechevalution.fragments.IflytekSpeechEvaluationRankFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

public class IflytekRankRefreshListener implements OnRefreshListener2<ListView> {

	final IflytekSpeechEvaluationRankFragment fragment;
	
	public IflytekRankRefreshListener(IflytekSpeechEvaluationRankFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// getActivity() is dereferenced, so this must run while the fragment is attached. The
		// flags give time and date with abbreviated names.
		String label = DateUtils.formatDateTime(this.fragment.getActivity().getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE| DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Same clear, notify and reload sequence as IflytekRankClearClickListener.
		IflytekSpeechEvaluationRankFragment.getRankList(this.fragment).clear();
		IflytekSpeechEvaluationRankFragment.getAdapter(this.fragment).notifyDataSetChanged();
		this.fragment.getSpeecheValuationChapterRank();
	}

	/**
	 * Left empty, so pulling up loads no more rows.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) { 
	}

}
