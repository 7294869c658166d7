/*
 * Click handler that empties the rank fragment's list, notifies the adapter, and then asks the
 * fragment to fetch the chapter rank again.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.speechevalution.fragments.IflytekSpeechEvaluationRankFragment;

public class IflytekRankClearClickListener implements View.OnClickListener {

	final IflytekSpeechEvaluationRankFragment fragment;
	
	public IflytekRankClearClickListener(IflytekSpeechEvaluationRankFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		IflytekSpeechEvaluationRankFragment.getRankList(this.fragment).clear();
		// Notifying right after the clear keeps the list view in step with the now-empty list
		// while the reload is pending.
		IflytekSpeechEvaluationRankFragment.getAdapter(this.fragment).notifyDataSetChanged();
		this.fragment.getSpeecheValuationChapterRank();
	}

}
