/*
 * Dispatches messages from the VoiceSource handler: message 1 fires readTick on the worker,
 * message 2 starts the flow with the worker, and other codes are logged. Exceptions are logged,
 * not rethrown.
 */
package unnamed;

import android.os.Message;

import com.altemex.edu.oraleval.sdk.sep15.handlers.VoiceSource;
import com.altemex.edu.oraleval.sdk.sep15.intf.MessageProcessor;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;

public class VoiceSourceMessageHandler implements MessageProcessor {
    final VoiceSource source;

    public VoiceSourceMessageHandler(VoiceSource source) {
        this.source = source;
    }

    @Override
    public void handleMessage(Message msg) {
        // quitting is set by the stopped handler, so ticks scheduled before the stop are dropped
        // here instead of firing events on a finished machine.
        if (source.quitting) {
            LogBuffer.ONE.w("VoiceSource", "received message " + msg.what + " after handler stopped");
            return;
        }
        try {
            switch (msg.what) {
                case 1:
                    source.worker.trigger(VoiceSource.Events.readTick);
                    return;
                case 2:
                    source.flow.start(true, source.worker);
                    return;
                default:
                    LogBuffer.ONE.e("VoiceSource", "unknown msg " + msg.what);
                    return;
            }
        } catch (Exception e) {
            LogBuffer.ONE.e("VoiceSource", "process message " + msg.what, e);
        }
    }
}
