package com.cloud.classroom.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cloud.classroom.AppTestSupport;
import com.cloud.classroom.application.ClassRoomApplication;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;

/** Shared steps of the mine-area tests. */
public abstract class MineTestBase extends AppTestSupport {

	/** WeChat's API host (WeChatTokenTask) is answered by the stand-in too. */
	@BeforeClass
	public static void pointWeixinAtStandIn() {
		System.setProperty("classroom.weixin", server().baseUrl());
	}

	/** Logs in and makes the application read the stored account. */
	protected static void login(String account) throws Exception {
		loginAs(account);
		ClassRoomApplication.getInstance().clearUserModule();
	}

	/** Builds the activity the intent names, as the system would after startActivity. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T open(Intent intent) throws Exception {
		Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T a = Robolectric.buildActivity(c, intent).setup().get();
		settle(100);
		return a;
	}

	protected static <T extends Activity> T open(Class<T> c) throws Exception {
		return open(new Intent(app(), c));
	}

	/** The next activity the given one started, asserting there is one. */
	protected static Intent next(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		if (i == null) {
			throw new AssertionError("no activity started by " + a.getClass().getSimpleName());
		}
		return i;
	}

	protected static String nextName(Activity a) {
		return next(a).getComponent().getClassName();
	}

	protected static void click(View v) {
		v.performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
