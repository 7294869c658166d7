/*
 * Loads a user's course schedule from user/getUserCourse and passes it to a listener as
 * ClassSheduleBean objects. praseResoneString unwraps two levels: it parses the reply's "myCourse"
 * value again as a JSON object, and Gson turns that object's "courseInfo" array into the list.
 */
package com.cloud.classroom.entry;

import android.app.Activity;
import android.text.TextUtils;

import com.cloud.classroom.bean.ClassSheduleBean;
import com.cloud.classroom.http.GetWebData;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.ClassScheduleTypeToken;

public class GetClassShedule extends BaseEntry {
    private GetClassSheduleListener listener;

    public GetClassShedule(Activity activity, GetClassSheduleListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void getClassShedule(String userId) {
        HashMap<String, String> params = GetWebData.getUserCourse(userId);
        String url = GetWebData.ApplicationHttpHostHeader + "user/getUserCourse";
        requestStringRequest(url, 1, params);
    }

    @Override
    public void praseResoneString(String resoneString,
            HashMap<String, String> typeHashMap) {
        String resultCode, message;
        List<ClassSheduleBean> list = null;
        try {
            JSONObject json = new JSONObject(resoneString);
            resultCode = json.optString("resultCode");
            message = json.optString("message");
            String studentSheduleListString = json.optString("myCourse");
            // An absent or empty "myCourse" skips the inner parsing, so the list stays null even
            // when the result code is "0".
            if (!TextUtils.isEmpty(studentSheduleListString)) {
                // The inner parse runs before the result code is checked. A "myCourse" value that
                // is not a JSON object is therefore reported as "-1" whatever code the server
                // sent.
                json = new JSONObject(studentSheduleListString);
                String courseInfoListString = json.optString("courseInfo");
                if (resultCode.equals("0")) {
                    Gson gson = new Gson();
                    list = gson.fromJson(courseInfoListString,
                            new ClassScheduleTypeToken(this).getType());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }

        if (listener != null) {
            // Receives a null list on any failure or non-"0" code.
            listener.onFinish(resultCode, message, list);
        }
    }

    public interface GetClassSheduleListener {
        public void onFinish(String resultCode, String message,
                List<ClassSheduleBean> list);
    }

}
