/*
 * On click, looks up the background image and volume circle button stored under the bound item's
 * web voice path in the adapter's original-voice maps. It hands them, with the item, to the
 * adapter's listener through playOriginalVoice.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.lanvatia.VolumCircleButton;
import com.cloud.classroom.adapter.SpeecheValuationAdapter;
import com.cloud.classroom.bean.SpeechValuationBean;

public class SpeechPlayOriginalVoiceListener implements OnClickListener {
	final SpeecheValuationAdapter adapter;
	private final SpeechValuationBean voiceBean;

	public SpeechPlayOriginalVoiceListener(SpeecheValuationAdapter adapter, SpeechValuationBean voiceBean) {
		this.adapter = adapter;
		this.voiceBean = voiceBean;
	}

	@Override
	public void onClick(View v) {
		VolumCircleButton volumCircleButton;
		// Both maps are keyed by getWebVoicePath. If an entry is missing, a null view is passed on
		// rather than the click being stopped.
		ImageView backgroundImage = adapter.playOriginalVoiceImageMap.get(voiceBean
				.getWebVoicePath());
		volumCircleButton = adapter.playOriginalVoiceProgressMap.get(voiceBean
				.getWebVoicePath());
		if (SpeecheValuationAdapter.getListener(adapter) != null) {
			SpeecheValuationAdapter.getListener(adapter).playOriginalVoice(backgroundImage, volumCircleButton,
					voiceBean);
		}
	}
}
