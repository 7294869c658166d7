/*
 * Exposes a login method to page JavaScript through @JavascriptInterface. A call logs the event
 * and opens the login screen with the tag ReadingWebViewActivity and the flag true.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.cloud.classroom.WebViewActivity;
import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.bean.MobileObjec;
import com.cloud.classroom.utils.LogUtil;

public class WebViewLoginBridge  extends MobileObjec {
	final WebViewActivity activity;
	public WebViewLoginBridge (WebViewActivity activity){
		this.activity=activity;
	}
	
	@Override
	@JavascriptInterface
	public void login() {
		LogUtil.v("login");
		UserAccountManage.startLoginActivity(activity,
				"ReadingWebViewActivity", true);
	}
}
