/*
 * On click, fetches the recording progress button and background image stored under the bound
 * item's web voice path in the adapter's record maps. It passes them, with the item, to the
 * listener through recordUserVoice.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.lanvatia.VolumCircleButton;
import com.cloud.classroom.adapter.SpeecheValuationAdapter;
import com.cloud.classroom.bean.SpeechValuationBean;

public class SpeechRecordClickListener implements OnClickListener {

	final SpeecheValuationAdapter adapter;
	private final SpeechValuationBean voiceBean;

	public SpeechRecordClickListener(SpeecheValuationAdapter adapter, SpeechValuationBean voiceBean) {
		this.adapter = adapter;
		this.voiceBean = voiceBean;
	}

	@Override
	public void onClick(View v) {
		// The record maps are separate from the play maps but use the same web voice path key. A
		// missing entry passes null.
		VolumCircleButton volumCircleButton = adapter.recordUserVoiceProgressMap
				.get(voiceBean.getWebVoicePath());
		ImageView backgorund = adapter.recordUserVoiceBgMap.get(voiceBean
				.getWebVoicePath());
		if (SpeecheValuationAdapter.getListener(adapter) != null) {
			SpeecheValuationAdapter.getListener(adapter).recordUserVoice(backgorund,volumCircleButton, voiceBean);
		}
	}
}
