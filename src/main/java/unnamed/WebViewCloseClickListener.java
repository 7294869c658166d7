/*
 * Closes the web view screen by finishing the activity when the bound view is clicked.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.WebViewActivity;

public class WebViewCloseClickListener implements View.OnClickListener {
	final WebViewActivity activity;
	public WebViewCloseClickListener (WebViewActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
