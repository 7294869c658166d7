/*
 * Mirrors the WebView's load progress on the progress bar of the reading web screen.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cloud.classroom.ReadingWebViewActivity;

// 显示网页加载进度
public class ProgressWebChromeClient extends WebChromeClient {
	final ReadingWebViewActivity activity;

	public ProgressWebChromeClient(ReadingWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView webview, int progress) {
		// 如果进度达到100%，则隐藏进度条
		if (progress == 100) {
			ReadingWebViewActivity.getProgressBar(activity).setVisibility(View.GONE);
		} else {
			// 如果进度没有达到100%，则将进度条显示并设定其相关值
			if (!ReadingWebViewActivity.getProgressBar(activity).isShown()) {
				ReadingWebViewActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
			}
		}
		// Progress is set on every call, including 100, after the bar has already been hidden.
		ReadingWebViewActivity.getProgressBar(activity).setProgress(progress);
	}

}
