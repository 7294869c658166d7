/*
 * Mirrors the page loading progress on the activity's progress bar. At 100 the bar is hidden.
 * Below 100 the bar is shown if it was hidden. Its value is set to the new progress every time.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cloud.classroom.WebViewActivity;

public class WebViewChromeClient extends WebChromeClient{
	final WebViewActivity activity;
	public WebViewChromeClient (WebViewActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100)
			WebViewActivity.getProgressBar(activity).setVisibility(View.GONE);
		else {
			// Checking visibility first means the bar is switched to visible only once; for
			// example, progress 30 and then 60 show it only at 30.
			if (WebViewActivity.getProgressBar(activity).getVisibility() == View.GONE)
				WebViewActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
		}
		WebViewActivity.getProgressBar(activity).setProgress(newProgress);
	}
}
