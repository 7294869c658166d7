/*
 * Holds the shared state of the arbitrator state machine, a StatefulContext named "cArbitrator".
 * Handlers store the outcome here as the run goes on: online result, result text, error message,
 * SDK and offline errors, end reason and finished flag. ArbitratorStoppedHandler and
 * StopCallbackRunner read that outcome when the run stops. The context also wraps an optional Lame
 * MP3 encoder, which encodeMp3 feeds chunk by chunk and flushMp3 drains and closes.
 * triggerGetResult stops the voice source and then asks each engine that still exists for its
 * result.
 */
package unnamed;

import au.com.ds.ef.StatefulContext;

import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.altemex.edu.oraleval.sdk.sep15.SDKError;
import com.altemex.edu.oraleval.sdk.sep15.handlers.Arbitrator;
import com.altemex.edu.oraleval.sdk.sep15.handlers.OfflineEval;
import com.altemex.edu.oraleval.sdk.sep15.handlers.OnlineHTTP;
import com.altemex.edu.oraleval.sdk.sep15.handlers.OnlinePriv;
import com.altemex.edu.oraleval.sdk.sep15.handlers.VoiceSource;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;

import net.sourceforge.lame.Lame;

public class ArbitratorContext extends StatefulContext {
    private boolean finished;
    private String onlineResult;
    /**
     * Defaults to UserAction, so unless setEndReason is called, ArbitratorWaitingResultHandler
     * delays its result check by 600 ms.
     */
    private IOralEvalSDK.EndReason endReason = IOralEvalSDK.EndReason.UserAction;
    /**
     * One scratch output buffer, reused by every encode and flush call; each call copies its bytes
     * into a new array of exact size before returning.
     */
    private final byte[] mp3Buffer = new byte[10240];

    /**
     * Stays false unless MP3 was requested and the encoder initialised with a zero return code.
     */
    boolean mp3Enabled;

    public ArbitratorContext(boolean enableMp3) {
        super("cArbitrator");
        if (enableMp3) {
            mp3Enabled = enableMp3;
            final int INPUTCH = 1;
            // The encoder is set up for 16000 Hz mono input; any non-zero return clears mp3Enabled
            // so the run falls back to PCM.
            int ret = Lame.initializeEncoder(16000, INPUTCH);
            if (ret != 0) {
                LogBuffer.ONE.e(Arbitrator.class.getSimpleName(), "can not initialize mp3 encoder. give up, use pcm instead");
                mp3Enabled = false;
            }

        }
    }

    /** True when the config asked for MP3 and the encoder started. */
    public boolean isMp3Enabled() {
        return mp3Enabled;
    }

    public void setEndReason(IOralEvalSDK.EndReason endReason) {
        this.endReason = endReason;
    }

    private IOralEvalSDK.OfflineSDKError offlineError;
    String errorMessage;
    SDKError sdkError;
    String resultText;

    public void setOfflineError(IOralEvalSDK.OfflineSDKError offlineError) {
        this.offlineError = offlineError;
    }

    public void setSdkError(SDKError sdkError) {
        this.sdkError = sdkError;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public byte[] flushMp3() {
        // Returns the remaining MP3 bytes, or a negative error code, and closes the encoder
        // whatever the outcome, so encodeMp3 must not be called afterwards. On error it returns an
        // empty array rather than null.
        final int OUTSIZE = Lame.flushEncoder(mp3Buffer, mp3Buffer.length);
        Lame.closeEncoder();
        byte[] mp3;
        if (OUTSIZE < 0) {
            LogBuffer.ONE.e(Arbitrator.class.getSimpleName(), "flush mp3 encoder error:" + OUTSIZE);
            mp3 = new byte[0];
        } else {
            mp3 = new byte[OUTSIZE];
            System.arraycopy(mp3Buffer, 0, mp3, 0, OUTSIZE);
        }
        return mp3;
    }

    // the PCM chunk holds 16-bit samples, so its sample count is half its byte length
    public byte[] encodeMp3(byte[] chunkData) {
        // The same PCM array is given as both channel inputs; for example a 3200-byte chunk is
        // 1600 samples, or 100 ms at 16 kHz. On a negative encoder result the method returns null,
        // unlike flushMp3, so callers must handle null.
        int OUTSIZE = Lame.encode(chunkData, chunkData, chunkData.length / 2, mp3Buffer, mp3Buffer.length);
        byte[] mp3 = null;
        if (OUTSIZE < 0) {
            LogBuffer.ONE.e(Arbitrator.class.getSimpleName(), "mp3 encoder error:" + OUTSIZE);
        } else {
            mp3 = new byte[OUTSIZE];
            System.arraycopy(mp3Buffer, 0, mp3, 0, OUTSIZE);
        }
        return mp3;
    }


    public String getErrorMessage() {
        return errorMessage;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }

    public SDKError getSdkError() {
        return sdkError;
    }

    public void setOnlineResult(String onlineResult) {
        this.onlineResult = onlineResult;
    }

    public String getResultText() {
        return resultText;
    }

    public boolean isFinished() {
        return finished;
    }

    public IOralEvalSDK.OfflineSDKError getOfflineError() {
        return offlineError;
    }

    public String getOnlineResult() {
        return onlineResult;
    }

    public IOralEvalSDK.EndReason getEndReason() {
        return endReason;
    }

    public void triggerGetResult() {
        // The voice source is stopped first so no more audio arrives; then each engine whose
        // static instance is still set gets eGetResult.
        VoiceSource.THIS.trigger(VoiceSource.Events.stop, null);
        if (OnlineHTTP.THIS != null)
            OnlineHTTP.THIS.trigger(OnlineHTTP.ExternalEvents.eGetResult, null);
        if (OnlinePriv.THIS != null)
            OnlinePriv.THIS.trigger(OnlinePriv.ExternalEvents.eGetResult, null);
        if (OfflineEval.THIS != null)
            OfflineEval.THIS.trigger(OfflineEval.ExternalEvents.eGetResult, null);

    }



}
