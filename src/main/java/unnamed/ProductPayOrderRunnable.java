/*
 * Turns a JSON order payload into a ProductToPayOrderBean with Gson and marks it for immediate
 * payment. It then starts the pay order screen with the bean in a Bundle under
 * ProductToPayOrderBean. All the work happens when run is called, not when the object is built.
 */
package unnamed;

import android.os.Bundle;

import com.cloud.classroom.PayOrderActivity;
import com.cloud.classroom.WebViewActivity;
import com.cloud.classroom.bean.ProductToPayOrderBean;
import com.google.gson.Gson;

public class ProductPayOrderRunnable implements Runnable {
	final WebViewActivity activity;
	private final String json;

	public ProductPayOrderRunnable(WebViewActivity activity, String json) {
		this.activity = activity;
		this.json = json;
	}

	@Override
	public void run() {
		// Malformed JSON makes Gson throw JsonSyntaxException. A null or empty payload yields
		// null, and the next call then fails.
		ProductToPayOrderBean productToPayOrderBean = new Gson().fromJson(
				json, ProductToPayOrderBean.class);
		productToPayOrderBean.setImmediatePayment(true); // 立即支付
		Bundle bundle2 = new Bundle();
		bundle2.putSerializable("ProductToPayOrderBean", productToPayOrderBean);
		WebViewActivity.startActivityWithBundle(activity, PayOrderActivity.class,bundle2);
	}
}
