/*
 * Logs the URL of each page start, page finish, resource request and override check in a WebView.
 * For the first three it keeps the default WebViewClient behaviour. For overrides it checks the
 * hit test of the activity's WebView: a hit of type 7 is loaded in place and consumed. Any other
 * type returns false.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cloud.classroom.WebViewActivity;
import com.cloud.classroom.utils.LogUtil;

public class WebViewLogClient extends WebViewClient {
	final WebViewActivity activity;
	public WebViewLogClient (WebViewActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		LogUtil.v("onPageFinished:" + url);
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		LogUtil.v("onPageStarted:" + url);
		super.onPageStarted(view, url, favicon);
	}

	@SuppressLint("NewApi")
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		LogUtil.v("shouldInterceptRequest:" + url);
		return super.shouldInterceptRequest(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {  
	    LogUtil.v("shouldOverrideUrlLoading:" + url);
	    // The hit test is read from the activity's WebView, not from the view argument.
	    WebView.HitTestResult hit = WebViewActivity.getWebView(activity).getHitTestResult();  
	    if (hit.getType() == 7) {
	        // Loading the URL into the same view and returning true keeps the navigation inside
	        // this WebView.
	        view.loadUrl(url);
	        return true;
	    }
	    // Returning false lets the WebView load the URL itself. This covers redirects and any load
	    // whose hit test type is not 7.
	    return false;

	} 
}
