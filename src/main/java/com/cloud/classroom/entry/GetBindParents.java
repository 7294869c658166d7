/*
 * Fetches the users bound to a given user, either a student's parents or a parent's students, and
 * delivers both as a list of UserModule to the same listener. The two request methods call
 * different endpoints. praseResoneString tells the replies apart by the request path stored under
 * "requestUrlKey" in the map passed with the response, and reads "parentsInfo" or "studentsInfo"
 * to match. Gson then turns that JSON array text into the list.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.http.GetWebData;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.BindParentsTypeToken;

public class GetBindParents extends BaseEntry {
    private GetBindUserListener listener;

    public GetBindParents(Activity activity, GetBindUserListener listener) {
        super(activity);
        this.listener = listener;
    }
    
    /** 根据学生id得到该学生的的家长信息 **/
    public void getBindParents(String studentId) 
    {
        HashMap<String,String> params = GetWebData.getBindParents(studentId);
        String url = GetWebData.ApplicationHttpHostHeader + "user/queryParentsByStudentId";
        requestStringRequest(url, 1, params);
    }
    
    /** 根据家长id得到该家长绑定学生的信息 **/
    public void getBindStudents(String parentId) 
    {
        HashMap<String,String> params = GetWebData.getBindStudents(parentId);
        String url = GetWebData.ApplicationHttpHostHeader + "user/queryStudentsByParentId";
        requestStringRequest(url, 1, params);
    }

    @Override
    public void praseResoneString(String resoneString,
            HashMap<String, String> typeHashMap) {
        // This lookup sits outside the try, unlike the rest of the parsing.
        String requestUrl = typeHashMap.get("requestUrlKey");
        String resultCode,message;
        List<UserModule> modules = null;
        try
        {
            JSONObject json = new JSONObject(resoneString);
            resultCode = json.optString("resultCode");
            message = json.optString("message");
            String listString = "";
            String getBindParentsRequestUrl = "user/queryParentsByStudentId";
            String getBindStudentsRequestUrl = "user/queryStudentsByParentId";
            // The stored path must equal one of these bare paths exactly; if it matches neither,
            // listString stays empty. A null requestUrl throws here and is caught below, which
            // reports "-1".
            if(requestUrl.equals(getBindParentsRequestUrl))
            {
                listString = json.optString("parentsInfo");
            }
            if (requestUrl.equals(getBindStudentsRequestUrl))
            {
                listString = json.optString("studentsInfo");
            }
            // The list is built only when resultCode is "0"; for any other code the listener gets
            // the server's code and message with a null list.
            if (resultCode.equals("0"))
            {
                Gson gson = new Gson();
                modules = gson.fromJson(listString, new BindParentsTypeToken(this).getType());
            }

        }catch(Exception e)
        {
            // Both JSON and Gson failures land here because Exception is caught; the list then
            // stays null.
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null)
        {
            listener.onGetBindUserFinish(resultCode, message,modules);
        }
    }

    public interface GetBindUserListener {
        /**
         * 
         * @param resultCode
         *            返回编号
         * @param message
         *            返回消息
         * @param modules
         *            获取到的绑定用户基本信息
         */
        public void onGetBindUserFinish(String resultCode, String message,List<UserModule> modules);
    }

}
