/*
 * Action for starting the private-protocol session. It opens an OnlinePriv connection either to
 * the statically configured server and port or, failing that, to the host pool's current entry.
 */
package unnamed;

import android.text.TextUtils;

import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.call.ContextHandler;

import com.altemex.edu.oraleval.sdk.sep15.handlers.Arbitrator;
import com.altemex.edu.oraleval.sdk.sep15.handlers.Arbitrator.States;
import com.altemex.edu.oraleval.sdk.sep15.handlers.OnlinePriv;
import com.altemex.edu.oraleval.sdk.sep15.intf.ISDK;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;
import com.altemex.edu.oraleval.sdk.sep15.utils.OnlineHostAddressPool;

public class PrivStateHandler implements ContextHandler
{

	final Arbitrator arbitrator;
	final ISDK sdk;

	public PrivStateHandler(Arbitrator arbitrator, ISDK sdk)
	{
		this.arbitrator = arbitrator;
		this.sdk = sdk;
	}
	public void startPrivate(ArbitratorContext context)
	{
		LogBuffer.ONE.d("Arbitrator", "SM>>" + States.privRunning.toString());
		// Both conditions are needed for the override: an empty or null server, or a port of 0 or
		// less, falls back to the pool.
		if(!TextUtils.isEmpty(sdk.getServer()) && sdk.getPort() > 0){
			new OnlinePriv(sdk, sdk.getServer(), sdk.getPort());
		}else{
			new OnlinePriv(sdk, OnlineHostAddressPool.CURRENT().host,
					OnlineHostAddressPool.CURRENT().port);
		}
		
	}

	@Override
	public void call(StatefulContext context)
	{
		this.startPrivate((ArbitratorContext) context);
	}
}
