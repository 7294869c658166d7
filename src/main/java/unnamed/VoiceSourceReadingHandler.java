/*
 * Runs once per readTick in the reading state: it reads one PCM pack, schedules the next tick
 * through message 1 and forwards the pack with the audio session id to the Arbitrator. Reaching
 * the end of the stream, or a VAD verdict of speech ended or no speech, sets the end reason and
 * fires stop. A read failure stores the error and fires readFail.
 */
package unnamed;

import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.call.ContextHandler;
import au.com.ds.ef.err.LogicViolationError;

import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.altemex.edu.oraleval.sdk.sep15.handlers.Arbitrator;
import com.altemex.edu.oraleval.sdk.sep15.handlers.VoiceSource;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;
import com.altemex.edu.oraleval.sdk.sep15.utils.SDKErrorException;
import com.altemex.edu.oraleval.sdk.sep15.utils.Utils;

import java.util.HashMap;

public class VoiceSourceReadingHandler implements ContextHandler {
    public VoiceSourceReadingHandler(VoiceSource source) {
        this.source = source;
    }

    public void onReading(VoiceSourceContext context) throws LogicViolationError {
        LogBuffer.ONE.d("VoiceSource", "SM>>" + VoiceSource.States.reading.toString());
        try {
            byte[] voiceData = new byte[VoiceSource.PCM_PACK_LEN];
            boolean finish = context.readPack(voiceData);
            // The next tick is scheduled before the stop checks. A tick may therefore still arrive
            // after stop, and the message handler discards it once quitting is set.
            this.source.handler.sendEmptyMessage(1);
            HashMap<String, Object> param = Utils.getParam(voiceData, "voiceData");
            param.put("audioSessionId", this.source.worker.audioSessionId);
            Arbitrator.THIS.trigger(Arbitrator.ExternalEvents.exVoiceData, param);
            // The final pack is still forwarded, and at stream end VAD is not consulted, so
            // InputStreamEnd takes precedence.
            if (finish) {
                this.source.worker.setEndReason(IOralEvalSDK.EndReason.InputStreamEnd);
                context.trigger(VoiceSource.Events.stop);
            } else if (this.source.vad != null) {
                // 1: speech ended, 2: no speech detected
                switch (this.source.vad.process(voiceData, voiceData.length)) {
                    // Any other VAD result leaves the machine in reading, and the next tick reads
                    // another pack.
                    case 1:
                        this.source.worker.setEndReason(IOralEvalSDK.EndReason.VoiceEnd);
                        context.trigger(VoiceSource.Events.stop);
                        return;
                    case 2:
                        this.source.worker.setEndReason(IOralEvalSDK.EndReason.NoVoice);
                        context.trigger(VoiceSource.Events.stop);
                        return;
                }
            }
        } catch (SDKErrorException e) {
            // The error is stored before readFail so the stopped handler reports an error rather
            // than an end reason.
            context.error = e.sdkError();
            context.trigger(VoiceSource.Events.readFail);
            LogBuffer.ONE.e("VoiceSource", "reading", e.sdkError().exp);
        }
    }

    @Override
    public void call(StatefulContext context)
            throws LogicViolationError {
        onReading((VoiceSourceContext) context);
    }

    final VoiceSource source;
}
