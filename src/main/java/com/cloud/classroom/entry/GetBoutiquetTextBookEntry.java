/*
 * Requests the list of boutique textbook resources from source/getBoutiqueList and hands the
 * parsed list to a listener. The list is filtered by product, class, student, subject, version,
 * module and an excellence type. getBoutiquetTextBookList builds the parameters and starts the
 * request. praseResoneString reads the reply's "boutiqueDataList" array into
 * BoutiqueProductResourceBean objects with Gson.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.bean.BoutiqueProductResourceBean;
import com.cloud.classroom.http.GetWebData;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.BoutiqueTextBookTypeToken;

public class GetBoutiquetTextBookEntry extends BaseEntry {

    private GetBoutiquetTextBookListener listener;

    public GetBoutiquetTextBookEntry(Activity activity,
            GetBoutiquetTextBookListener listener) {
        super(activity);
        this.listener = listener;
    }

    /** 获取精品教材列表 **/
    public void getBoutiquetTextBookList(String productId, String classId,
            String studentId, String subjectId, String versionId,
            String moduleId, int excellecnceType) {
        // All seven filters go to GetWebData.getBoutiqueList in the order they are received.
        HashMap<String, String> params = GetWebData.getBoutiqueList(productId,
                classId, studentId, subjectId, versionId, moduleId, excellecnceType);
        String url = GetWebData.ApplicationHttpHostHeader + "source/getBoutiqueList";
        requestStringRequest(url, 1, params);
    }

    @Override
    public void praseResoneString(String resoneString,
            HashMap<String, String> typeHashMap) {
        String resultCode, message;
        List<BoutiqueProductResourceBean> textBooks = null;
        try {
            JSONObject json = new JSONObject(resoneString);
            resultCode = json.optString("resultCode");
            message = json.optString("message");
            String listString = json.optString("boutiqueDataList");
            // Deserialisation happens only for result code "0"; otherwise textBooks stays null and
            // the server's code and message are passed on.
            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                textBooks = gson.fromJson(listString,
                        new BoutiqueTextBookTypeToken(this).getType());
            }

        } catch (Exception e) {
            // Catching Exception covers both JSON parse errors and Gson failures, turning either
            // into "-1" with the fixed timeout message and a null list.
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }

        if (listener != null) {
            listener.onBoutiquetTextBookListFinish(resultCode, message,
                    textBooks);
        }
    }

    public interface GetBoutiquetTextBookListener {

        public void onBoutiquetTextBookListFinish(String resultCode,
                String message, List<BoutiqueProductResourceBean> textBooks);
    }
}
