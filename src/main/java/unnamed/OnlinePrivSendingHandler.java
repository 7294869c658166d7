/*
 * Entry action for the private-protocol sending state. It schedules the first voice tick, which
 * the message handler repeats every 350 ms until the worker reports done or a send fails.
 */
package unnamed;

import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.call.ContextHandler;

import com.altemex.edu.oraleval.sdk.sep15.handlers.OnlinePriv;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;

public class OnlinePrivSendingHandler implements ContextHandler {
	final OnlinePriv priv;
	
	public OnlinePrivSendingHandler(OnlinePriv priv) {
		this.priv=priv;
	}

	public void enterSendingVoice(OnlinePrivContext context){
		LogBuffer.ONE.d("OnlinePriv", "SM>>"+OnlinePriv.States.sendingVoice.toString());
		priv.handler.sendEmptyMessageDelayed(6, 350); //send voice data every 350ms
	}
	@Override
	public void call(StatefulContext context) {
		enterSendingVoice((OnlinePrivContext) context);
	}
}
