/*
 * Fetches a class's groups for a user from user/getGroups and returns them as ClassGroupBean
 * objects together with the class id. getClassGroup remembers the class id before starting the
 * request. praseResoneString can then hand that id back in onFinish alongside the parsed "groups"
 * list.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.bean.ClassGroupBean;
import com.cloud.classroom.http.GetWebData;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.ClassGroupTypeToken;

public class GetClassGroup extends BaseEntry {

    private GetClassGroupListener listener;
    /**
     * Overwritten by each getClassGroup call, so the id passed to onFinish is the one from the
     * latest call.
     */
    private String classId;

    public GetClassGroup(Activity activity, GetClassGroupListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void getClassGroup(String classId, String userId) {
        this.classId = classId;
        HashMap<String, String> params = GetWebData
                .getClassGroup(classId, userId);
        String url = GetWebData.ApplicationHttpHostHeader + "user/getGroups";
        requestStringRequest(url, 1, params);
    }

    @Override
    public void praseResoneString(String resoneString,
            HashMap<String, String> typeHashMap) {
        String resultCode, message;
        List<ClassGroupBean> list = null;
        try {
            JSONObject json = new JSONObject(resoneString);
            resultCode = json.optString("resultCode");
            message = json.optString("message");
            String listJson = json.optString("groups");
            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                list = gson.fromJson(listJson,
                        new ClassGroupTypeToken(this).getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }

        if (listener != null) {
            // Called in every case, with a null list when parsing failed or the result code was
            // not "0".
            listener.onFinish(resultCode, message, list, classId);
        }

    }

    public interface GetClassGroupListener {

        public void onFinish(String resultCode, String message,
                List<ClassGroupBean> list, String classId);
    }

}
