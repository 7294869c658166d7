/*
 * Tests the settings screen, feedback and the about page. The first test fills the local cache,
 * checks the clear-cache button and taps each row to check the intent it starts. It then logs out
 * and checks that the stored account and user id are empty. The feedback test sends blank and then
 * real text and reads the server's feedbacks list. The web test opens the about page, checks the
 * client parameters added to its URL and calls the page's login bridge.
 */
package com.cloud.classroom.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.classroom.DownLoaderActivity;
import com.cloud.classroom.FeedBackActivity;
import com.cloud.classroom.LoginActivty;
import com.cloud.classroom.R;
import com.cloud.classroom.SettingActivty;
import com.cloud.classroom.SettingNotificationActivity;
import com.cloud.classroom.WebViewActivity;
import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.bean.MobileObjec;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.sharedpreferences.AccountLoginPreferences;

import classroom.server.State;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends MineTestBase {

	/** J-SETTINGS: each row opens its screen or intent; the cache is cleared; logout goes to login. */
	@Test
	public void settingsRowsWork() throws Exception {
		login("minestudent");
		// A 4096-byte file is written into the app's cache path before the screen opens, so the
		// button's label has a size to show.
		File cache = new File(ClassRoomApplication.getInstance().getSdFileManager().getLoaclCachePath(), "c.bin");
		cache.getParentFile().mkdirs();
		Files.write(cache.toPath(), new byte[4096]);
		SettingActivty a = open(SettingActivty.class);
		Button clean = (Button) a.findViewById(R.id.btn_setting_cleancache);
		// 4096 bytes divided by 1024 gives 4.0 KB.
		assertEquals("清除缓存(4.0 KB)", clean.getText().toString());
		click(clean);
		// After clearing, the label reports no cache files and the file must be gone.
		waitFor(() -> "清除缓存(没有缓存文件)".equals(clean.getText().toString()));
		assertTrue(!cache.exists());

		click(a.findViewById(R.id.btn_setting_about));
		Intent about = next(a);
		assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
		ProductResourceBean page = (ProductResourceBean) about.getSerializableExtra("ProductResourceBean");
		// The about row passes a ProductResourceBean whose link is the server's about page.
		assertEquals(server().baseUrl() + "files/about.html?r=1", page.getLinkUrl());
		click(a.findViewById(R.id.btn_setting_feedback));
		assertEquals(FeedBackActivity.class.getName(), nextName(a));
		click(a.findViewById(R.id.btn_setting_push));
		assertEquals(SettingNotificationActivity.class.getName(), nextName(a));
		click(a.findViewById(R.id.btn_setting_downloadmanage));
		assertEquals(DownLoaderActivity.class.getName(), nextName(a));
		click(a.findViewById(R.id.btn_setting_rate));
		// The rate row opens the market page for this app's package.
		assertEquals("market://details?id=" + app().getPackageName(), next(a).getDataString());
		click(a.findViewById(R.id.btn_setting_share));
		Intent share = next(a);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		// The share row wraps an ACTION_SEND intent inside a chooser, so the inner intent is read
		// from EXTRA_INTENT.
		assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

		Button logout = (Button) a.findViewById(R.id.btn_setting_logout);
		assertEquals("退出登录", logout.getText().toString());
		// Logging out must start the login screen, close settings and clear both the stored
		// account and the user module's id.
		click(logout);
		assertEquals(LoginActivty.class.getName(), nextName(a));
		assertTrue(a.isFinishing());
		assertEquals("", AccountLoginPreferences.getAccount(app()));
		assertEquals("", a.getUserModule().getUserId());
	}

	/** J-FEEDBACK: the text is sent to api//user/feedback with the app code; empty text is refused. */
	@Test
	public void feedbackIsSent() throws Exception {
		login("minestudent");
		FeedBackActivity a = open(FeedBackActivity.class);
		EditText content = (EditText) a.findViewById(R.id.feedback_content);
		// Text made only of spaces counts as empty and is refused in a dialog.
		content.setText("   ");
		click(a.findViewById(R.id.btn_feedback_submit));
		assertEquals("请输入您的意见", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg_tv)).getText().toString());
		content.setText("希望增加夜间模式");
		click(a.findViewById(R.id.btn_feedback_submit));
		// The text box is cleared only after the server has accepted the feedback.
		waitFor(() -> "".equals(content.getText().toString()));
		assertEquals("已收录，感谢您的意见反馈", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg_tv)).getText().toString());
		JsonObject f = server().state().find("feedbacks", "userId", "m1");
		assertEquals("希望增加夜间模式", State.str(f, "content"));
		// The saved feedback must carry the app code as well as the text.
		assertEquals("xykt-pt004", State.str(f, "appCode"));
	}

	/** J-WEB-PAGE: the about page loads with the client parameters; the page's login call opens login. */
	@Test
	public void aboutPageLoadsWithClientParams() throws Exception {
		login("minestudent");
		SettingActivty settings = open(SettingActivty.class);
		click(settings.findViewById(R.id.btn_setting_about));
		WebViewActivity a = open(next(settings));
		assertEquals("关于我们", ((TextView) a.findViewById(R.id.title_name)).getText().toString());
		WebView web = (WebView) a.findViewById(R.id.webView);
		String url = shadowOf(web).getLastLoadedUrl();
		// The page's base URL already has "?r=1", so the client parameters must follow with "&".
		assertTrue(url, url.startsWith(server().baseUrl() + "files/about.html?r=1&"));
		// Each parameter is looked for with its leading "&", so it must be a parameter of its own
		// and not part of another one.
		for (String param : new String[] { "appType=android", "version=1.0", "userId=m1", "operatorId=m1",
				"clientPackage=" + app().getPackageName() }) {
			assertTrue(url, url.contains("&" + param));
		}
		((MobileObjec) shadowOf(web).getJavascriptInterface("MobileObjec")).login();
		// The bridge's login() call just made must start the login screen with a back button.
		Intent login = next(a);
		assertEquals(LoginActivty.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("hasBackButton", false));
		// The left title button closes the web page screen.
		click(a.findViewById(R.id.title_left_container));
		assertTrue(a.isFinishing());
	}
}
