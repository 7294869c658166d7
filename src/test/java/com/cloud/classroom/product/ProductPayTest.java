/*
 * Tests how a product's flag decides the main button's action, and the pay flow. buy opens an
 * app's detail screen, waits for the buy label and returns the pay screen it starts. That screen
 * creates the order and passes it to PayTask. The result status set on PayTask before buying
 * decides the outcome: cancelled and left unpaid, or paid and broadcast with ProductPayAction.
 * Orders are checked on the server through orders and on the my-orders screen. Other tests cover
 * free, vip, paid and withdrawn products, and a web page that sends an order through its
 * JavaScript bridge.
 */
package com.cloud.classroom.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cloud.classroom.HomeActivity;
import com.cloud.classroom.LoginActivty;
import com.cloud.classroom.PayOrderActivity;
import com.cloud.classroom.QueryOrderActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.ReadingWebViewActivity;
import com.cloud.classroom.activity.product.ProductApplicationDetailActivity;
import com.cloud.classroom.activity.product.ProductDramaDetailActivity;
import com.cloud.classroom.activity.product.ProductEBookDetailActivity;
import com.cloud.classroom.bean.MobileObjec;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.ProductToPayOrderBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The free/paid/charge/vip rules of the main button, paying with the Alipay stand-in, my orders. */
@RunWith(RobolectricTestRunner.class)
public class ProductPayTest extends ProductTestSupport {

	/**
	 * An empty lastOrderId asks for the newest page, up to 20 orders.
	 */
	private static String orders(String userId) throws Exception {
		return post("order/queryUserOrderInfo", "userId", userId, "lastOrderId", "", "pageSize", "20");
	}

	/** Buys from the detail screen: the pay screen creates the order and hands it to Alipay. */
	private static PayOrderActivity buy(String userId, String productId) throws Exception {
		// The product is fetched as userId sees it, so its flag and price belong to that user.
		ProductApplicationDetailActivity detail = open(product(userId, productId), ProductApplicationDetailActivity.class);
		final TextView button = find(detail.getWindow().getDecorView(), R.id.btDownLoad);
		waitFor(() -> "购买".contentEquals(button.getText()));
		button.performClick();
		return next(detail, PayOrderActivity.class);
	}

	@Test
	public void chargeOpensPayAndStaysUnpaid() throws Exception {
		loginAs("student1");
		final PayOrderActivity pay = buy("s1", "apk2");
		ProductToPayOrderBean goods = (ProductToPayOrderBean) pay.getIntent().getSerializableExtra("ProductToPayOrderBean");
		assertEquals("apk2", goods.getGoodsId());
		assertEquals(6.0, goods.getGoodsPrice(), 0.001);
		// No result status is set on PayTask here; the pay screen finishes on its own with the
		// cancel toast.
		waitFor(pay::isFinishing);
		assertEquals("用户中途取消", toast());
		// The order is still created on the server, with status "wzf", and the product stays
		// "charge".
		assertTrue(orders("s1").contains("\"productId\":\"apk2\"") && orders("s1").contains("\"orderStatus\":\"wzf\""));
		assertEquals("charge", product("s1", "apk2").getProductFlag());
	}

	@Test
	public void alipaySuccessIsBroadcastAndOrderListed() throws Exception {
		loginAs("student2");
		// A one-slot array lets the anonymous receiver hand the intent back to the test.
		final Intent[] result = new Intent[1];
		app().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				result[0] = intent;
			}
		}, new IntentFilter(PayOrderActivity.ProductPayAction));
		// Sets the status this test treats as success, for the next payment only.
		PayTask.setNextResultStatus("9000");
		PayOrderActivity pay = buy("s2", "reading2");
		waitFor(() -> result[0] != null);
		// The broadcast carries the PayMent order state; 0 is the default if the extra is missing.
		assertEquals(PayOrderActivity.ProductOrderState.PayMent, result[0].getIntExtra("ProductOrderState", 0));
		assertTrue(pay.isFinishing());

		// my orders, from the mine menu
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Menu 5 is the mine page; settle gives its list time to be built before the click.
		home.switchHomeMenu(5, true);
		settle(300);
		((ListView) home.findViewById(R.id.mineListView)).performItemClick(null, 1, 1);
		QueryOrderActivity host = next(home, QueryOrderActivity.class);
		ListView list = find(host.getWindow().getDecorView(), android.R.id.list);
		waitItems(list, 2);
		waitFor(() -> list.getChildCount() > 1);
		// Row 1 must show the 待付款 order state, and its pay button reopens payment for reading2.
		assertEquals("待付款", ((TextView) list.getChildAt(1).findViewById(R.id.order_state)).getText().toString());
		list.getChildAt(1).findViewById(R.id.to_pay).performClick();
		PayOrderActivity again = next(host, PayOrderActivity.class);
		assertEquals("reading2", ((ProductToPayOrderBean) again.getIntent().getSerializableExtra("ProductToPayOrderBean")).getGoodsId());
		// Clicking the row itself opens the product's detail screen.
		shadowOf(list).performItemClick(1);
		ProductDramaDetailActivity set = next(host, ProductDramaDetailActivity.class);
		assertEquals("reading2", set.mProductResourceBean.getProductId());
		// the product page offers to buy it again
		final TextView buyAgain = find(set.getWindow().getDecorView(), R.id.drama_detail_submit);
		waitFor(() -> "购买".contentEquals(buyAgain.getText()));
		buyAgain.performClick();
		next(set, PayOrderActivity.class);
	}

	@Test
	public void flagsDecideWhoGetsIn() throws Exception {
		// free: anyone, logged in or not, gets the book
		ProductEBookDetailActivity free = open(product(null, "ebook1"), ProductEBookDetailActivity.class);
		final TextView freeButton = find(free.getWindow().getDecorView(), R.id.button);
		waitFor(() -> "下载".contentEquals(freeButton.getText()));
		freeButton.performClick();
		// A free book downloads straight away, even with nobody logged in.
		assertTrue(runDownload().getDownloadURL().endsWith("yuwen3a.pdf"));
		// vip: nobody logged in is sent to login first
		ProductEBookDetailActivity vip = open(product(null, "ebook2"), ProductEBookDetailActivity.class);
		final TextView vipButton = find(vip.getWindow().getDecorView(), R.id.button);
		waitFor(() -> "下载".contentEquals(vipButton.getText()));
		vipButton.performClick();
		// The vip book shows the same download label, but clicking it with nobody logged in starts
		// the login screen.
		assertEquals(LoginActivty.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
		// paid: the teacher's paid order turns the charge micro class into a bought one
		assertEquals("paid", product("t1", "micro2").getProductFlag());
		assertEquals("charge", product("s1", "micro2").getProductFlag());
		// a withdrawn product, opened from a link that names it, answers -2
		ProductResourceBean withdrawn = new ProductResourceBean();
		withdrawn.setProductId("ebook9");
		withdrawn.setProductType("ebook");
		withdrawn.setIsSub("0");
		open(withdrawn, ProductEBookDetailActivity.class);
		waitFor(() -> "该资源您无查看权限，或者该资源已下架".equals(toast()));
	}

	@Test
	public void webPageSendsOrderToPay() throws Exception {
		loginAs("student1");
		Intent page = new Intent(app(), ReadingWebViewActivity.class);
		page.putExtra("ProductResourceBean", product("s1", "link3"));
		ReadingWebViewActivity web = Robolectric.buildActivity(ReadingWebViewActivity.class, page).setup().get();
		WebView view = (WebView) web.findViewById(R.id.readingWebView);
		String loaded = shadowOf(view).getLastLoadedUrl();
		// The page loads the product URL with extra parameters joined by "&", among them
		// userId=s1.
		assertTrue(loaded.startsWith(product("s1", "link3").getProductUrl() + "&") && loaded.contains("userId=s1"));
		// the page's buy button calls the bridge with its order
		MobileObjec bridge = (MobileObjec) shadowOf(view).getJavascriptInterface("MobileObjec");
		bridge.sendOrderMsg("{\"goodsId\":\"link3\",\"goodsName\":\"阅读专题\",\"goodsDes\":\"付费阅读专题\",\"goodsPrice\":1.0}");
		// Gives the bridge call time to start the pay screen.
		settle(100);
		PayOrderActivity pay = next(web, PayOrderActivity.class);
		waitFor(pay::isFinishing);
		// The pay screen finishing is enough for the link3 order to exist on the server.
		assertTrue(orders("s1").contains("\"productId\":\"link3\""));
	}
}
