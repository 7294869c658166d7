package com.cloud.classroom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.cloud.classroom.application.UserAccountManage;

import classroom.server.StandInServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test helpers: the backend stand-in runs in the test JVM and the app's host settings point at it
 * before the app is created; waiting runs the main looper while the app's background work goes on.
 */
public abstract class AppTestSupport {
	private static StandInServer server;

	@BeforeClass
	public static synchronized void startServer() throws Exception {
		if (server == null) {
			server = new StandInServer();
			server.start(0);
		}
		System.setProperty("classroom.host", server.baseUrl());
		System.setProperty("classroom.upload", server.baseUrl() + "file/fileUpload.do");
		System.setProperty("classroom.media", server.baseUrl() + "files/");
		System.setProperty("classroom.weixin", server.baseUrl());
	}

	public static StandInServer server() {
		return server;
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper (and its clock) until the condition holds, for at most 20 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("condition not reached in time");
	}

	/** Runs the main looper for the given time, letting background work answer. */
	public static void settle(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** The package carries a signing certificate, as an installed app does on a device. */
	public static void signInstalledPackage() {
		PackageInfo info = shadowOf(app().getPackageManager())
				.getInternalMutablePackageInfo(app().getPackageName());
		info.signatures = new Signature[] { new Signature("308201a1a0030201020204") };
	}

	/** Logs in through the stand-in and stores the account the way the app's login does. */
	public static void loginAs(String account) throws Exception {
		String json = post("auth/login", "account", account, "password", "123456");
		UserAccountManage.userLogin(app(), account, "123456", json);
	}

	/** Posts a form to the stand-in's API, as a second client would, and returns the answer. */
	public static String post(String path, String... keyValues) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < keyValues.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
					.append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/" + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = c.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		in.close();
		return bytes.toString("UTF-8");
	}
}
