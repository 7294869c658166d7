/*
 * Holds the state of the offline evaluation. It owns the Offline worker thread and forwards PCM
 * packs from Store.THIS.pcm to it. It also keeps the result text or offline error that checkResult
 * pulls from the worker's result map. startOffline must run before sendPendingVoice, checkResult
 * or stopOffline, since they all use offlineThread. quit nulls the worker.
 */
package unnamed;

import au.com.ds.ef.StatefulContext;

import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.altemex.edu.oraleval.sdk.sep15.intf.ISDK;
import com.altemex.edu.oraleval.sdk.sep15.threads.Offline;
import com.altemex.edu.oraleval.sdk.sep15.utils.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OfflineEvalContext extends StatefulContext {
    String resultText;

    /**
     * Index of the next pack not yet sent to the worker; it only grows, so each pack is forwarded
     * once.
     */
    private int sentPackCount;
    IOralEvalSDK.OfflineSDKError offlineError;
    /**
     * Number of result polls left; at the message handler's 50 ms poll interval, 20000 polls come
     * to about 1000 seconds before TIMEOUT is set.
     */
    int waitCount = 10000 * 2;
    Offline offlineThread;

    void sendPendingVoice() {
        // For example, with 7 packs stored and 4 already sent, packs 4, 5 and 6 are read as the
        // offline consumer, the counter ends at 7, and the worker gets a list of 3; with nothing
        // new it gets an empty list.
        List<byte[]> pending = new ArrayList<>(Store.THIS.pcm.packCount() - sentPackCount);
        while (sentPackCount < Store.THIS.pcm.packCount()) {
            pending.add(Store.THIS.pcm.get(sentPackCount, Store.Consumer.offline));
            sentPackCount++;
        }
        offlineThread.sendVoice(pending);
    }

    public void setOfflineError(IOralEvalSDK.OfflineSDKError offlineError) {
        this.offlineError = offlineError;
    }

    public OfflineEvalContext() {
    }

    void startOffline(ISDK sdk) {
        offlineThread = new Offline();
        offlineThread.start(sdk.getCfg().getServiceType(), sdk.getCfg().getOralText());
    }

    void setResultText(String resultText) {
        this.resultText = resultText;
    }

    void stopOffline() {
        offlineThread.stop();
    }

    /**
     * Safe to call twice, since a null worker is skipped.
     */
    public void quit() {
        if (offlineThread != null) {
            offlineThread.quit();
        }
        offlineThread = null;
    }


    public IOralEvalSDK.OfflineSDKError getOfflineError() {
        return offlineError;
    }

    /**
     * Returns true only when the worker's map holds "error", which is stored and takes priority
     * over any "result". A result is stored only when present and there is no error; with neither
     * key nothing changes, and the caller polls again.
     */
    boolean checkResult() {
        boolean mError = false;
        Map<String, Object> result = offlineThread.getResult();
        if (result.containsKey("error")) {
            IOralEvalSDK.OfflineSDKError error = (IOralEvalSDK.OfflineSDKError) result.get("error");
            setOfflineError(error);
            mError = true;
        } else {
            if (result.containsKey("result")) {
                String res = (String) result.get("result");
                setResultText(res);
            }
        }
        return mError;
    }

    String getResultText() {
        return resultText;
    }
}
