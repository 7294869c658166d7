package com.cloud.classroom.product;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.cloud.classroom.AppTestSupport;
import com.cloud.classroom.HomeActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.download.DownLoadFileBean;
import com.cloud.classroom.download.DownLoadService;
import com.cloud.classroom.audiorecord.ShiWaiAudioService;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Opens home tab 1 and finds views of the screens pushed there. */
public abstract class ProductTestSupport extends AppTestSupport {

	/** The device has its storage card mounted, where downloads land, and is on Wi-Fi. */
	@Before
	public void deviceState() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Home with tab 1 (products) shown, for a logged-in account (null: nobody). */
	static HomeActivity home(String account) throws Exception {
		if (account != null) {
			loginAs(account);
		}
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/** The product as source/productDetail gives it to the user (null: nobody), parsed as the app does. */
	static ProductResourceBean product(String userId, String productId) throws Exception {
		JSONObject reply = new JSONObject(post("source/productDetail", "userId", userId == null ? "" : userId,
				"productId", productId));
		return new Gson().fromJson(reply.optString("productInfo"), ProductResourceBean.class);
	}

	/** Opens the product the way every list does (ProductOperationUtils) and builds the screen started. */
	static <T extends Activity> T open(ProductResourceBean bean, Class<T> expected) {
		Activity list = Robolectric.buildActivity(Activity.class).setup().get();
		ProductOperationUtils.openProductResource(list, bean, null);
		return next(list, expected);
	}

	/** Binding the audio service hands back the binder of a running ShiWaiAudioService, as a device does. */
	static ShiWaiAudioService audioService() {
		ShiWaiAudioService service = Robolectric.buildService(ShiWaiAudioService.class).create().get();
		shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), ShiWaiAudioService.class),
				service.onBind(null));
		return service;
	}

	/**
	 * Runs the download the app queued last: DownLoadService gets the intent the app started it
	 * with, fetches the file from the stand-in and broadcasts the outcome to the screens.
	 */
	static DownLoadFileBean runDownload() throws Exception {
		Intent queued;
		do {
			queued = shadowOf(app()).getNextStartedService();
			if (queued == null) {
				throw new AssertionError("no download queued");
			}
		} while (queued.getComponent() == null
				|| !DownLoadService.class.getName().equals(queued.getComponent().getClassName()));
		final DownLoadFileBean bean = (DownLoadFileBean) queued.getSerializableExtra(DownLoadService.EXTRA_DOWNLOADLIST_DATA);
		final String[] outcome = new String[1];
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (bean.getDownloadURL().equals(intent.getStringExtra(DownLoadService.DOWNLOAD_URL))) {
					outcome[0] = intent.getAction();
				}
			}
		};
		IntentFilter filter = new IntentFilter(DownLoadService.DOWNLOAD_SCUESS_ACTION);
		filter.addAction(DownLoadService.DOWNLOAD_ERROR_ACTION);
		app().registerReceiver(receiver, filter);
		Robolectric.buildService(DownLoadService.class, queued).create().startCommand(0, 1);
		waitFor(() -> outcome[0] != null);
		app().unregisterReceiver(receiver);
		if (!DownLoadService.DOWNLOAD_SCUESS_ACTION.equals(outcome[0])) {
			throw new AssertionError("download failed: " + bean.getDownloadURL());
		}
		settle(100);
		return bean;
	}

	/** Opens my courses' offline tab on home and waits for the cell of the named product. */
	static View offlineCell(HomeActivity home, final String name) throws Exception {
		home.findViewById(R.id.product_my_course).performClick();
		final GridView shelf = find(home.findViewById(R.id.productfragment), R.id.product_offline_container);
		final View[] cell = new View[1];
		waitFor(() -> {
			for (int i = 0; i < shelf.getChildCount(); i++) {
				View c = shelf.getChildAt(i);
				if (c.findViewById(R.id.textbook_image).isShown()
						&& name.contentEquals(((TextView) c.findViewById(R.id.textbook_name)).getText())) {
					cell[0] = c;
					return true;
				}
			}
			return false;
		});
		return cell[0];
	}

	/** Waits for a view with the id under the root and returns it. */
	@SuppressWarnings("unchecked")
	static <T extends View> T find(final View root, final int id) throws Exception {
		waitFor(() -> root.findViewById(id) != null && root.findViewById(id).isShown());
		return (T) root.findViewById(id);
	}

	/** The page pushed on the products tab (search, classify, "more"). */
	static View stack(Activity home) {
		return home.findViewById(R.id.productStack);
	}

	/** Waits until the list has at least n items. */
	static void waitItems(final AdapterView<?> list, final int n) throws Exception {
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= n);
	}

	/** The activity the screen started next, created from the intent the app built. */
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + ", started " + intent);
		}
		return Robolectric.buildActivity(expected, intent).setup().get();
	}
}
