/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.tauth), which no registry serves. There is no
 * QQ app here: a login is granted at once and answers, on the main thread, with the JSON the SDK
 * gives (access_token, expires_in, openid); the open id is fixed per app id, the token fresh each
 * time. A share to QQ or Qzone answers success. Login data coming back through onActivityResult
 * (request 10100, result 10101) is read from the intent's extras.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
	private final String appId;
	private String accessToken;
	private String expiresIn;
	private String openId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public int login(Activity activity, String scope, final IUiListener listener) {
		final JSONObject values = new JSONObject();
		try {
			values.put("ret", 0);
			values.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
			values.put("expires_in", "7776000");
			values.put("openid", UUID.nameUUIDFromBytes(("qq:" + appId).getBytes()).toString()
					.replace("-", "").toUpperCase());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		answer(listener, values);
		return 0;
	}

	public void handleLoginData(Intent data, IUiListener listener) {
		Bundle extras = data == null ? null : data.getExtras();
		if (extras == null) {
			listener.onError(new UiError(-6, "onActivityResult", "no login data"));
			return;
		}
		JSONObject values = new JSONObject();
		try {
			for (String key : extras.keySet()) {
				values.put(key, String.valueOf(extras.get(key)));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		listener.onComplete(values);
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		this.expiresIn = expiresIn;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		answer(listener, new JSONObject());
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		answer(listener, new JSONObject());
	}

	private static void answer(final IUiListener listener, final Object values) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(values);
			}
		});
	}
}
