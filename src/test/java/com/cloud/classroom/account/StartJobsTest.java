package com.cloud.classroom.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.cloud.classroom.HomeActivity;
import com.cloud.classroom.WebViewActivity;
import com.cloud.classroom.WelcomeActivity;
import com.cloud.classroom.activity.notification.NotificationBoxControlActivity;
import com.cloud.classroom.activity.product.ProductApplicationDetailActivity;
import com.cloud.classroom.activity.product.ProductEBookDetailActivity;
import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.bean.ProductResourceBean;
import com.melvoza.phone.MyPushMessageReceiver;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** J-START-SPLASH, J-START-DEEPLINK, J-START-PUSH. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends AccountTestBase {

	/** Runs the splash with the launch intent and returns the intent it hands to HomeActivity. */
	private static Intent splash(Intent launch) {
		signInstalledPackage();
		WelcomeActivity welcome = start(WelcomeActivity.class, launch);
		// Nothing may start before the delay, so the first nextStarted must be null. Idling the
		// looper for three seconds then runs the delayed start.
		assertNull(nextStarted(welcome));
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Intent home = nextStarted(welcome);
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(true, welcome.isFinishing());
		return home;
	}

	@Test
	public void splashWarnsOfTheSignatureAndOpensHomeAfterThreeSeconds() throws Exception {
		Intent home = splash(new Intent(Intent.ACTION_MAIN));
		assertEquals("签名冲突", toast());
		// The Home intent carries FirstStart as "1", and a Home started with it stays open.
		assertEquals("1", home.getStringExtra(WelcomeActivity.FirstStart));
		HomeActivity activity = start(HomeActivity.class, home);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void deepLinkOpensTheProductOnceHomeIsUp() throws Exception {
		Uri link = Uri.parse("classroom://open?product=ebook1&isSub=0&productType=ebook&productName=x");
		Intent home = splash(new Intent(Intent.ACTION_VIEW, link));
		// The splash keeps the link on the application instance. Home then opens the product from
		// its query values and clears it, hence the null afterwards. For example, product=ebook1
		// becomes the bean's product id, and productType=ebook selects ProductEBookDetailActivity.
		assertEquals(link, ClassRoomApplication.getInstance().getDataStringUri());
		HomeActivity activity = start(HomeActivity.class, home);
		Intent product = nextStarted(activity);
		assertEquals(ProductEBookDetailActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("ebook1", ((ProductResourceBean) product.getSerializableExtra("ProductResourceBean")).getProductId());
		assertNull(ClassRoomApplication.getInstance().getDataStringUri());
		// a link opened while Home runs comes through onNewIntent
		ActivityController<HomeActivity> running = Robolectric.buildActivity(HomeActivity.class, home).setup();
		nextStarted(running.get());
		running.newIntent(new Intent(Intent.ACTION_VIEW,
				Uri.parse("classroom://open?product=apk1&isSub=0&productType=apk")));
		assertEquals(ProductApplicationDetailActivity.class.getName(),
				nextStarted(running.get()).getComponent().getClassName());
	}

	/** The page gets the bean under the key WebViewActivity reads. */
	@Test
	public void tappedUrlPushOpensTheWebPage() throws Exception {
		// The payload's push_url model and url must lead Home to start WebViewActivity with a
		// ProductResourceBean whose link is that url.
		String url = server().baseUrl() + "files/about.html";
		new MyPushMessageReceiver().onNotificationClicked(app(), "活动", "新活动上线",
				"{\"push_xueduoduo\":{\"model\":\"push_url\",\"url\":\"" + url + "\",\"paramName\":\"新活动\"}}");
		// The intent the receiver started becomes the splash's launch intent, so the push data
		// reaches Home by way of the splash.
		Intent launch = shadowOf(app()).getNextStartedActivity();
		HomeActivity home = start(HomeActivity.class, splash(launch));
		Intent page = nextStarted(home);
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(url, ((ProductResourceBean) page.getSerializableExtra("ProductResourceBean")).getLinkUrl());
	}

	@Test
	public void noticePushOpensTheBoxOnlyForALoggedInUser() throws Exception {
		String notice = "{\"push_xueduoduo\":{\"model\":\"push_notice\",\"publishId\":\"n1\",\"isSystem\":\"0\"}}";
		new MyPushMessageReceiver().onNotificationClicked(app(), "通知", "新通知", notice);
		Intent launch = shadowOf(app()).getNextStartedActivity();
		// Only the push extras are copied onto a bare intent. With nobody logged in Home starts
		// nothing, but after loginAs student1 the same extras open the notification box.
		HomeActivity home = start(HomeActivity.class, new Intent().putExtras(launch.getExtras()));
		assertNull(nextStarted(home));
		loginAs("student1");
		home = start(HomeActivity.class, new Intent().putExtras(launch.getExtras()));
		assertEquals(NotificationBoxControlActivity.class.getName(), nextStarted(home).getComponent().getClassName());
	}
}
