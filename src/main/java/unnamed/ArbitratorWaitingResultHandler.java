/*
 * On entering the waittingResult state, it schedules message 2 on the arbitrator's handler. The
 * message is delayed 600 ms when the user ended the run and sent at once otherwise.
 */
package unnamed;

import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.call.ContextHandler;

import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.altemex.edu.oraleval.sdk.sep15.handlers.Arbitrator;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;

public class ArbitratorWaitingResultHandler implements ContextHandler {
    final Arbitrator arbitrator;

    public ArbitratorWaitingResultHandler(Arbitrator arbitrator) {
        this.arbitrator = arbitrator;
    }

    public void onWaitingResult(ArbitratorContext ctx) {
        LogBuffer.ONE.d(Arbitrator.class.getSimpleName(), "SM>>" + Arbitrator.States.waittingResult.toString());
        // the result check is delayed only when the user ended the evaluation
        final int STOPWAIT = 600;
        int wait = ctx.getEndReason().equals(IOralEvalSDK.EndReason.UserAction) ? STOPWAIT : 0;
        // For example, EndReason.UserAction gives a 600 ms delay, and any other reason gives 0,
        // which posts message 2 with no delay.
        arbitrator.handler.sendEmptyMessageDelayed(2, wait);
    }

    @Override
    public void call(StatefulContext stateStatefulContext) {
        onWaitingResult((ArbitratorContext) stateStatefulContext);
    }
}
