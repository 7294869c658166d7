/*
 * Sends delete requests for a friend-circle reply or a friend-circle post to the same
 * circle/deleteTie endpoint and reports the server's result to one listener. Each delete method
 * stores the kind of delete it started in operationType, builds the parameters and hands the
 * request to the inherited requestStringRequest. praseResoneString then reads the reply and passes
 * it to onDeleteFriendCircleFinish together with that stored type.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.http.GetWebData;

import java.util.HashMap;

import org.json.JSONObject;

public class DeleteFriendCircleControl extends BaseEntry {
    
    /** 删除指定朋友圈ID的回复信息 **/
    public static final int DeleteFriendReplyInfoById = 0;
    
    /** 删除指定朋友圈ID的发送的信息**/
    public static final int DeleteFriendSendInfoById = 1;

    private DeleteFriendCircleControlListener listener;
    /**
     * Holds 0 or 1 from the constants above once a delete method has run; -1 means no delete has
     * been started yet.
     */
    private int operationType = -1;

    public DeleteFriendCircleControl(Activity activity,
            DeleteFriendCircleControlListener listener) {
        super(activity);
        this.listener = listener;
    }
    
    /**
     * 删除指定朋友圈回复信息
     **/
    public void deleteFriendReplyInfoById(String userId, String replyId)
    {
        operationType = DeleteFriendReplyInfoById;
        // Both deletes use the same parameter builder and endpoint. Only the third argument,
        // "reply" here and "send" below, tells the server which kind of item the id refers to.
        HashMap<String,String> params = GetWebData.deleteFriendSendInfoById(userId, replyId, "reply");
        String url = GetWebData.ApplicationHttpHostHeader + "circle/deleteTie";
        requestStringRequest(url, 1, params);
    }

    /**
     * 删除指定朋友圈发送信息
     **/
    public void deleteFriendSendInfoById(String userId, String sendId)
    {
        operationType = DeleteFriendSendInfoById;
        HashMap<String,String> params = GetWebData.deleteFriendSendInfoById(userId, sendId, "send");
        String url = GetWebData.ApplicationHttpHostHeader + "circle/deleteTie";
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
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null)
        {
            // The type passed is whatever the most recent delete call stored, not a value carried
            // with the response.
            listener.onDeleteFriendCircleFinish(resultCode, message,operationType);
        }
    }

    public interface DeleteFriendCircleControlListener {
        /**
         * @param operationType 0 - 删除回复 1 - 删除发送
         */
        public void onDeleteFriendCircleFinish(String resultCode, String message,int operationType);
    }
}
