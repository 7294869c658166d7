/*
 * Android message loop for the HTTP state machine. Each message code is one polling step that
 * either fires an event on the shared worker context or schedules itself again. The quitting flag
 * is set on entering the stopped state, and after that every message is only logged and ignored.
 * Any exception thrown inside a step is logged rather than escaping the handler.
 */
package unnamed;

import android.os.Message;

import com.altemex.edu.oraleval.sdk.sep15.SDKError;
import com.altemex.edu.oraleval.sdk.sep15.SDKError.Category;
import com.altemex.edu.oraleval.sdk.sep15.handlers.OnlineHTTP;
import com.altemex.edu.oraleval.sdk.sep15.intf.ISDK;
import com.altemex.edu.oraleval.sdk.sep15.intf.MessageProcessor;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;

public class OnlineHttpMessageHandler implements MessageProcessor {
	final OnlineHTTP http;
	final ISDK sdk;
	
	
	public OnlineHttpMessageHandler(OnlineHTTP http, ISDK sdk) {
		this.http=http;
		this.sdk=sdk;
	}
	
	
	@Override
	public void handleMessage(Message msg) {
		if(http.quitting){
			LogBuffer.ONE.w("OnlineHttp", "received message "+msg.what+" after handler stopped");
			return;
		}
		try{
			switch(msg.what){
			// The worker's recorded exception is checked before sending, so a broken upload fails
			// the state instead of queuing more packs.
			case 6: //sending voice
				SDKError ex=http.worker.getException();
				if(ex!=null){
					http.worker.setError(ex);
					http.worker.trigger(OnlineHTTP.Events.sendVoiceFailed);
					return;
				}
				
				ex=http.worker.sendVoicePacks();
				if(ex!=null){
					http.worker.setError(ex);
					http.worker.trigger(OnlineHTTP.Events.sendVoiceFailed);
					return;
				}
				if(http.worker.isSendDone()){
					http.worker.trigger(OnlineHTTP.Events.getResult);
					
				}else{
					http.handler.sendEmptyMessageDelayed(6, 350);
				}
				
				break;
				
			case 3: //connecting
			{
					boolean isConnected=false;
					try {
						isConnected = http.worker.isConnected();
					} catch (Exception e) {
						http.worker.setError(new SDKError(Category.Network, -7, e));
						http.worker.trigger(OnlineHTTP.Events.connectFailed);
						return;
					}
					
					if(isConnected){
						http.worker.trigger(OnlineHTTP.Events.connectOK);
						return;
					}
	
					// errorCode counts 100 ms polls. With a connect timeout of 3000, the check
					// keeps retrying until errorCode reaches 30, which is about three seconds.
					if(100 * http.errorCode < sdk.getCfg().getConnectTimeout()){
						http.errorCode++;
						http.handler.sendEmptyMessageDelayed(3, 100); //check again
						return;
					}
						
					http.worker.setError(new SDKError(Category.Network, -7, new RuntimeException("connect timeout "+ 100 * http.errorCode)));
					http.worker.trigger(OnlineHTTP.Events.connectFailed);
					return;
			}
			case 5: //getting result
 				
				if(http.worker.handleResult()){ //result done
					http.worker.trigger(OnlineHTTP.Events.gotResult);
					
				}else if(http.worker.isOverTimeout(200 * http.resultCode)) {
					http.worker.setError(new SDKError(Category.Network, -8, new RuntimeException("stop timeout in "+ 200 * http.resultCode)));
					http.worker.trigger(OnlineHTTP.Events.getResultFailed);
	
				}else{
					http.resultCode++;
					http.handler.sendEmptyMessageDelayed(5, 200); //retry to read
				}
				break;
			
			case 1:
				http.worker.trigger(OnlineHTTP.Events.getResult);
				break;
			
			
			default:
				LogBuffer.ONE.e("OnlineHttp", "unknown msg "+msg.what);
			}
		}catch(Exception e){
			LogBuffer.ONE.e("OnlineHttp", "process message "+msg.what, e);
		}
	}
}
