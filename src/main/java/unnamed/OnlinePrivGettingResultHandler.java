/*
 * On entering the gettingResult state, cancels pending message 6, flushes any remaining voice data
 * and starts writing the stop request. It then schedules messages 7 and 5 after 200 ms; a voice
 * send failure stores the error and fires getResultFailed.
 */
package unnamed;

import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.call.ContextHandler;
import au.com.ds.ef.err.LogicViolationError;

import com.altemex.edu.oraleval.sdk.sep15.SDKError;
import com.altemex.edu.oraleval.sdk.sep15.handlers.OnlinePriv;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;

public class OnlinePrivGettingResultHandler implements ContextHandler {
    public OnlinePrivGettingResultHandler(OnlinePriv priv) {
        this.priv = priv;
    }

    public void onGettingResult(OnlinePrivContext context) throws LogicViolationError {
        LogBuffer.ONE.d("OnlinePriv", "SM>>" + OnlinePriv.States.gettingResult.toString());
        priv.handler.removeMessages(6);
        SDKError ex = context.sendVoiceData();
        if (ex != null) {
            context.setError(ex);
            context.trigger(OnlinePriv.Events.getResultFailed);
            return;
        }
        // Must come after the last sendVoiceData, because it replaces the send state with the one
        // used for the stop request.
        context.resetSend();
        try {
            if (!context.sendStop()) {
                // Message 7 is scheduled only when the stop request did not go out in full.
                priv.handler.sendEmptyMessageDelayed(7, 200L);
            }
            priv.handler.sendEmptyMessageDelayed(5, 200L);
        } catch (Exception e) {
            context.trigger(OnlinePriv.Events.getResultFailed);
        }
    }

    @Override
    public void call(StatefulContext context)
            throws LogicViolationError {
        onGettingResult((OnlinePrivContext) context);
    }

    final OnlinePriv priv;
}
