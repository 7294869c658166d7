/*
 * Holds the shared state for one HTTP evaluation run, driven in turn by the state handlers and the
 * message handler. startConnection must run first, because it creates the Http worker that
 * sendVoicePacks, stopHttp, isConnected, handleResult and getException all use. Voice packs are
 * drained by index from the shared store, and handleResult interprets the worker's result map. The
 * outcome is left in error, result and url for the stopped handler to report.
 */
package unnamed;

import android.text.TextUtils;

import au.com.ds.ef.StatefulContext;

import com.altemex.edu.oraleval.sdk.sep15.SDKError;
import com.altemex.edu.oraleval.sdk.sep15.SDKError.Category;
import com.altemex.edu.oraleval.sdk.sep15.privprotocol.Response;
import com.altemex.edu.oraleval.sdk.sep15.threads.Http;
import com.altemex.edu.oraleval.sdk.sep15.utils.Store;
import com.altemex.edu.oraleval.sdk.sep15.utils.Store.Consumer;
import com.altemex.edu.oraleval.sdk.sep15.utils.http.HttpConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class OnlineHttpContext extends StatefulContext{
	Http http;
	SDKError error;
	int packIndex;
	private String url;
	static Pattern ipPattern=Pattern.compile("([0-9.]+){4}");
	private String result;
	int timeout;
	private boolean sendDone;
	
	public OnlineHttpContext(){
		super("cOnlineHttp");
	}

	public SDKError getError() {
		return error;
	}
	
	SDKError startConnection(String url, String devinfo, String deviceid, String uid, String tokenid, String appKey, String oralCode, String serviceType) {
		// Example: 25 characters give (25+9)/10 = 3, so 3000 ms. An empty text gives 0, which any
		// positive elapsed time exceeds.
		timeout=((oralCode.length()+9)/10)*1000; //one second per started block of ten characters
		
		try {
			// The read timeout is one second longer than the result budget. The user id is
			// preferred, and the device id is used only when the user id is null or empty.
			HttpConnection conn = HttpConnection.newInstance(10000, timeout+1000, (!TextUtils.isEmpty(uid)) ? uid : deviceid, appKey, oralCode, serviceType, tokenid);
			http=new Http(url);
			http.start(conn);
			
		} catch (Exception e) {
			return new SDKError(SDKError.Category.Network, -7, e);
		}
		
		return null;
	}



	public void setError(SDKError error) {
		this.error=error;
	}



	public void setUrl(String url) {
		this.url=url;
	}

	public void setSendDone(boolean isDone){
		sendDone=isDone;
	}

	boolean isOverTimeout(int code) {
		return code>timeout;
	}



	SDKError sendVoicePacks() {
		try {
			// packIndex persists across calls, so each tick sends only the packs added since the
			// last one. packCount is re-read on each iteration, so packs stored during the loop
			// are also taken.
			List<byte[]> list=new ArrayList<>(Store.THIS.opus.packCount()-packIndex);
			while(packIndex<Store.THIS.opus.packCount()){
				list.add(Store.THIS.opus.get(packIndex, Consumer.onlineHttp));
				packIndex++;
			}
			http.sendVoice(list);
		} catch (Exception e) {
			return new SDKError(Category.Network, -9, e);
		}
		return null;
	}



	void setResult(String result) {
		this.result=result;
	}



	void stopHttp() {
		http.stop();
	}



	boolean isConnected() {
		return http.isConnected();
	}

	public boolean isSendDone(){
		return sendDone;
	}



	public void release() {
		if(http!=null){
			http.quit();
			http=null;
		}
	}



	public boolean handleResult() {
		SDKError ex=(SDKError) http.getResult().get("exception");
		String error=(String) http.getResult().get("error");
		String result=(String) http.getResult().get("result");
		String url=(String) http.getResult().get("url");
		// A missing code counts as 0, which is treated like 200 below. Such a reply is therefore
		// judged only by its exception and result fields.
		Integer code=http.getResult().get("code")==null ? 0 : (Integer) http.getResult().get("code");
		
		boolean done=false;
		
		if(ex!=null){
			setError(ex);
			done=true;
			
		}else if(200!=code && 0!=code){
			if(501==code){//Unknown word http code
				setError(new SDKError(Category.Unknown_word, -8, new RuntimeException("http code:"+code+" message:"+error)));
			}else{
				setError(new SDKError(Category.Network, -8, new RuntimeException("http code:"+code+" message:"+error)));
			}
			done=true;
			
		}else if(TextUtils.isEmpty(result)){
			done=false;
			
		}else{
			setResult(result);
			setUrl(Response.getMp3URL(url));
			done=true;
		}

		return done;
	}

	public String getUrl() {
		return url;
	}



	String getResult() {
		return result;
	}



	public SDKError getException() {
		return (SDKError) http.getResult().get("exception");
	}




}
