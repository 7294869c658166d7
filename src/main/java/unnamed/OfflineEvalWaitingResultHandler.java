/*
 * On entering the waittingResult state, it stops periodic sending, flushes the remaining voice,
 * stops the worker and starts result polling.
 */
package unnamed;

import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.call.ContextHandler;

import com.altemex.edu.oraleval.sdk.sep15.handlers.OfflineEval;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;

public class OfflineEvalWaitingResultHandler implements ContextHandler {
    final OfflineEval offline;

    public OfflineEvalWaitingResultHandler(OfflineEval offline) {
        this.offline = offline;
    }

    public void onWaitingResult(OfflineEvalContext ctx) {
        LogBuffer.ONE.d("OfflineEngine", "SM>>" + OfflineEval.States.waittingResult.toString());
        // Pending message 6 is removed first so no periodic send runs after the final flush and
        // stopOffline.
        offline.handler.removeMessages(6);
        ctx.sendPendingVoice();
        ctx.stopOffline();
        offline.handler.sendEmptyMessageDelayed(5, 50);
    }

    @Override
    public void call(StatefulContext stateStatefulContext) {
        onWaitingResult((OfflineEvalContext) stateStatefulContext);
    }
}
