/*
 * Deletes one question item either from a homework task (task/deleteTaskItemOption) or from a
 * survey (survey/deleteSurveyItem) and reports the server's result code and message through a
 * single listener. Each delete method records a type code, builds its parameters through
 * GetWebData and starts the request. praseResoneString handles the reply the same way for both
 * kinds.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.http.GetWebData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteTopicControl extends BaseEntry {

    private DeleteTopicControlListener listener;
    private int operationType = -1;

    /**
     * Codes written to operationType: 1 when a survey item is deleted, 2 when a homework item is
     * deleted.
     */
    private int surveyTopicType = 1;
    private int homeworkTopicType = 2;

    public DeleteTopicControl(Activity activity,
            DeleteTopicControlListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void deleteHomeWorkTopic(String itemId, String userId,
            String homeworkId) {
        operationType = homeworkTopicType;
        HashMap<String, String> params = GetWebData.deleteTaskItemOption(itemId,
                userId, homeworkId);
        String url = GetWebData.ApplicationHttpHostHeader
                + "task/deleteTaskItemOption";
        requestStringRequest(url, 1, params);
    }

    public void deleteSurveyTopic(String itemId, String userId, String surveyId) {
        operationType = surveyTopicType;
        HashMap<String, String> params = GetWebData.deleteSurveyTopic(itemId,
                userId, surveyId);
        String url = GetWebData.ApplicationHttpHostHeader
                + "survey/deleteSurveyItem";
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
            // A reply that is not valid JSON is reported as "-1" with a fixed timeout message.
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        // The callback carries no indication of which kind of item was deleted; both paths end
        // here.
        if (listener != null) {
            listener.onDeleteTopicFinish(resultCode, message);
        }
    }

    public interface DeleteTopicControlListener {
        public void onDeleteTopicFinish(String resultCode, String message);
    }
}
