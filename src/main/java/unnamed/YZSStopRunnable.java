/*
 * Handles a failed evaluation: closes the callback's file, then reports a too-short recording, a
 * generic failure or the given message, clearing the SDK reference on each of these three paths.
 */
package unnamed;

import android.text.TextUtils;

import com.lanvatia.YZSAIEngine;

import java.io.File;

    public class YZSStopRunnable implements Runnable {
        final YZSAIEngine.YZSCallback callback;
        private final String errorMessage;

        public YZSStopRunnable(YZSAIEngine.YZSCallback callback, String errorMessage) {
            this.callback = callback;
            this.errorMessage = errorMessage;
        }

        @Override
        public void run() {
            try {
                callback.this$0.fclose(callback.file);
                File f = new File(callback.this$0.audioFilePath);
                // A recording file under 20000 bytes is reported as speech too short and nothing
                // else runs; a missing file falls through to the other messages.
                if (f.exists() && f.length() < 20000) {
                    callback.this$0.sendHandlerMessage(1, "语音测评失败,说话时间过短");
                    callback.this$0.mIOralEvalSDK = null;
                    return;
                }
                callback.this$0.mIOralEvalSDK = null;
                if (TextUtils.isEmpty(errorMessage)) {
                    callback.this$0.sendHandlerMessage(1, "语音测评失败");
                } else {
                    // A non-empty message is sent with type 4 instead of 1; an exception anywhere
                    // sends the generic type 1 text.
                    callback.this$0.sendHandlerMessage(4, errorMessage);
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.this$0.sendHandlerMessage(1, "语音评测异常");
            }
        }
    }
