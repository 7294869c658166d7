/*
 * On entering the initialized state, schedules message 1 after the context's wait time. The
 * message handler turns that message into the readTick that starts the reading loop.
 */
package unnamed;

import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.call.ContextHandler;

import com.altemex.edu.oraleval.sdk.sep15.handlers.VoiceSource;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;

public class VoiceSourceInitializedHandler implements ContextHandler {
    public VoiceSourceInitializedHandler(VoiceSource source) {
        this.source = source;
    }

    public void onInitialized(VoiceSourceContext context) {
        LogBuffer.ONE.d("VoiceSource", "SM>>" + VoiceSource.States.initialized.toString());
        source.handler.sendEmptyMessageDelayed(1, context.getWaitMs());
    }

    @Override
    public void call(StatefulContext context) {
        onInitialized((VoiceSourceContext) context);
    }

    final VoiceSource source;
}
