/*
 * Maps a Volley failure to a Chinese message for the user by testing its subclass in a fixed
 * order, with a generic network message as the fallback.
 */
package com.cloud.classroom.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * 把Volley的错误转成给用户看的提示。
 */
public class VolleyErrorHelper {

	public static String getMessage(VolleyError error) {
		if (error instanceof TimeoutError) {
			return "网络连接超时,请稍后再试";
		} else if (error instanceof NoConnectionError) {
			return "网络连接失败,请检查您的网络";
		} else if (error instanceof AuthFailureError) {
			return "身份验证失败,请重新登录";
		} else if (error instanceof ServerError) {
			return "服务器异常,请稍后再试";
		} else if (error instanceof NetworkError) {
			return "网络异常,请稍后再试";
		} else if (error instanceof ParseError) {
			return "数据解析错误,请稍后再试";
		}
		// Any other error type, and a null error (instanceof is false for null), ends here.
		return "网络异常,请稍后再试";
	}
}
