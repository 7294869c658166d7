/*
 * Action for the switch from the private protocol to HTTP. It ends any private-protocol session
 * and starts an HTTP session on a randomly picked address. If recording has already finished, it
 * also queues a delayed result check.
 */
package unnamed;

import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.call.ContextHandler;

import com.altemex.edu.oraleval.sdk.sep15.handlers.Arbitrator;
import com.altemex.edu.oraleval.sdk.sep15.handlers.Arbitrator.States;
import com.altemex.edu.oraleval.sdk.sep15.handlers.OnlineHTTP;
import com.altemex.edu.oraleval.sdk.sep15.handlers.OnlinePriv;
import com.altemex.edu.oraleval.sdk.sep15.intf.ISDK;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;
import com.altemex.edu.oraleval.sdk.sep15.utils.OnlineHostAddressPool;
import com.altemex.edu.oraleval.sdk.sep15.utils.Store;

public class HttpSwitchHandler implements ContextHandler
{

	final Arbitrator arbitrator;
	final ISDK sdk;

	public HttpSwitchHandler(Arbitrator arbitrator, ISDK sdk)
	{
		this.arbitrator = arbitrator;
		this.sdk = sdk;
	}
	public void switchToHttp(ArbitratorContext context)
	{
		LogBuffer.ONE.d("Arbitrator", "SM>>" + States.httpRunning.toString());
		LogBuffer.ONE.w("Arbitrator", "switch to http from private protocol, caused by:" + 
						this.arbitrator.context.getSdkError());
		if (OnlinePriv.THIS != null) {
			OnlinePriv.THIS.quit();
		}
		new OnlineHTTP(this.sdk, OnlineHostAddressPool.RANDOM_HTTP_IP());
		// Dropping queued code-1 messages first leaves at most the check queued below;
		// ArbitratorMessageHandler maps code 1 to the stop event.
		this.arbitrator.handler.removeMessages(1);
		if (context.isFinished()) {
			// The delay in milliseconds grows with the recorded audio size by integer division:
			// 6000 bytes give 1000 ms, and fewer than 6 bytes give 0.
			int delaytime = Store.THIS.opus.byteCount() / 6;			
			LogBuffer.ONE.e("Arbitrator", "delay checking result " + delaytime);
			this.arbitrator.handler.sendEmptyMessageDelayed(1, delaytime);
		}
	}

	@Override
	public void call(StatefulContext context)
	{
		this.switchToHttp((ArbitratorContext) context);
	}
}
