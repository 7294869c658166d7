/*
 * Asks the server's publish/deleteChat endpoint to delete a notification and passes the server's
 * result code and message to a listener. deleteNotification builds the parameters and starts the
 * request; praseResoneString later reads the reply and calls onDeleteNotificationFinish.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.http.GetWebData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteNotificationControl extends BaseEntry {

    private DeleteNotificationControlListener listener;

    public DeleteNotificationControl(Activity activity,
            DeleteNotificationControlListener listener) {
        super(activity);
        this.listener = listener;
    }

    /**
     * 删除通知
     */
    public void deleteNotification(String chatId,
            String type, String userId) {
        HashMap<String, String> params = GetWebData.deleteNotification(chatId, type, userId);
        String url = GetWebData.ApplicationHttpHostHeader + "publish/deleteChat";
        requestStringRequest(url, 1, params);
    }

    @Override
    public void praseResoneString(String resoneString,
            HashMap<String, String> typeHashMap) {
        String resultCode, message;
        try {
            JSONObject json = new JSONObject(resoneString);
            resultCode = json.optString("resultCode");
            // optString gives an empty string for a missing key, so a reply without resultCode or
            // message reaches the listener with empty strings rather than failing.
            message = json.optString("message");
        } catch (JSONException e) {
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onDeleteNotificationFinish(resultCode, message);
        }
    }

    public interface DeleteNotificationControlListener {

        public void onDeleteNotificationFinish(String resultCode, String message);
    }

}
