/*
 * Loads the students of a whole class (user/getStudentsByClassId) or of a group
 * (user/getStudentsByGroupId) and returns them to one listener as ClassStudentBean objects. Both
 * requests share praseResoneString, which reads the same "studentInfos" field whichever request
 * produced the reply. The listener therefore cannot tell the two apart from the callback alone.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.bean.ClassStudentBean;
import com.cloud.classroom.http.GetWebData;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.ClassStudentTypeToken;

public class GetClassAllStudent extends BaseEntry {

    private GetClassAllStudentListener listener;

    public GetClassAllStudent(Activity activity,
            GetClassAllStudentListener listener) {
        super(activity);
        this.listener = listener;
    }

    /** 得到班级所有学生 **/
    public void getClassStudent(String classId) {
        HashMap<String, String> params = GetWebData.getClassStudent(classId);
        String url = GetWebData.ApplicationHttpHostHeader
                + "user/getStudentsByClassId";
        requestStringRequest(url, 1, params);
    }

    /** 得到班级群组的学生 **/
    public void getClassGroupStudent(String groupId) {
        HashMap<String, String> params = GetWebData.getClassGroupStudent(groupId);
        String url = GetWebData.ApplicationHttpHostHeader
                + "user/getStudentsByGroupId";
        requestStringRequest(url, 1, params);
    }

    @Override
    public void praseResoneString(String resoneString,
            HashMap<String, String> typeHashMap) {
        String resultCode, message;
        List<ClassStudentBean> list = null;
        try {
            JSONObject json = new JSONObject(resoneString);
            resultCode = json.optString("resultCode");
            message = json.optString("message");
            // This is read before the result code is checked; a missing field gives an empty
            // string, which only matters when the code is "0".
            String listString = json.optString("studentInfos");
            // Example: a reply of {"resultCode":"1","message":"x"} skips Gson and reaches the
            // listener with code "1", message "x" and a null list.
            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                list = gson.fromJson(listString,
                        new ClassStudentTypeToken(this).getType());
            }

        } catch (Exception e) {
            // A parse or Gson failure gives "-1", the fixed timeout message and a null list.
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }

        if (listener != null) {
            listener.onClassAllStudentFinish(resultCode, message, list);
        }
    }

    public interface GetClassAllStudentListener {

        public void onClassAllStudentFinish(String resultCode, String message,
                List<ClassStudentBean> list);
    }
}
