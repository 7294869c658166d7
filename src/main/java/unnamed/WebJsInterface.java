/*
 * Exposes two methods to JavaScript in the reading web page. login opens the login screen with the
 * tag ReadingWebViewActivity. sendOrderMsg logs the page's JSON string and passes it to the
 * activity to parse.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.cloud.classroom.ReadingWebViewActivity;
import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.bean.MobileObjec;
import com.cloud.classroom.utils.LogUtil;

public class WebJsInterface extends MobileObjec {
	final ReadingWebViewActivity activity;

	public WebJsInterface(ReadingWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	@JavascriptInterface
	public void login() {
		LogUtil.v("login");
		UserAccountManage.startLoginActivity(activity, "ReadingWebViewActivity", true);
	}

	@Override
	@JavascriptInterface
	public void sendOrderMsg(String webJsonStr) {
		LogUtil.v("sendOrderMsg");
		LogUtil.v(webJsonStr);
		activity.praseWebJsonStr(webJsonStr);
	}
}
