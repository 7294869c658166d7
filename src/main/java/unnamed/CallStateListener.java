/*
 * Stops the playback recorder as soon as the phone leaves the idle call state.
 */
package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.cloud.classroom.audiorecord.PlaySoundRecord;

public class CallStateListener extends PhoneStateListener {
    final PlaySoundRecord recorder;

    public CallStateListener(PlaySoundRecord recorder) {
        super();
        this.recorder = recorder;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Ringing and off-hook both count as non-idle, so an incoming or active call stops the
        // recorder; a return to idle restarts nothing.
        if (state != TelephonyManager.CALL_STATE_IDLE) {
            recorder.stop();
        }
    }
}
