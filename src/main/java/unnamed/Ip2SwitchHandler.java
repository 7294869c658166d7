/*
 * Action for the fallback to a second private-protocol endpoint. It ends and clears the current
 * private session and opens a new one on a random pool host at port 80. If recording has finished,
 * it queues a delayed code-1 message.
 */
package unnamed;

import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.call.ContextHandler;

import com.altemex.edu.oraleval.sdk.sep15.handlers.Arbitrator;
import com.altemex.edu.oraleval.sdk.sep15.handlers.Arbitrator.States;
import com.altemex.edu.oraleval.sdk.sep15.handlers.OnlinePriv;
import com.altemex.edu.oraleval.sdk.sep15.intf.ISDK;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;
import com.altemex.edu.oraleval.sdk.sep15.utils.OnlineHostAddressPool;
import com.altemex.edu.oraleval.sdk.sep15.utils.Store;

public class Ip2SwitchHandler implements ContextHandler
{

	final Arbitrator arbitrator;
	final ISDK sdk;

	public Ip2SwitchHandler(Arbitrator arbitrator, ISDK sdk)
	{
		this.arbitrator = arbitrator;
		this.sdk = sdk;
	}
	public void switchToIpPort2(ArbitratorContext context)
	{
		LogBuffer.ONE.d("Arbitrator", "SM>>" + States.privRunning_ip_port2.toString());
		LogBuffer.ONE.w("Arbitrator", "switch to ip_port2 from private protocol, caused by:" + 
						this.arbitrator.context.getSdkError());
		if (OnlinePriv.THIS != null) {
			OnlinePriv.THIS.quit();
			// Clearing THIS after quit drops the reference to the old session before its
			// replacement is built.
			OnlinePriv.THIS = null;
		}
		new OnlinePriv(sdk, OnlineHostAddressPool.RANDOM_IP().host, 80);

		if(context.isFinished()) {
			// This uses the same sizing as the HTTP switch: the byte count divided by 6 is the
			// delay in milliseconds, so 1200 bytes delay the check by 200 ms.
			int delaytime = Store.THIS.opus.byteCount() / 6;
			LogBuffer.ONE.e("Arbitrator", "delay checking result " + delaytime);
			this.arbitrator.handler.sendEmptyMessageDelayed(1, delaytime);			
		}		
	}

	@Override
	public void call(StatefulContext context)
	{
		this.switchToIpPort2((ArbitratorContext) context);
	}
}
