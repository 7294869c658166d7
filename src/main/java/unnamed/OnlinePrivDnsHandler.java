/*
 * Entry action for the DNS state. If the context already holds resolved addresses, it fires dnsOK
 * immediately. Otherwise it starts the 50 ms polling, which the message handler continues and caps
 * at about one second.
 */
package unnamed;

import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.call.ContextHandler;
import au.com.ds.ef.err.LogicViolationError;

import com.altemex.edu.oraleval.sdk.sep15.handlers.OnlinePriv;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;

public class OnlinePrivDnsHandler implements ContextHandler {
	final OnlinePriv priv;
	
	public OnlinePrivDnsHandler(OnlinePriv priv) {
		this.priv=priv;
	}


	public void enterDnsing(OnlinePrivContext context) throws LogicViolationError {
		LogBuffer.ONE.d("OnlinePriv", "SM>>"+OnlinePriv.States.dnsing.toString());
		if(context.hasAddresses()){
			context.trigger(OnlinePriv.Events.dnsOK);
		}else{
			priv.handler.sendEmptyMessageDelayed(2, 50); //dnsing per 50ms
		}
	}
	@Override
	public void call(StatefulContext context) throws LogicViolationError {
		enterDnsing((OnlinePrivContext) context);
	}
}
