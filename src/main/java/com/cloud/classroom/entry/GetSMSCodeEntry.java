/*
 * Requests an SMS verification code from the sms/getCode endpoint and reports the server's
 * identifier to a GetSMSCodeListener. The four public request methods differ only in the purpose
 * string they pass to GetWebData.getSMSCode: "reset", "register", "binding" or "cancel". Every
 * reply goes through the same praseResoneString override, so the listener cannot tell from the
 * callback which purpose a reply belongs to.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.http.GetWebData;

import java.util.HashMap;

import org.json.JSONObject;

public class GetSMSCodeEntry extends BaseEntry {

	private GetSMSCodeListener smsCodeListener;

	public GetSMSCodeEntry(Activity context,GetSMSCodeListener smsCodeListener) {
		super(context);
		this.smsCodeListener = smsCodeListener;
	}

	public void getPasswordPhoneCode(String phoneNumber,String msgSign) {
		// getSMSCode takes the sign first and the phone number second, the reverse of this
		// method's parameter order. Keep that order when adding another purpose.
		HashMap<String, String> paramsMap = GetWebData.getSMSCode(msgSign,phoneNumber,"reset");
		requestStringRequest(GetWebData.ApplicationHttpHostHeader+"sms/getCode",1,paramsMap);
	}

	public void getRegistPhoneCode(String phoneNumber,String msgSign) {
		HashMap<String, String> paramsMap = GetWebData.getSMSCode(msgSign,phoneNumber,"register");
		requestStringRequest(GetWebData.ApplicationHttpHostHeader+"sms/getCode",1,paramsMap);
	}
	public void getbindPhoneCode(String phoneNumber,String msgSign) {
		HashMap<String, String> paramsMap = GetWebData.getSMSCode( msgSign,phoneNumber,"binding");
		requestStringRequest(GetWebData.ApplicationHttpHostHeader+"sms/getCode",1,paramsMap);
	
	}
	public void getunBindPhoneCode(String phoneNumber,String msgSign) {
		HashMap<String, String> paramsMap = GetWebData.getSMSCode( msgSign,phoneNumber,"cancel");
		requestStringRequest(GetWebData.ApplicationHttpHostHeader+"sms/getCode",1,paramsMap);
	}

	@Override
	public void praseResoneString(String res_jsonData,HashMap<String, String> bodyParams) {
		String identifierString ="";
		String resultCode="-1";
		String resultMsg ="";
		try {
			JSONObject obj = new JSONObject(res_jsonData);
			resultCode = obj.optString("resultCode");
			resultMsg = obj.optString("message");
			if (resultCode.equals("0")) {
				// The identifier is read only when resultCode is "0". On any other code, or on a
				// parse error, the listener gets an empty string.
				identifierString = obj.optString("identifier");
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultCode = "-1";
			resultMsg = "无法获取数据,网络连接超时";
		}
		if (smsCodeListener != null) {
			smsCodeListener.onSMSCodeFinish(resultCode, resultMsg,identifierString);
		}
	}

	public interface GetSMSCodeListener {
		public void onSMSCodeFinish(String resultCode, String resultMsg,String identifierString);
	}
}
