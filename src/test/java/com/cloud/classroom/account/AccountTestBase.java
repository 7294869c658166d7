package com.cloud.classroom.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cloud.classroom.AppTestSupport;
import com.cloud.classroom.LoginActivty;
import com.cloud.classroom.application.UserAccountManage;

import org.robolectric.Robolectric;

/** Helpers for the account and home tests: open screens as the app does, type, tap, read toasts. */
public abstract class AccountTestBase extends AppTestSupport {

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The login screen opened the way UserAccountManage.startLoginActivity opens it. */
	protected static LoginActivty openLogin(String fromClass) {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		UserAccountManage.startLoginActivity(host, fromClass, true);
		return start(LoginActivty.class, shadowOf(host).getNextStartedActivity());
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** A user's tap: the app drops taps within 1 s of the last one, so each test tap is a fresh one. */
	protected static void tap(Activity activity, int id) throws Exception {
		tap(activity.findViewById(id));
	}

	protected static void tap(View view) throws Exception {
		lastTapLongAgo();
		view.performClick();
	}

	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
