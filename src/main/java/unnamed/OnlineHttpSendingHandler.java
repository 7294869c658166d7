/*
 * Entry action for the sending-voice state. It schedules the first message 6, and the message
 * handler then reschedules that tick every 350 ms until sending is done or fails.
 */
package unnamed;

import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.call.ContextHandler;

import com.altemex.edu.oraleval.sdk.sep15.handlers.OnlineHTTP;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;

public class OnlineHttpSendingHandler implements ContextHandler {
	final OnlineHTTP http;
	
	public OnlineHttpSendingHandler(OnlineHTTP http) {
		this.http=http;
	}

	public void enterSendingVoice(OnlineHttpContext context){
		LogBuffer.ONE.d("OnlineHttp", "SM>>"+OnlineHTTP.States.sendingVoice.toString());
		http.handler.sendEmptyMessageDelayed(6, 350); //send voice packs every 350ms
	}

	@Override
	public void call(StatefulContext context) {
		enterSendingVoice((OnlineHttpContext) context);
	}
}
