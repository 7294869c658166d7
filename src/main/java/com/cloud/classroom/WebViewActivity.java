/*
 * Shows a product's web page in a WebView, with client and user parameters appended to the
 * product's link. onCreate reads the ProductResourceBean from the extras, finishing when it is
 * missing, then sets up the title bar, the WebView clients and the JavaScript object
 * "MobileObjec", and loads the link. The page is reloaded with freshly built parameters when the
 * user info changes, when the account switches, and when a "ProductPayAction" broadcast reports
 * order state 2 for this product. onResume applies the product's screen orientation once for each
 * creation.
 */
package com.cloud.classroom;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.application.UserAccountManage.OnUserInfoListener;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.ProductToPayOrderBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map.Entry;
import java.util.Set;

import unnamed.WebViewCloseClickListener;
import unnamed.WebViewChromeClient;
import unnamed.WebViewLoginBridge;
import unnamed.WebViewLogClient;
import unnamed.ProductPayOrderRunnable;

public class WebViewActivity extends BaseActivity implements
		OnUserInfoListener {
	private WebView webView;
	private FrameLayout container;
	private ProgressBar progressBar;
	// 加载产品数据
	private ProductResourceBean productResource;
	private String linkUrl = "";
	private Handler handler = new Handler();
	/**
	 * Registered in onCreate; onReceiver acts only on this action.
	 */
	protected String[] broadcastReceiverActions = { "ProductPayAction" };

	/**
	 * Set to true in onCreate, so the orientation is applied on the first onResume after each
	 * creation, including a recreation caused by the orientation change itself.
	 */
	private boolean pendingOrientation=false;

	@Override
	public void releaseResources() {
		// The view is cleared and removed from its container before destroy is called on it.
		webView.clearCache(true);
		webView.clearHistory();
		container.removeView(webView);
		webView.destroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pendingOrientation=true;//设为首次
		setContentView(R.layout.product_detail_web_view);
		registBaseReceiver(broadcastReceiverActions, false, false);
		setOnGetUserInfoListener(this);
		loadProductData();
		initTitleBar();
		setTitleLeftText("关闭");
		setTitleLeftClick(new WebViewCloseClickListener(this));
		initWebView();
		// The parameters are built at load time, so they reflect the user signed in at that
		// moment.
		webView.loadUrl(appendCommonParams(linkUrl));

	}

	@Override
	public void onReceiver(Intent intent) {
		String action = intent.getAction();
		Bundle bundle = intent.getExtras();
		if (action.equals("ProductPayAction")) {
			// Only an intent carrying "ProductOrderState" is handled; the order bean is read from
			// its own key, and the page reloads only for state 2 on an order whose goods id
			// matches this product's id.
			if (bundle != null && bundle.containsKey("ProductOrderState")) {
				ProductToPayOrderBean productToPayOrder = (ProductToPayOrderBean) bundle
						.getSerializable("ProductToPayOrderBean");
				int productOrderState = bundle.getInt("ProductOrderState");
				if (productToPayOrder.getGoodsId().equals(
						productResource.getProductId())
						&& productOrderState == 2) {
					String url=appendCommonParams(linkUrl);
					webView.loadUrl(url);
				}
			}
		}
	}

	public static ProgressBar getProgressBar(WebViewActivity activity) {
		return activity.progressBar;
	}

	public static WebView getWebView(WebViewActivity activity) {
		return activity.webView;
	}

	public static void startActivityWithBundle(WebViewActivity activity, Class<?> cls, Bundle bundle) {
		activity.openActivity(cls, bundle);
	}

	/**
	 * 在主线程处理网页传来的JSON
	 */
	public void praseWebJsonStr(String jsonStr) {
		// The Handler was created with the activity on the main thread, so ProductPayOrderRunnable
		// runs there with the JSON text exactly as given.
		handler.post(new ProductPayOrderRunnable(this, jsonStr));
	}

	private String appendCommonParams(String urlStr) {
		// Every pair is added with a leading "&", so the link is expected to already hold a query
		// string; for example "…?id=5" becomes "…?id=5&appType=android&version=1.0…". Values are
		// not URL-encoded, and the pair order follows HashMap iteration, which is unspecified.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("clientVersion", CommonUtils.getPackageVersion(this));
		params.put("clientPackage", CommonUtils.getPackageName(this));
		params.put("systemVersion", CommonUtils.getAndroidVersion());
		params.put("appType", "android");
		params.put("version", "1.0");
		UserModule userModule = ClassRoomApplication.getInstance().getUserModule();
		String userId=userModule.getUserId();
		// With no signed-in user id, userId and operatorId are both left out; when present, both
		// carry the same id.
		if (!TextUtils.isEmpty(userId)) {
			params.put("userId", userId);
			params.put("operatorId", userId);
		}
		Set<Entry<String, String>> paramSet = params.entrySet();
		for (Entry<String, String> entry : paramSet) {
			urlStr += "&"+entry.getKey()+"="+entry.getValue();
		}
		return urlStr;
	}

	// 加载要显示的产品数据
	private void loadProductData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("ProductResourceBean")) {
			productResource = (ProductResourceBean) bundle
					.getSerializable("ProductResourceBean");
		}
		// Without the bean the activity finishes; otherwise linkUrl and the title both come from
		// the product.
		if (productResource != null) {
			linkUrl = productResource.getLinkUrl();
			setTitle(productResource.getProductName());
		} else {
			this.finish();
		}
	}

	@SuppressLint("NewApi")
	private void initWebView() {
		container = (FrameLayout) findViewById(R.id.pageContainer);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		WebSettings setting = webView.getSettings();
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Lets page scripts open windows without a user gesture.
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		// 构建web框架，处理变化事件
		webView.setWebChromeClient(new WebViewChromeClient(this));
		// 给webWiew 注入对象
		webView.addJavascriptInterface(new WebViewLoginBridge(this),
				"MobileObjec");
		webView.setWebViewClient(new WebViewLogClient(this));
	}

	@Override
	public void onChangeUserInfo() {
		String url = appendCommonParams(linkUrl);
		webView.loadUrl(url);
	}

	@Override
	public void onSwitchAccount() {
		String url=appendCommonParams(linkUrl);
		webView.loadUrl(url);
	}

	@Override
	protected void onStop() {
		// Reloads the current page each time the activity stops, before the framework's onStop
		// runs.
		webView.reload();
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(pendingOrientation){
			pendingOrientation=false;
			// "1" forces landscape, "2" forces portrait, and any other value leaves the
			// orientation unchanged.
			if(productResource.getOrientation().equals("1")){
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}else if(productResource.getOrientation().equals("2")){
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
	}
	
}
