/*
 * On click, fetches the volume circle button and background image stored under the bound item's
 * web voice path in the adapter's user-voice maps. It passes them, with the item, to the adapter's
 * listener through playUserVoice.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.lanvatia.VolumCircleButton;
import com.cloud.classroom.adapter.SpeecheValuationAdapter;
import com.cloud.classroom.bean.SpeechValuationBean;

public class SpeechPlayUserVoiceListener implements OnClickListener {

	final SpeecheValuationAdapter adapter;
	private final SpeechValuationBean voiceBean;

	public SpeechPlayUserVoiceListener(SpeecheValuationAdapter adapter, SpeechValuationBean voiceBean) {
		this.adapter = adapter;
		this.voiceBean = voiceBean;
	}

	@Override
	public void onClick(View v) {
		VolumCircleButton volumCircleButton;
		ImageView backgroundImage;
		// If a map has no entry for this path, a null view is passed on. The call still goes ahead
		// whenever a listener is set.
		volumCircleButton = adapter.playUserVoiceProgressMap.get(voiceBean.getWebVoicePath());
		backgroundImage = adapter.playUserVoiceImageMap.get(voiceBean.getWebVoicePath());
		if (SpeecheValuationAdapter.getListener(adapter) != null) {
			SpeecheValuationAdapter.getListener(adapter).playUserVoice(backgroundImage, volumCircleButton, voiceBean);
		}
	}
}
