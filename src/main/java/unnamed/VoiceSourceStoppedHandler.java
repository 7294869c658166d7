/*
 * On entering the stopped state, sets quitting so later queued messages are ignored, closes the
 * context and reports to the Arbitrator. It sends the stored error when there is one, and
 * otherwise the end reason.
 */
package unnamed;

import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.call.ContextHandler;

import com.altemex.edu.oraleval.sdk.sep15.handlers.Arbitrator;
import com.altemex.edu.oraleval.sdk.sep15.handlers.VoiceSource;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;
import com.altemex.edu.oraleval.sdk.sep15.utils.Utils;

public class VoiceSourceStoppedHandler implements ContextHandler {
    public VoiceSourceStoppedHandler(VoiceSource source) {
        this.source = source;
    }

    public void onStopped(VoiceSourceContext context) {
        LogBuffer.ONE.d("VoiceSource", "SM>>" + VoiceSource.States.stopped.toString());
        source.quitting = true;
        context.close();
        // An error stored by the endpoint or reading handler takes precedence over any end reason.
        if (context.error != null) {
            Arbitrator.THIS.trigger(Arbitrator.ExternalEvents.exVoiceSourceError, Utils.getParam(context.error, "error"));
        } else {
            Arbitrator.THIS.trigger(Arbitrator.ExternalEvents.exVoiceSourceEnd, Utils.getParam(context.reason, "reason"));
        }
    }

    @Override
    public void call(StatefulContext context) {
        onStopped((VoiceSourceContext) context);
    }

    final VoiceSource source;
}
