/*
 * Submits edited user profile fields to user/modifyPersonalInfo and reports the server's result
 * code and message to a listener through onFinish.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.http.GetWebData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EditUserInfo extends BaseEntry {

    private CommitEditUserInfoListener listener;

    public EditUserInfo(Activity activity,
            CommitEditUserInfoListener listener) {
        super(activity);
        this.listener = listener;
    }

    /** 提交用户信息到服务器 **/
    public void commitEditUserInfo(HashMap<String,String> info)
    {
        // The caller's map of profile fields goes to GetWebData.commitEditUserInfo, which produces
        // the actual request parameters.
        HashMap<String,String> params = GetWebData.commitEditUserInfo(info);
        String url = GetWebData.ApplicationHttpHostHeader + "user/modifyPersonalInfo";
        requestStringRequest(url, 1, params);
    }

    @Override
    public void praseResoneString(String resoneString,
            HashMap<String, String> typeHashMap) {
        String resultCode,message;
        try
        {
            JSONObject json = new JSONObject(resoneString);
            resultCode = json.optString("resultCode");
            message = json.optString("message");
            
        }catch(JSONException e)
        {
            e.printStackTrace();
            // A reply that cannot be parsed becomes result code "-1" with a fixed timeout message,
            // so onFinish is still called.
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null)
        {
            listener.onFinish(resultCode,message);
        }
    }

    public interface CommitEditUserInfoListener {
        
        /**
         * 完成提交数据操作
         */
        public void onFinish(String resultCode,String message);

    }
}
