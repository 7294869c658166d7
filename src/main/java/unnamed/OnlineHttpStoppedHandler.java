/*
 * Entry action for the stopped state, which ends an HTTP run and reports its outcome to the
 * Arbitrator singleton. A recorded error is reported ahead of any result. Otherwise the result
 * text is sent together with the audio url. A run with neither is reported as a network error
 * built here.
 */
package unnamed;

import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.call.ContextHandler;

import com.altemex.edu.oraleval.sdk.sep15.SDKError;
import com.altemex.edu.oraleval.sdk.sep15.SDKError.Category;
import com.altemex.edu.oraleval.sdk.sep15.handlers.Arbitrator;
import com.altemex.edu.oraleval.sdk.sep15.handlers.Arbitrator.ExternalEvents;
import com.altemex.edu.oraleval.sdk.sep15.handlers.OnlineHTTP;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;
import com.altemex.edu.oraleval.sdk.sep15.utils.Utils;

import java.util.HashMap;

public class OnlineHttpStoppedHandler implements ContextHandler {
	final OnlineHTTP http;
	
	public OnlineHttpStoppedHandler(OnlineHTTP http) {
		this.http=http;
	}
	
	public void enterStopped (OnlineHttpContext context)  {
		LogBuffer.ONE.d("OnlineHttp", "SM>>"+OnlineHTTP.States.stopped.toString());
		
		// This flag is set first so that any message still queued for this run is dropped by the
		// message handler instead of firing events after the stop.
		http.quitting=true;
		
		if(context.getError()!=null){
			LogBuffer.ONE.e("OnlineHttp", "error:"+context.getError(), context.getError().exp);
			Arbitrator.THIS.trigger(ExternalEvents.exOnlineHttpError, Utils.getParam(context.getError(), "error"));
		
		}else {
			if(context.getResult()==null){
				LogBuffer.ONE.e("OnlineHttp", "nor error neither result");
				Arbitrator.THIS.trigger(ExternalEvents.exOnlineHttpError, Utils.getParam(new SDKError(Category.Network, -8, new RuntimeException("nor error neither result")), "error"));
				return;
			}
			
			LogBuffer.ONE.i("OnlineHttp", "result:"+context.getResult());

			HashMap<String, Object> param=Utils.getParam(context.getResult(), "result");
			// The audio url goes in the same parameter map as the result, under the key url.
			param.put("url", context.getUrl());
			Arbitrator.THIS.trigger(ExternalEvents.exOnlineHttpResult, param);
		}
	}
	@Override
	public void call(StatefulContext context) {
		enterStopped((OnlineHttpContext) context);
	}
}
