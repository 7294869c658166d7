/*
 * Android message loop for the private-protocol state machine. Each message code is a polling step
 * for one state: it either fires an event on the worker context or schedules itself again. Each
 * phase has its own counter on the priv object (dnsCode, connectCode, startCode, readCode), which
 * limits how long that phase may wait. Once quitting is set, queued messages are logged and
 * dropped. Exceptions from any step are logged and do not leave the handler.
 */
package unnamed;

import android.os.Message;

import com.altemex.edu.oraleval.sdk.sep15.SDKError;
import com.altemex.edu.oraleval.sdk.sep15.SDKError.Category;
import com.altemex.edu.oraleval.sdk.sep15.handlers.OnlinePriv;
import com.altemex.edu.oraleval.sdk.sep15.intf.ISDK;
import com.altemex.edu.oraleval.sdk.sep15.intf.MessageProcessor;
import com.altemex.edu.oraleval.sdk.sep15.privprotocol.Response;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;

public class OnlinePrivMessageHandler implements MessageProcessor {
	final OnlinePriv priv;
	final ISDK sdk;
	
	
	public OnlinePrivMessageHandler(OnlinePriv priv, ISDK sdk) {
		this.priv=priv;
		this.sdk=sdk;
	}
	
	

	

	@Override
	public void handleMessage(Message msg) {
		if(priv.quitting){
			LogBuffer.ONE.w("OnlinePriv", "received message "+msg.what+" after handler stopped");
			return;
		}
		try{
			switch(msg.what){
			case 6: //sending voice
				SDKError ex=priv.worker.sendVoiceData();
				if(ex!=null){
					priv.worker.setError(ex);
					priv.worker.trigger(OnlinePriv.Events.sendVoiceFailed);
					return;
				}
				if(priv.worker.isDone()){
					priv.worker.trigger(OnlinePriv.Events.getResult);
					
				}else{
					priv.handler.sendEmptyMessageDelayed(6, 350);
				}
				break;
				
			case 2: //dnsing
				if (priv.worker.hasAddresses()){
					priv.worker.trigger(OnlinePriv.Events.dnsOK);
					
				}else if (priv.dnsCode < 20){ //50ms * 20 = 1 second
					priv.handler.sendEmptyMessageDelayed(2, 50);
					priv.dnsCode++;
				}else{
						priv.worker.setError(new SDKError(Category.Network, -1, new RuntimeException("resolve domain timeout")));
						priv.worker.trigger(OnlinePriv.Events.dnsFailed);
				}
				break;
				
				
			case 3: //connecting
			{
					boolean isConnected=false;
					try {
						isConnected = priv.worker.completeConnect();
					} catch (Exception e) {
						priv.worker.setError(new SDKError(Category.Network, -1, e));
						priv.worker.trigger(OnlinePriv.Events.connectFailed);
						return;
					}
					
					if(isConnected){
						priv.worker.trigger(OnlinePriv.Events.connectOK);
						return;
					}
	
					// connectCode counts 100 ms polls. With a connect timeout of 2000, retries
					// continue until connectCode reaches 20.
					if(100 * priv.connectCode < sdk.getCfg().getConnectTimeout()){
						priv.connectCode++;
						priv.handler.sendEmptyMessageDelayed(3, 100); //check again
						return;
					}
					
					
						priv.worker.setError(new SDKError(Category.Network, -1, new RuntimeException("connect timeout "+ 100 * priv.connectCode)));
						priv.worker.trigger(OnlinePriv.Events.connectFailed);
					return;
			}
			case 7:
				// Until sendStop returns true, it is retried every 200 ms, and this case sets no
				// retry cap.
				if(!priv.worker.sendStop()){
					priv.handler.sendEmptyMessageDelayed(7, 200); //retry after 200ms
				}
				break;
			case 4: //starting
			{
					Response res=new Response();
					// ex is the variable declared under case 6. All cases share one switch scope,
					// so ex is assigned here before it is used.
					ex=priv.worker.readResponseAndClear(res);
					if(ex!=null){
						priv.worker.setError(ex);
						priv.worker.trigger(OnlinePriv.Events.startFailed);
						return;
					}
					
					if(res.FillDone){
						if(res.Code==0){
							priv.worker.setUrl(res.getMp3URL());
							priv.worker.trigger(OnlinePriv.Events.startOK);
							
						}else{
							// This server code is mapped to the Unknown_word category with the
							// fixed code -2001. Any other nonzero code is passed through as a
							// Server error carrying its own value.
							if (res.Code == 57350) {
								priv.worker.setError(new SDKError(Category.Unknown_word, -2001, new RuntimeException("start response error, code:" + res.Code)));
							} else {
								priv.worker.setError(new SDKError(Category.Server, res.Code, new RuntimeException("start response error, code:" + res.Code)));
							}
							priv.worker.trigger(OnlinePriv.Events.startFailed);
						}
						break;
						
					}else if(priv.worker.exceedsMaxWait(200 * priv.startCode)) { //if long time and no response again
						priv.worker.setError(new SDKError(Category.Network, -5, new RuntimeException("start timeout in "+ 200 * priv.startCode)));
						priv.worker.trigger(OnlinePriv.Events.startFailed);
						
					}else{
						priv.startCode++;
						priv.handler.sendEmptyMessageDelayed(4, 200); //retry to read
					}
					 
			}	break;
			
			case 5: //getting result
				// While a start read (message 4) is still pending, result reading is put off by
				// 200 ms. This keeps the result from being read before the start reply has been
				// taken.
				if (priv.handler.hasMessages(4)) {
					priv.handler.sendEmptyMessageDelayed(5, 200);
					break;
				}
				
				// This res is declared at switch scope, unlike the one inside the braces of case
				// 4, so the two names do not clash.
				Response res=new Response();
				ex=priv.worker.readResponse(res);
				if(ex!=null){
					priv.worker.setError(ex);
					priv.worker.trigger(OnlinePriv.Events.getResultFailed);
					return;
				}
					if(res.FillDone){
						if(res.Code==0){
							priv.worker.setResult(res.Value);
							priv.worker.trigger(OnlinePriv.Events.gotResult);
						}else{
							priv.worker.setError(new SDKError(Category.Server, res.Code, new RuntimeException("stop response error, code:"+res.Code)));
							priv.worker.trigger(OnlinePriv.Events.getResultFailed);
						}
						
					}else if(priv.worker.exceedsTimeout(200 * priv.readCode)) { //if long time and no response again
						priv.worker.setError(new SDKError(Category.Network, -6, new RuntimeException("stop timeout in "+ 200 * priv.readCode)));
						priv.worker.trigger(OnlinePriv.Events.getResultFailed);

					}else{
						priv.readCode++;
						priv.handler.sendEmptyMessageDelayed(5, 200); //retry to read
					}
				break;
			case 1:
				priv.worker.trigger(OnlinePriv.Events.getResult);
				break;
			default:
				LogBuffer.ONE.e("OnlinePriv", "unknown msg "+msg.what);
			}
		}catch(Exception e){
			LogBuffer.ONE.e("OnlinePriv", "process message "+msg.what, e);
		}
	}
}
