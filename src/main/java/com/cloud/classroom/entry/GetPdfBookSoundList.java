/*
 * Requests the sound entries of one e-book document and returns them as PdfBookSoundBean objects.
 * getBookSoundList posts docId to source/getEbookSoundList. praseResoneString then parses the
 * attachList field with Gson and passes the code, message and list to the listener given in the
 * constructor.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.bean.PdfBookSoundBean;
import com.cloud.classroom.http.GetWebData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.PdfBookSoundTypeToken;

public class GetPdfBookSoundList extends BaseEntry{

	private GetPdfBookSoundList.GetPdfBookSoundListListener listener;
	
	public GetPdfBookSoundList(Activity activity, GetPdfBookSoundList.GetPdfBookSoundListListener listener) {
		super(activity);
		this.listener = listener;
	}

	public void getBookSoundList(String docId){
		HashMap<String, String> params = GetWebData.getPdfBookSoundList(docId);
		requestStringRequest(GetWebData.ApplicationHttpHostHeader+"source/getEbookSoundList", 1, params);
	}
	
	/**
	 * attachList is parsed whatever resultCode says, so a non-zero code can still arrive with a
	 * parsed list. Any exception turns the code into "-1" with a fixed message.
	 */
	@Override
	public void praseResoneString(String string,HashMap<String, String> params) {
		
		String resultCode = null ; 
		String message = null ; 
		List<PdfBookSoundBean> list = new ArrayList<PdfBookSoundBean>();
		
		try {
			JSONObject jsonObject = new JSONObject(string);
			resultCode = jsonObject.optString("resultCode") ; 
			message = jsonObject.optString("message") ; 
			
			String attachList = jsonObject.optString("attachList");
			Gson gson = new Gson();
			list = gson.fromJson(attachList,new PdfBookSoundTypeToken(this).getType());
			
		} catch (Exception e) {
			e.printStackTrace();
			resultCode = "-1";
			message = "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
		}

		if (listener != null) {
			listener.onGetPdfBookListFinish(resultCode, message, list);
		}
	}

	public interface GetPdfBookSoundListListener {
		public void onGetPdfBookListFinish(String resoneCode, String resoneString,
				List<PdfBookSoundBean> list);
	}
}
