/*
 * Methods marked @JavascriptInterface, callable from WebView JavaScript once this object is
 * registered.
 */
package com.cloud.classroom.bean;

import android.webkit.JavascriptInterface;

public class MobileObjec {
	@JavascriptInterface
	public void sendOrderMsg(String message){
		
	}
	@JavascriptInterface
	public void login(){
		
	}
}
