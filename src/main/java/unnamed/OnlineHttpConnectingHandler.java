/*
 * Entry action for the HTTP connecting state. It opens the connection through the shared context.
 * On success it schedules message 3, and the message handler then polls the connection. On failure
 * it stores the error and fires connectFailed at once, with no polling.
 */
package unnamed;

import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.call.ContextHandler;
import au.com.ds.ef.err.LogicViolationError;

import com.altemex.edu.oraleval.sdk.sep15.SDKError;
import com.altemex.edu.oraleval.sdk.sep15.handlers.OnlineHTTP;
import com.altemex.edu.oraleval.sdk.sep15.intf.ISDK;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;

import java.util.UUID;

public class OnlineHttpConnectingHandler implements ContextHandler {
	final OnlineHTTP http;
	final String serviceUrl;
	final ISDK sdk;
	
	public OnlineHttpConnectingHandler(OnlineHTTP http, String serviceUrl, ISDK sdk) {
		this.http=http;
		this.serviceUrl=serviceUrl;
		this.sdk=sdk;
	}

	public void enterConnecting (OnlineHttpContext context) throws LogicViolationError {
		LogBuffer.ONE.d("OnlineHttp", "SM>>"+OnlineHTTP.States.connecting.toString());
		// Each connection gets a fresh random token id. The user id from config is passed along,
		// and the context uses the device id instead when that user id is empty.
		SDKError ex=context.startConnection(serviceUrl, sdk.getDeviceInfo(), sdk.getDeviceID(), sdk.getCfg().getUid(), UUID.randomUUID().toString(), sdk.getAppKey(), sdk.getCfg().getOralText(), sdk.getCfg().getServiceType());
		if(ex!=null){
			context.setError(ex);
			context.trigger(OnlineHTTP.Events.connectFailed);
		}else{
			http.handler.sendEmptyMessageDelayed(3, 100); //connecting per 100ms
		}
	}
	@Override
	public void call(StatefulContext context) throws LogicViolationError {
		enterConnecting((OnlineHttpContext) context);
	}


	
}
