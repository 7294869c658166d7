/*
 * Runs when the arbitrator reaches its stopped state. It marks the arbitrator as quitting and
 * takes a snapshot of the outcome from the context. It then shuts down the voice source, each
 * remaining engine and the shared Store, and quits the SDK. The final report goes to the app
 * callback through a StopCallbackRunner on a new thread.
 */
package unnamed;

import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.call.ContextHandler;

import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.altemex.edu.oraleval.sdk.sep15.SDKError;
import com.altemex.edu.oraleval.sdk.sep15.handlers.Arbitrator;
import com.altemex.edu.oraleval.sdk.sep15.handlers.OfflineEval;
import com.altemex.edu.oraleval.sdk.sep15.handlers.OnlineHTTP;
import com.altemex.edu.oraleval.sdk.sep15.handlers.OnlinePriv;
import com.altemex.edu.oraleval.sdk.sep15.handlers.VoiceSource;
import com.altemex.edu.oraleval.sdk.sep15.intf.ISDK;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;
import com.altemex.edu.oraleval.sdk.sep15.utils.Store;

public class ArbitratorStoppedHandler implements ContextHandler {
    final Arbitrator arbitrator;
    final ISDK sdk;

    public ArbitratorStoppedHandler(Arbitrator arbitrator, ISDK sdk) {
        this.arbitrator = arbitrator;
        this.sdk = sdk;
    }

    public void onStopped(ArbitratorContext ctx) {
        LogBuffer.ONE.d(Arbitrator.class.getSimpleName(), "SM>>" + Arbitrator.States.stopped.toString());
        arbitrator.quitting = true;
        VoiceSource.THIS.quit();
        VoiceSource.THIS = null;

        // The outcome is read from the context before teardown and passed to the runner as fixed
        // values.
        final SDKError sdkError = arbitrator.context.getSdkError();
        final IOralEvalSDK.OfflineSDKError offlineError = arbitrator.context.getOfflineError();
        final String errMsg = arbitrator.context.getErrorMessage();
        final String output = arbitrator.context.getOnlineResult();
        final IOralEvalSDK.EndReason endReason = arbitrator.context.getEndReason();
        final IOralEvalSDK.ICallback callback = sdk.cb();
        final String refText = arbitrator.context.getResultText();
        // Each engine is quit and its static instance cleared, so later null checks such as those
        // in triggerGetResult skip it.
        if (OnlineHTTP.THIS != null) {
            OnlineHTTP.THIS.quit();
            OnlineHTTP.THIS = null;
        }
        if (OnlinePriv.THIS != null) {
            OnlinePriv.THIS.quit();
            OnlinePriv.THIS = null;
        }
        if (OfflineEval.THIS != null) {
            OfflineEval.THIS.quit();
            OfflineEval.THIS = null;
        }

        // After this Store.THIS is null, so code that reads the PCM store, such as
        // OfflineEvalContext.sendPendingVoice, must not run later.
        Store.THIS.clear();
        Store.THIS = null;

        sdk.quit();
        // The runner first waits on sdk.join(), so the callback runs on its own thread and this
        // handler returns at once.
        new Thread(new StopCallbackRunner(this, errMsg, callback, refText, endReason, output, sdkError, offlineError)).start();
    }

    @Override
    public void call(StatefulContext stateStatefulContext) {
        onStopped((ArbitratorContext) stateStatefulContext);
    }
}
