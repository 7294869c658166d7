package com.cloud.classroom.product;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.AppTestSupport;
import com.cloud.classroom.HomeActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.audiorecord.ShiWaiAudioService;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

import org.robolectric.Robolectric;

/** Opens home tab 1 and finds views of the screens pushed there. */
public abstract class ProductTestSupport extends AppTestSupport {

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
