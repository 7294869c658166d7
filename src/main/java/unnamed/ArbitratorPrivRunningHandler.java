/*
 * On entering the privRunning state, it logs the transition and creates an OnlinePriv engine and
 * an OfflineEval engine, so both evaluate the same run side by side.
 */
package unnamed;

import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.call.ContextHandler;

import com.altemex.edu.oraleval.sdk.sep15.handlers.Arbitrator;
import com.altemex.edu.oraleval.sdk.sep15.handlers.OfflineEval;
import com.altemex.edu.oraleval.sdk.sep15.handlers.OnlinePriv;
import com.altemex.edu.oraleval.sdk.sep15.intf.ISDK;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;
import com.altemex.edu.oraleval.sdk.sep15.utils.OnlineHostAddressPool;

public class ArbitratorPrivRunningHandler implements ContextHandler {
    final Arbitrator arbitrator;
    final ISDK sdk;

    public ArbitratorPrivRunningHandler(Arbitrator arbitrator, ISDK sdk) {
        this.arbitrator = arbitrator;
        this.sdk = sdk;
    }

    public void onPrivRunning(ArbitratorContext ctx) {
        LogBuffer.ONE.d(Arbitrator.class.getSimpleName(), "SM>>" + Arbitrator.States.privRunning.toString());
        // Host and port come from two separate CURRENT() calls on the address pool.
        new OnlinePriv(sdk, OnlineHostAddressPool.CURRENT().host, OnlineHostAddressPool.CURRENT().port);
        new OfflineEval(sdk);
    }

    @Override
    public void call(StatefulContext stateStatefulContext) {
        // The framework passes the context as a StatefulContext, so it must really be an
        // ArbitratorContext or the cast throws ClassCastException.
        onPrivRunning((ArbitratorContext) stateStatefulContext);
    }
}
