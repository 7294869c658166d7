/*
 * Turns a product JSON string from the web page into a ProductToPayOrderBean with Gson and marks
 * it for immediate payment. It then opens PayOrderActivity with the bean in a bundle under the key
 * ProductToPayOrderBean.
 */
package unnamed;

import android.os.Bundle;

import com.cloud.classroom.PayOrderActivity;
import com.cloud.classroom.ReadingWebViewActivity;
import com.cloud.classroom.bean.ProductToPayOrderBean;
import com.google.gson.Gson;

public class ProductPayTask implements Runnable {
	final ReadingWebViewActivity activity;
	private final String beanJson;

	public ProductPayTask(ReadingWebViewActivity activity, String beanJson) {
		this.activity = activity;
		this.beanJson = beanJson;
	}

	@Override
	public void run() {
		Gson gson = new Gson();
		// Gson fills bean fields only where JSON keys match the bean's field names.
		ProductToPayOrderBean payOrderBean = gson.fromJson(beanJson, ProductToPayOrderBean.class);
		// 设置立即支付
		payOrderBean.setImmediatePayment(true);
		Bundle bundle = new Bundle();
		bundle.putSerializable("ProductToPayOrderBean", payOrderBean);
		ReadingWebViewActivity.openActivityWith(activity, PayOrderActivity.class, bundle);
	}
}
