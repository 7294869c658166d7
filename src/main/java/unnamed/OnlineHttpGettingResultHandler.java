/*
 * Entry action for the getting-result state. It stops the periodic send ticks, flushes any packs
 * still stored, stops the upload and then starts polling every 200 ms for the server's reply.
 */
package unnamed;

import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.call.ContextHandler;

import com.altemex.edu.oraleval.sdk.sep15.handlers.OnlineHTTP;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;

public class OnlineHttpGettingResultHandler implements ContextHandler {
	final OnlineHTTP http;
	
	public OnlineHttpGettingResultHandler(OnlineHTTP http) {
		this.http=http;
	}

	public void enterGettingResult(OnlineHttpContext context){
		LogBuffer.ONE.d("OnlineHttp", "SM>>"+OnlineHTTP.States.gettingResult.toString());
		
		http.handler.removeMessages(6); //remove sending voice
		// This runs after message 6 has been removed, so no later send tick can overlap this final
		// flush.
		context.sendVoicePacks();
		context.stopHttp();

		http.handler.sendEmptyMessageDelayed(5, 200); //poll for the result every 200ms
	}

	@Override
	public void call(StatefulContext context) {
		enterGettingResult((OnlineHttpContext) context);
	}
}
