/*
 * Exchanges an authorization code for an access token with an HTTP request, then reports to the
 * activity's handler. It sends what 1 with the response text as obj on a non-empty reply, and what
 * -1 on an empty reply or any exception. The request parameters are the app id, secret, code and
 * grant type.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;

import com.cloud.classroom.http.HttpHelper;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;
import com.melvoza.phone.wxapi.WXEntryActivity;

import java.util.HashMap;

public class WeChatTokenTask implements Runnable {
    private final String code;
    final WXEntryActivity activity;

    /** WeChat's API host is the system property classroom.weixin (default https://api.weixin.qq.com/). */
    public WeChatTokenTask(WXEntryActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

          @Override
          public void run() {
              try {
                  HashMap<String, String> m = new HashMap<String, String>();
                  m.put("appid", WXEntryActivity.getAppId(activity));
                  m.put("secret", WXEntryActivity.getAppSecret(activity));
                  m.put("code", code);
                  m.put("grant_type", "authorization_code");
                  String s = CommonUtils
                          .nullToString(HttpHelper
                                  .doRequestForString(
                                          activity,
                                          System.getProperty("classroom.weixin", "https://api.weixin.qq.com/")
                                                  + "sns/oauth2/access_token?",
                                          0, m));

                  // the response carries the access token, so only its length is logged
                  LogUtil.v("access token response length: " + s.length());
                  // A fresh Message carries the result; obj is set only on success, so in the -1
                  // case obj stays null.
                  Message msg = new Message();
                  if (!TextUtils.isEmpty(s)) {
                      msg.obj = s;
                      msg.what = 1;
                  } else {
                      msg.what = -1;
                  }
                  WXEntryActivity.getHandler(activity).sendMessage(msg);
              } catch (Exception e) {
                  e.printStackTrace();
                  // Any exception, from building the request through sending the message, is
                  // reported as -1, so the receiver still gets an outcome message unless this send
                  // fails too.
                  WXEntryActivity.getHandler(activity).sendEmptyMessage(-1);
              }
          }
}
