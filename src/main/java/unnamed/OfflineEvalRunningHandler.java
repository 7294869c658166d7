/*
 * On entering the running state, it starts the Offline worker with the service type and oral text
 * from the SDK config. It then posts message 6 after 200 ms to begin the periodic voice
 * forwarding.
 */
package unnamed;

import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.call.ContextHandler;

import com.altemex.edu.oraleval.sdk.sep15.handlers.OfflineEval;
import com.altemex.edu.oraleval.sdk.sep15.intf.ISDK;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;

public class OfflineEvalRunningHandler implements ContextHandler {
    final OfflineEval offline;
    final ISDK sdk;

    public OfflineEvalRunningHandler(OfflineEval offline, ISDK sdk) {
        this.offline = offline;
        this.sdk = sdk;
    }

    public void onRunning(OfflineEvalContext ctx) {
        LogBuffer.ONE.d("OfflineEngine", "SM>>" + OfflineEval.States.running.toString());
        // Must come before the message is posted, because message 6 calls sendPendingVoice, which
        // uses the worker thread.
        ctx.startOffline(sdk);
        offline.handler.sendEmptyMessageDelayed(6, 200);
    }

    @Override
    public void call(StatefulContext stateStatefulContext) {
        onRunning((OfflineEvalContext) stateStatefulContext);
    }
}
