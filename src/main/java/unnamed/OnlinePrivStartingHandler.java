/*
 * Entry action for the starting state. The start request is sent with device, user and app details
 * plus a fresh random token id. On success, message 4 is scheduled so the message handler reads
 * the start reply every 200 ms.
 */
package unnamed;

import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.call.ContextHandler;
import au.com.ds.ef.err.LogicViolationError;

import com.altemex.edu.oraleval.sdk.sep15.SDKError;
import com.altemex.edu.oraleval.sdk.sep15.handlers.OnlinePriv;
import com.altemex.edu.oraleval.sdk.sep15.intf.ISDK;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;

import java.util.UUID;

public class OnlinePrivStartingHandler implements ContextHandler {
	final OnlinePriv priv;
	final ISDK sdk;
	
	public OnlinePrivStartingHandler(OnlinePriv priv, ISDK sdk) {
		this.priv=priv;
		this.sdk=sdk;
	}
	
	public void enterStarting(OnlinePrivContext context) throws LogicViolationError {
		LogBuffer.ONE.d("OnlinePriv", "SM>>"+OnlinePriv.States.starting.toString());
		
		SDKError ex=context.sendStart(sdk.getDeviceInfo(), sdk.getDeviceID(), sdk.getCfg().getUid(), UUID.randomUUID().toString(), sdk.getAppKey(), sdk.getCfg().getOralText(), sdk.getCfg().getServiceType());
		
		// A failed send skips polling entirely: the error is stored and startFailed fires before
		// any reply is read.
		if(ex!=null){
			context.setError(ex);
			context.trigger(OnlinePriv.Events.startFailed);
		}else{
			priv.handler.sendEmptyMessageDelayed(4, 200); //starting per 200ms
		}
	}
	@Override
	public void call(StatefulContext context) throws LogicViolationError {
		enterStarting((OnlinePrivContext) context);
	}
}
