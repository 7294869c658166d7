/*
 * Turns an SDK error into a user message on the engine that owns the callback. It clears the SDK
 * reference, matches the error number against four SDKError categories, and stops the engine.
 */
package unnamed;

import com.lanvatia.YZSAIEngine;
import com.lanvatia.YZSAIEngine.YZSCallback;
import com.altemex.edu.oraleval.sdk.sep15.SDKError;

public class YZSErrorRunnable implements Runnable {
    final YZSAIEngine.YZSCallback callback;
    private final SDKError error;

    public YZSErrorRunnable(YZSCallback callback, SDKError e) {
        this.callback = callback;
        this.error = e;
    }

    @Override
    public void run() {
        callback.this$0.mIOralEvalSDK = null;
        boolean unmatched = false;
        // errno is compared with enum ordinals, so the match depends on the declaration order of
        // Category. Each match sends type 1 with a text: network failure, all words outside the
        // vocabulary, device recording error, or server error.
        if (error.errno == SDKError.Category.Network.ordinal()) {
            callback.this$0.sendHandlerMessage(1, "网络连接失败");
        } else if (error.errno == SDKError.Category.Unknown_word.ordinal()) {
            callback.this$0.sendHandlerMessage(1, "所有评测的单词都不在词汇表中");
        } else if (error.errno == SDKError.Category.Device.ordinal()) {
            callback.this$0.sendHandlerMessage(1, "语音评测异常,设备录音错误");
        } else if (error.errno == SDKError.Category.Server.ordinal()) {
            callback.this$0.sendHandlerMessage(1, "服务器错误");
        } else {
            unmatched = true;
        }
        callback.this$0.stopYZSAIEngine();

        // Sent after stopping, only for an error number that matched no category.
        if (unmatched) {
            callback.this$0.sendHandlerMessage(1, "语音评测异常");
        }
    }
}
