/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no registry serves. There is no
 * WeChat app here: the API counts as installed and answers each request at once, the way WeChat
 * does after the user agrees, by starting the app's <package>.wxapi.WXEntryActivity with the
 * answer, which handleIntent then hands to onResp. A login answers with a fresh authorization code
 * (the app exchanges it for a token), a share answers success.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.UUID;

public class WXAPIFactory {
	static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";
	static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
	static final String EXTRA_AUTH_CODE = "_wxapi_sendauth_resp_token";
	static final String EXTRA_AUTH_STATE = "_wxapi_sendauth_resp_state";

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new LocalWXAPI(context);
	}

	static class LocalWXAPI implements IWXAPI {
		private final Context context;

		LocalWXAPI(Context context) {
			this.context = context;
		}

		@Override
		public boolean isWXAppInstalled() {
			return true;
		}

		@Override
		public int getWXAppSupportAPI() {
			return 0x21020001;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			String entry = findEntryActivity();
			if (entry == null || req == null) {
				return false;
			}
			Intent intent = new Intent();
			intent.setClassName(context.getPackageName(), entry);
			intent.putExtra(EXTRA_COMMAND_TYPE, req.getType());
			intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
			intent.putExtra(EXTRA_TRANSACTION, req.transaction);
			if (req instanceof SendAuth.Req) {
				intent.putExtra(EXTRA_AUTH_CODE, "wx" + UUID.randomUUID().toString().replace("-", ""));
				intent.putExtra(EXTRA_AUTH_STATE, ((SendAuth.Req) req).state);
			}
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || handler == null || !intent.hasExtra(EXTRA_COMMAND_TYPE)) {
				return false;
			}
			BaseResp resp;
			if (intent.getIntExtra(EXTRA_COMMAND_TYPE, 0) == SendAuth.TYPE) {
				SendAuth.Resp auth = new SendAuth.Resp();
				auth.code = intent.getStringExtra(EXTRA_AUTH_CODE);
				auth.state = intent.getStringExtra(EXTRA_AUTH_STATE);
				resp = auth;
			} else {
				resp = new SendMessageToWX.Resp();
			}
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
			resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			handler.onResp(resp);
			return true;
		}

		/** 应用清单里名为 *.wxapi.WXEntryActivity 的页面 */
		private String findEntryActivity() {
			try {
				ActivityInfo[] activities = context.getPackageManager().getPackageInfo(
						context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
				if (activities != null) {
					for (ActivityInfo info : activities) {
						if (info.name.endsWith(".wxapi.WXEntryActivity")) {
							return info.name;
						}
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return null;
		}
	}
}
