/*
 * On entering the stopped state, it reports the offline outcome to the arbitrator. A stored error
 * is sent as exOfflineError. A missing result is sent as exOfflineError with a Network SDKError,
 * code -1. Otherwise the result text is sent as exOfflineResult.
 */
package unnamed;

import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.call.ContextHandler;

import com.altemex.edu.oraleval.sdk.sep15.SDKError;
import com.altemex.edu.oraleval.sdk.sep15.handlers.Arbitrator;
import com.altemex.edu.oraleval.sdk.sep15.handlers.OfflineEval;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;
import com.altemex.edu.oraleval.sdk.sep15.utils.Utils;

public class OfflineEvalStoppedHandler implements ContextHandler {
    final OfflineEval offline;

    public OfflineEvalStoppedHandler(OfflineEval offline) {
        this.offline = offline;
    }

    public void onStopped(OfflineEvalContext ctx) {
        LogBuffer.ONE.d("OfflineEngine", "SM>>" + OfflineEval.States.stopped.toString());
        // Makes OfflineEvalMessageHandler ignore any messages still queued.
        offline.quitting = true;
        // An error is checked first, so it wins even if result text was also set.
        if (ctx.getOfflineError() != null) {
            LogBuffer.ONE.e("OfflineEngine", "error:" + ctx.getOfflineError());
            Arbitrator.THIS.trigger(Arbitrator.ExternalEvents.exOfflineError, Utils.getParam(ctx.getOfflineError(), "error"));
        } else {
            // Only null counts as no result here; an empty string would be reported as
            // exOfflineResult.
            if (ctx.getResultText() == null) {
                LogBuffer.ONE.e("OfflineEngine", "nor error neither result");
                Arbitrator.THIS.trigger(Arbitrator.ExternalEvents.exOfflineError, Utils.getParam(new SDKError(SDKError.Category.Network, -1, new RuntimeException("nor error neither result")), "error"));
                return;
            }
            LogBuffer.ONE.i("OfflineEngine", "result:" + ctx.getResultText());
            Arbitrator.THIS.trigger(Arbitrator.ExternalEvents.exOfflineResult, Utils.getParam(ctx.getResultText(), "result"));
        }
    }

    @Override
    public void call(StatefulContext stateStatefulContext) {
        onStopped((OfflineEvalContext) stateStatefulContext);
    }
}
