/*
 * Loads every link the page tries to follow into the same WebView. Returning true stops the system
 * from handling the URL some other way.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cloud.classroom.ReadingWebViewActivity;

// 在当前WebView中打开链接
public class LinkWebViewClient extends WebViewClient {
	final ReadingWebViewActivity activity;

	public LinkWebViewClient(ReadingWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
