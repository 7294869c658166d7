/*
 * On click, fetches the volume circle button and background image for a rank entry from the rank
 * adapter's maps. It passes them, with the entry, to the adapter's listener through onPlayRecord.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.lanvatia.VolumCircleButton;
import com.cloud.classroom.adapter.SpeechevaluationRankAdapter;
import com.cloud.classroom.bean.SpeecheValuationRankBean;

public class SpeechRankPlayRecordListener implements OnClickListener {
	final SpeechevaluationRankAdapter adapter;
	private final SpeecheValuationRankBean rankBean;

	public SpeechRankPlayRecordListener(SpeechevaluationRankAdapter adapter, SpeecheValuationRankBean rankBean) {
		this.adapter = adapter;
		this.rankBean = rankBean;
	}

	@Override
	public void onClick(View v) {
		// These maps are keyed by getUserId, not by voice path, so rows with the same user ID get
		// the same views. A missing entry yields null.
		VolumCircleButton volumCircleButton = adapter.playOriginalVoiceProgressMap
				.get(rankBean.getUserId());
		ImageView backgroundImage = adapter.playOriginalVoiceImageMap.get(rankBean
				.getUserId());
		if (SpeechevaluationRankAdapter.getListener(adapter) != null) {
			SpeechevaluationRankAdapter.getListener(adapter).onPlayRecord(backgroundImage,volumCircleButton,rankBean);
		}
	}

}
