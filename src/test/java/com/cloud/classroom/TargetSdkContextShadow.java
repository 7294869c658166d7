package com.cloud.classroom;

import android.content.Intent;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The app targets API 19 (manifest), where a service may be started by an implicit intent (the
 * audio service's PAUSE action from the video, picture-book, recording and playback screens);
 * Robolectric refuses such intents whatever the target, so this keeps the platform's rule: refused
 * only from target 21 on. Registered for every test in robolectric.properties.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class TargetSdkContextShadow extends ShadowContextImpl {

	@Override
	protected void validateServiceIntent(Intent service) {
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			super.validateServiceIntent(service);
		}
	}
}
