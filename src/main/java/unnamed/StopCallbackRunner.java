/*
 * Delivers the final outcome to the app callback on its own thread, once sdk.join() returns. A
 * non-empty error message leads to onStop with that message, a false flag and the result text.
 * Otherwise a non-empty online result leads to onStop with the output and a true flag. With
 * neither, onError receives the SDK and offline errors.
 */
package unnamed;

import android.text.TextUtils;

import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.altemex.edu.oraleval.sdk.sep15.SDKError;

class StopCallbackRunner implements Runnable {
    final ArbitratorStoppedHandler owner;
    final String message;
    final IOralEvalSDK.ICallback callback;
    final String resultText;
    final IOralEvalSDK.EndReason endReason;
    final String output;
    final SDKError sdkError;
    final IOralEvalSDK.OfflineSDKError offlineError;

    StopCallbackRunner(ArbitratorStoppedHandler owner, String message, IOralEvalSDK.ICallback callback, String resultText, IOralEvalSDK.EndReason endReason, String output, SDKError sdkError, IOralEvalSDK.OfflineSDKError offlineError) {
        this.owner = owner;
        this.message = message;
        this.callback = callback;
        this.resultText = resultText;
        this.endReason = endReason;
        this.output = output;
        this.sdkError = sdkError;
        this.offlineError = offlineError;
    }

    @Override
    public void run() {
        // Blocks this thread until join returns, so the callback fires only after that point.
        owner.sdk.join();
        if (!TextUtils.isEmpty(message)) {
            this.callback.onStop(owner.sdk, message, false, resultText,
                    endReason
            );
        } else {
            // Tests the online result currently in the arbitrator context, but passes the output
            // captured when the run stopped.
            if (!TextUtils.isEmpty(owner.arbitrator.context.getOnlineResult())) {
                this.callback.onStop(owner.sdk, output, true, null,
                        endReason
                );
            } else {
                this.callback.onError(owner.sdk, sdkError, offlineError);
            }
        }
    }
}
