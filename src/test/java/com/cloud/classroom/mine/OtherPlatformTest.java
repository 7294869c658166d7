package com.cloud.classroom.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cloud.classroom.LoginActivty;
import com.cloud.classroom.R;
import com.cloud.classroom.SettingActivty;
import com.cloud.classroom.application.ApplicationConfig;
import com.cloud.classroom.otherplatform.OtherPlatform;
import com.cloud.classroom.otherplatform.QQPlatform;
import com.google.gson.JsonObject;
import com.melvoza.phone.wxapi.WXEntryActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import classroom.server.MineApi;
import classroom.server.State;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherPlatformTest extends MineTestBase {

	private static LoginActivty loginScreen() throws Exception {
		return open(new Intent(app(), LoginActivty.class).putExtra("fromClass", "SettingActivty"));
	}

	/** Links the device's account of the platform to an existing account, as a first login would have. */
	private static void link(String platform, String openId, String userId) {
		JsonObject link = new JsonObject();
		link.addProperty("platform", platform);
		link.addProperty("openId", openId);
		link.addProperty("userId", userId);
		server().state().list("thirdAccounts").add(link);
	}

	@After
	public void unlink() {
		for (String userId : new String[] { "m1", "m3" }) {
			JsonObject link;
			while ((link = server().state().find("thirdAccounts", "userId", userId)) != null) {
				server().state().list("thirdAccounts").remove(link);
			}
		}
	}

	/** Waits for the login to end (the screen closes) and returns the account the app stored. */
	private static String loggedInAs(LoginActivty a) throws Exception {
		waitFor(() -> a.isFinishing());
		return a.getUserModule().getUserId();
	}

	/** J-LOGIN-QQ: the QQ button logs in through the QQ stand-in with the account linked to that QQ user. */
	@Test
	public void qqLoginUsesLinkedAccount() throws Exception {
		String[] openId = new String[1];
		Tencent.createInstance(ApplicationConfig.getAppId(app().getPackageName(), OtherPlatform.QQ), app())
				.login(null, "get_user_info", new IUiListener() {
					@Override
					public void onComplete(Object values) {
						openId[0] = ((JSONObject) values).optString("openid");
					}

					@Override
					public void onError(UiError error) {
					}

					@Override
					public void onCancel() {
					}
				});
		settle(50);
		link("qq", openId[0], "m1");
		LoginActivty a = loginScreen();
		click(a.findViewById(R.id.login_fragment_third_party_icon2));
		assertEquals("m1", loggedInAs(a));
		assertEquals(State.str(server().state().user("m1"), "token"), a.getUserModule().getToken());
	}

	/** J-LOGIN-WECHAT: WeChat's code is exchanged at the token host for a token and open id that log in. */
	@Test
	public void wechatLoginExchangesCodeForToken() throws Exception {
		link("weixin", MineApi.weixinOpenId(ApplicationConfig.getAppId(app().getPackageName(), OtherPlatform.WeiXin)), "m3");
		LoginActivty a = loginScreen();
		click(a.findViewById(R.id.login_fragment_third_party_icon3));
		Intent authorize = next(a);
		assertEquals(WXEntryActivity.LoginIn, authorize.getIntExtra(WXEntryActivity.OperateType, 0));
		WXEntryActivity entry = open(authorize);
		assertTrue(entry.isFinishing());
		Intent reply = next(entry);
		WXEntryActivity answer = open(reply);
		assertEquals("m3", loggedInAs(a));
		assertTrue(answer.isFinishing());

		// The same answer again: its code is used up, so the token host replies with an error and no token.
		LoginActivty again = loginScreen();
		lastTapLongAgo();
		click(again.findViewById(R.id.login_fragment_third_party_icon3));
		open(next(again));
		WXEntryActivity replayed = open(reply);
		waitFor(() -> replayed.isFinishing());
		settle(300);
		assertEquals("获取授微信权信息失败", toast());
		assertFalse(again.isFinishing());
	}

	/** A first login makes a new account without a role; a token WeChat did not issue is refused. */
	@Test
	public void thirdRegisterChecksTheAccount() throws Exception {
		String reply = post("auth/thirdRegister", "platform", "qq", "accessToken", "T1", "openId", "NEWQQUSER");
		JSONObject user = new JSONObject(new JSONObject(reply).getString("userInfo"));
		assertEquals("unKnow", user.getString("userType"));
		assertEquals("register", new JSONObject(reply).getString("type"));
		reply = post("auth/thirdRegister", "platform", "qq", "accessToken", "T2", "openId", "NEWQQUSER");
		assertEquals(user.getString("userId"), new JSONObject(new JSONObject(reply).getString("userInfo")).getString("userId"));
		reply = post("auth/thirdRegister", "platform", "weixin", "accessToken", "forged", "openId", "oSomeone");
		assertEquals("-1", new JSONObject(reply).getString("resultCode"));
	}

	/** J-SHARE-WECHAT: sharing to a chat and to the timeline (no caller in the tree) is answered as sent. */
	@Test
	public void wechatShareIsSent() throws Exception {
		int[] kinds = { WXEntryActivity.ShareToWeixin, WXEntryActivity.ShareToTimeLine };
		for (int kind : kinds) {
			WXEntryActivity share = open(new Intent(app(), WXEntryActivity.class).putExtra(WXEntryActivity.OperateType, kind));
			assertTrue(share.isFinishing());
			WXEntryActivity answer = open(next(share));
			assertEquals("分享成功", toast());
			assertTrue(answer.isFinishing());
		}
	}

	/** J-SHARE-QQ-SMS: shareApplication (no caller in the tree), hosted by Settings, shares to QQ, Qzone and SMS. */
	@Test
	public void appIsSharedToQqQzoneAndSms() throws Exception {
		SettingActivty host = open(SettingActivty.class);
		List<String> answers = new ArrayList<String>();
		OtherPlatform platform = new OtherPlatform(host);
		platform.setPlatformLoginCallBack(new OtherPlatform.PlatformCallBack() {
			@Override
			public void onPlatformLoginScuess(int type, String token, String openId) {
				answers.add("login");
			}

			@Override
			public void onPlatformLoginFaile(int type, String message) {
				answers.add(message);
			}
		});
		platform.shareApplication(OtherPlatform.QQ, QQPlatform.QQ);
		platform.shareApplication(OtherPlatform.QQ, QQPlatform.Qzone);
		settle(100);
		assertEquals("[分享成功, 分享成功]", answers.toString());
		platform.shareApplication(OtherPlatform.SMS, 0);
		Intent sms = next(host);
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertTrue(sms.getStringExtra("sms_body").contains("http://www.classroom-app.example/share.html"));
	}
}
