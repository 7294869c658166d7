/*
 * On entering the stopped state, marks the OnlinePriv as quitting and reports the outcome to the
 * Arbitrator. A stored error wins and is reported as a dns, connection or other failure, chosen by
 * the last event the context fired. With neither error nor result, a synthetic network error -1 is
 * reported. Otherwise the result is sent together with the url. Error and result maps both carry
 * whether a DNS lookup was needed and whether the port differs from 80.
 */
package unnamed;

import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.call.ContextHandler;

import com.altemex.edu.oraleval.sdk.sep15.SDKError;
import com.altemex.edu.oraleval.sdk.sep15.handlers.Arbitrator;
import com.altemex.edu.oraleval.sdk.sep15.handlers.OnlinePriv;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;
import com.altemex.edu.oraleval.sdk.sep15.utils.Utils;

import java.util.HashMap;

public class OnlinePrivStoppedHandler implements ContextHandler {
    public OnlinePrivStoppedHandler(OnlinePriv priv) {
        this.priv = priv;
    }

    public void onStopped(OnlinePrivContext context) {
        LogBuffer.ONE.d("OnlinePriv", "SM>>" + OnlinePriv.States.stopped.toString());
        priv.quitting = true;
        if (context.getError() != null) {
            LogBuffer.ONE.e("OnlinePriv", "error:" + context.getError(), context.getError().exp);
            HashMap<String, Object> map = Utils.getParam(context.getError(), "error");
            map.put("dns", context.needsResolve);
            // True for any port other than 80, for example 8080.
            map.put("port", OnlinePriv.getPort(priv) != 80);
            // The last event is the one that moved the machine into stopped, so dnsFailed and
            // connectFailed pick their own external events and everything else falls to the
            // other-error event.
            if (context.getLastEvent().equals(OnlinePriv.Events.dnsFailed)) {
                Arbitrator.THIS.trigger(Arbitrator.ExternalEvents.exOnlinePrivError_dns, map);
            } else if (context.getLastEvent().equals(OnlinePriv.Events.connectFailed)) {
                Arbitrator.THIS.trigger(Arbitrator.ExternalEvents.exOnlinePrivError_conn, map);
            } else {
                Arbitrator.THIS.trigger(Arbitrator.ExternalEvents.exOnlinePrivError_other, map);
            }
        } else if (context.getResult() == null) {
            LogBuffer.ONE.e("OnlinePriv", "nor error neither result");
            // Covers reaching stopped without a result or an error, so the Arbitrator still gets a
            // failure to act on.
            Arbitrator.THIS.trigger(Arbitrator.ExternalEvents.exOnlinePrivError_other, Utils.getParam(new SDKError(SDKError.Category.Network, -1, new RuntimeException("unknown")), "error"));
        } else {
            LogBuffer.ONE.i("OnlinePriv", "result:" + context.getResult());
            HashMap<String, Object> map = Utils.getParam(context.getResult(), "result");
            map.put("url", context.getUrl());
            map.put("dns", context.needsResolve);
            map.put("port", OnlinePriv.getPort(priv) != 80);
            Arbitrator.THIS.trigger(Arbitrator.ExternalEvents.exOnlinePrivResult, map);
        }
    }

    @Override
    public void call(StatefulContext context) {
        onStopped((OnlinePrivContext) context);
    }

    final OnlinePriv priv;
}
