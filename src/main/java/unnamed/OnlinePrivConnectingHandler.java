/*
 * Entry action for the private-protocol connecting state. openChannel starts the connection, and
 * on success message 3 is scheduled so the message handler polls completeConnect every 100 ms. If
 * opening fails, the error is stored and connectFailed fires at once.
 */
package unnamed;

import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.call.ContextHandler;
import au.com.ds.ef.err.LogicViolationError;

import com.altemex.edu.oraleval.sdk.sep15.SDKError;
import com.altemex.edu.oraleval.sdk.sep15.handlers.OnlinePriv;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;

public class OnlinePrivConnectingHandler implements ContextHandler {
	final OnlinePriv priv;
	
	public OnlinePrivConnectingHandler(OnlinePriv priv) {
		this.priv=priv;
	}

	public void enterConnecting (OnlinePrivContext context) throws LogicViolationError {
		LogBuffer.ONE.d("OnlinePriv", "SM>>"+OnlinePriv.States.connecting.toString());
		SDKError ex=context.openChannel();
		if(ex!=null){
			context.setError(ex);
			context.trigger(OnlinePriv.Events.connectFailed);
		}else{
			priv.handler.sendEmptyMessageDelayed(3, 100); //connecting per 100ms
		}
	}
	@Override
	public void call(StatefulContext context) throws LogicViolationError {
		enterConnecting((OnlinePrivContext) context);
	}


	
}
