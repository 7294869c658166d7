/*
 * Runs three email account actions against the server: binding an email to a user, starting
 * password recovery by email, and unbinding the user's email. Listeners are not given to the
 * constructor but set separately, one per action. Each action stores its type code in
 * operationType before starting the request. praseResoneString uses that code to pick which
 * listener receives the result, so set an action's listener before calling it.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.http.GetWebData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailControl extends BaseEntry {

    // 邮箱类型编号
    private final int bindEmailType = 1;//绑定邮箱
    
    private final int findPasswordType = 2;//找回密码
    
    private final int unBindEmailType = 3;//消除绑定邮箱
    
    private BindEmailListener bindEmailListener;
    private FindPasswordByEmailListener findPasswordByEmailListener;
    private UnBindEmailListener unBindEmailListener;
    /**
     * Stays -1 until an action runs; a reply parsed while it is still -1 matches none of the
     * branches and reaches no listener.
     */
    private int operationType = -1;

    public EmailControl(Activity activity) {
        super(activity);
    }

    public void setBindEmailListener(BindEmailListener bindEmailListener) {
        this.bindEmailListener = bindEmailListener;
    }

    public void setFindPasswordByEmailListener(FindPasswordByEmailListener findPasswordByEmailListener) {
        this.findPasswordByEmailListener = findPasswordByEmailListener;
    }

    public void setUnBindEmailListener(UnBindEmailListener unBindEmailListener) {
        this.unBindEmailListener = unBindEmailListener;
    }

    /**
     * 绑定邮箱
     * 
     * @param userId
     *            用户id
     * @param email
     *            邮箱
     */
    public void bindEmail(String userId,String email) {
        operationType = bindEmailType;
        // The builder takes the email first and the user id second, the reverse of this method's
        // parameter order.
        HashMap<String, String> params = GetWebData.bindEmail(email, userId);
        String url = GetWebData.ApplicationHttpHostHeader + "auth/emailActive";
        requestStringRequest(url, 1, params);
    }

    /**
     * 使用邮箱找回密码
     * 
     * @param email
     */
    public void findPasswordByEmail(String email) {
        operationType = findPasswordType;
        HashMap<String, String> params = GetWebData.findPasswordByEmail(email);
        String url = GetWebData.ApplicationHttpHostHeader
                + "auth/findMyPwdByEmail";
        requestStringRequest(url, 1, params);
    }

    /**
     * 解除用户绑定邮箱
     * 
     * @param userId
     *            用户id
     */
    public void unbindEmail(String userId) {
        operationType = unBindEmailType;
        HashMap<String, String> params = GetWebData.unbindEmail(userId);
        String url = GetWebData.ApplicationHttpHostHeader
                + "auth/cancelActivedEmail";
        requestStringRequest(url, 1, params);
    }

    @Override
    public void praseResoneString(String resoneString,
            HashMap<String, String> typeHashMap) {
        String resultCode, message;
        try {
            JSONObject json = new JSONObject(resoneString);
            resultCode = json.optString("resultCode");
            message = json.optString("message");
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that is not JSON is still dispatched, with result code "-1" and a fixed
            // timeout message.
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        
        // Only the listener for the most recently started action is called; if that listener is
        // null the result goes nowhere.
        if (operationType == bindEmailType){
            if (bindEmailListener != null) {
                bindEmailListener.onBindEmailFinish(resultCode, message);
            }
        }else if (operationType == findPasswordType){
            if (findPasswordByEmailListener != null) {
                findPasswordByEmailListener.onFindPasswordByEmailFinish(resultCode, message);
            }
        }else if (operationType == unBindEmailType){
            if (unBindEmailListener != null)
             {
                unBindEmailListener.onUnBindEmailFinish(resultCode, message);
            }
        }
    }

    public interface BindEmailListener {

        public void onBindEmailFinish(String resultCode, String message);

    }

    public interface FindPasswordByEmailListener {

        public void onFindPasswordByEmailFinish(String resultCode, String message);
    }

    public interface UnBindEmailListener {

        public void onUnBindEmailFinish(String resultCode, String message);

    }

}
