/*
 * Shows a product's web page in a JavaScript-enabled WebView and loads it again when the order for
 * that product reaches state 2 or the user account changes. The base URL comes from the
 * ProductResourceBean extra through ProductOperationUtils, and appendCommonParams adds client and
 * user parameters before every load. A WebJsInterface is exposed to the page under the name
 * MobileObjec, and praseWebJsonStr hands a JSON string to a ProductPayTask that is posted to the
 * main thread through the handler.
 */
package com.cloud.classroom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.application.UserAccountManage.OnUserInfoListener;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.ProductToPayOrderBean;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.ProgressWebChromeClient;
import unnamed.WebJsInterface;
import unnamed.LinkWebViewClient;
import unnamed.ProductPayTask;

public class ReadingWebViewActivity extends BaseActivity implements
		OnUserInfoListener {
	private ProductResourceBean productResource;
	private ProgressBar progressBar;
	private WebView webView;
	private Handler handler = new Handler();
	/**
	 * Broadcast actions passed to registBaseReceiver; onReceiver acts on ProductPayAction.
	 */
	protected String[] broadcastReceiverActions = { "ProductPayAction" };
	private String pageUrl = "";

	public static ProgressBar getProgressBar(ReadingWebViewActivity activity) {
		return activity.progressBar;
	}

	public void praseWebJsonStr(final String jsonStr) {
		handler.post(new ProductPayTask(this, jsonStr));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_webview);
		registBaseReceiver(broadcastReceiverActions, false, false);
		setOnGetUserInfoListener(this);
		readIntentExtras();
		initTitleBar();
		// Without the product extra there is no URL to show, so the activity finishes right away.
		if (productResource != null) {
			pageUrl = ProductOperationUtils.getProductDownLoadUrl(productResource);
			setTitle(productResource.getProductName());
			setTitleLeftWithArrowBack("返回");
			progressBar = (ProgressBar) findViewById(R.id.progress);
			webView = (WebView) findViewById(R.id.readingWebView);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebChromeClient(new ProgressWebChromeClient(this));
			webView.addJavascriptInterface(new WebJsInterface(this),
					"MobileObjec");
			webView.setWebViewClient(new LinkWebViewClient(this));
			String targetUrl = appendCommonParams(pageUrl);
			webView.loadUrl(targetUrl);
		} else {
			finish();
		}
	}

	/**
	 * Each pair is appended as &key=value with no escaping, so the base URL needs a query part
	 * already: "a.html?id=5" becomes "a.html?id=5&appType=android&...". HashMap gives no fixed
	 * order for the pairs. userId and operatorId are added only for a non-empty user id.
	 */
	private String appendCommonParams(String url) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("clientVersion",
				CommonUtils.getPackageVersion(this));
		params.put("clientPackage", CommonUtils.getPackageName(this));
		params.put("systemVersion", CommonUtils.getAndroidVersion());
		params.put("appType", "android");
		params.put("version", "1.0");
		String userId = ClassRoomApplication.getInstance().getUserModule()
				.getUserId();
		if (!TextUtils.isEmpty(userId)) {
			params.put("userId", userId);
			params.put("operatorId", userId);
		}
		for (Map.Entry<String, String> entry : params.entrySet()) {
			url += ("&" + entry.getKey() + "=" + entry.getValue());
		}
		return url;
	}

	private void readIntentExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("ProductResourceBean")) {
				productResource = (ProductResourceBean) extras
						.getSerializable("ProductResourceBean");
			}
		}
	}

	public static void openActivityWith(ReadingWebViewActivity activity,
			Class instenceClass, Bundle extras) {
		activity.openActivity(instenceClass, extras);
	}
	@Override
	protected void onPause() {
		webView.reload();
		super.onPause();
	}
	@Override
	public void releaseResources() {

	}

	@Override
	public void onReceiver(Intent intent) {
		String action = intent.getAction();
		Bundle bundle = intent.getExtras();
		// Reloads only when the broadcast is for this activity's product and the order state is 2,
		// which rebuilds the URL with the current parameters.
		if (action.equals("ProductPayAction")) {
			if (bundle != null) {
				if (bundle.containsKey("ProductOrderState")) {
					ProductToPayOrderBean bean = (ProductToPayOrderBean) bundle
							.getSerializable("ProductToPayOrderBean");
					int state = bundle
							.getInt("ProductOrderState");
					if (bean.getGoodsId().equals(productResource.getProductId())) {
						if (state == 2) {
							String targetUrl = appendCommonParams(pageUrl);
							webView.loadUrl(targetUrl);
						}
					}
				}
			}
		}
	}

	/**
	 * Rebuilding the URL picks up the new user id, so the page follows the account that is now
	 * signed in.
	 */
	@Override
	public void onSwitchAccount() {
		String targetUrl = appendCommonParams(pageUrl);
		webView.loadUrl(targetUrl);
	}

	@Override
	public void onChangeUserInfo() {
		String targetUrl = appendCommonParams(pageUrl);
		webView.loadUrl(targetUrl);
	}
}
