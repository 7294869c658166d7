/*
 * When clicked, sends only the ranked entry's user ID, not the whole bean, to the rank adapter's
 * listener through onPraise.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.adapter.SpeechevaluationRankAdapter;
import com.cloud.classroom.bean.SpeecheValuationRankBean;

public class SpeechRankPraiseListener implements OnClickListener {
	final SpeechevaluationRankAdapter adapter;
	private final SpeecheValuationRankBean rankBean;

	public SpeechRankPraiseListener(SpeechevaluationRankAdapter adapter, SpeecheValuationRankBean rankBean) {
		this.adapter = adapter;
		this.rankBean = rankBean;
	}

	@Override
	public void onClick(View v) {
		// The listener is read on each click. When it is null, the praise click is dropped.
		if (SpeechevaluationRankAdapter.getListener(adapter) != null) {
			SpeechevaluationRankAdapter.getListener(adapter).onPraise(rankBean.getUserId());
		}
	}
}
