/*
 * Processes messages for OfflineEval's handler. Message 6 forwards newly recorded voice to the
 * worker every 200 ms while the engine is running. Message 5 polls for the result every 50 ms
 * after recording ends. Both first check the worker for an error and fire the error event if one
 * is found. Once the engine is quitting, every message is only logged.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;

import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.altemex.edu.oraleval.sdk.sep15.handlers.OfflineEval;
import com.altemex.edu.oraleval.sdk.sep15.intf.MessageProcessor;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;

public class OfflineEvalMessageHandler implements MessageProcessor {
    final OfflineEval offline;

    public OfflineEvalMessageHandler(OfflineEval offline) {
        this.offline = offline;
    }

    @Override
    public void handleMessage(Message msg) {
        // Set by OfflineEvalStoppedHandler; messages still queued after that point are dropped.
        if (offline.quitting) {
            LogBuffer.ONE.w("OfflineEngine", "received message " + msg.what + " after handler stopped");
        } else {

            switch (msg.what) {
                // poll for the result
                case 5: {
                    // Order of checks: an error fires error; otherwise a non-empty result fires
                    // gotResult; otherwise one poll is used up and message 5 is reposted. When
                    // waitCount reaches 0, TIMEOUT is stored and error fires.
                    if (offline.worker.checkResult()) {
                        offline.worker.safeTrigger(OfflineEval.Events.error);
                    } else {
                        if (!TextUtils.isEmpty(offline.worker.getResultText())) {
                            offline.worker.safeTrigger(OfflineEval.Events.gotResult);
                        } else {
                            if (offline.worker.waitCount > 0) {
                                offline.worker.waitCount--;
                                offline.handler.sendEmptyMessageDelayed(5, 50);
                            } else {
                                offline.worker.setOfflineError(IOralEvalSDK.OfflineSDKError.TIMEOUT);
                                offline.worker.safeTrigger(OfflineEval.Events.error);
                            }
                        }
                    }
                }
                break;
                // send the voice collected so far
                case 6: {
                    if (offline.worker.checkResult()) {
                        offline.worker.safeTrigger(OfflineEval.Events.error);
                    } else {
                        offline.worker.sendPendingVoice();
                        // Reposts itself, so sending repeats until OfflineEvalWaitingResultHandler
                        // removes message 6 or an error is found.
                        offline.handler.sendEmptyMessageDelayed(6, 200);
                    }
                }
                break;
                default:
                    LogBuffer.ONE.e("OfflineEngine", "unknown msg " + msg.what);
            }

        }
    }
}
