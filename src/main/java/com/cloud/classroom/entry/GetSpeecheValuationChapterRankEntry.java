/*
 * Serves two requests from one object: the English evaluation ranking list
 * (english/getRankingList) and saving a praise (english/saveEngEvalPraiseNum). Both replies arrive
 * in the same praseResoneString override, which tells them apart by the "type" body parameter. An
 * empty value yields a ranking result and a non-empty value yields a praise count. When a listener
 * is set, exactly one of its two callbacks fires per reply.
 */
package com.cloud.classroom.entry;

import android.app.Activity;
import android.text.TextUtils;

import com.cloud.classroom.bean.SpeecheValuationRankBean;
import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.SpeechValuationRankTypeToken;

public class GetSpeecheValuationChapterRankEntry extends BaseEntry {
    private GetSpeecheValuationChapterRankListener speecheValuationChapterRankListener;

    public GetSpeecheValuationChapterRankEntry(Activity context, GetSpeecheValuationChapterRankListener speecheValuationChapterRankListener) {
        super(context);
        this.speecheValuationChapterRankListener = speecheValuationChapterRankListener;
    }

    public void getSpeecheValuationChapterRank(String userId, String bookId, String productId, String currentUserId) {
        HashMap<String, String> paramsMap = GetWebData.getSpeecheValuationChapterRankingList(userId, bookId, productId, currentUserId);
        requestStringRequest(GetWebData.ApplicationHttpHostHeader + "english/getRankingList", 1, paramsMap);
    }

    @Override
    public void praseResoneString(String res_jsonData, HashMap<String, String> bodyParams) {
        String userId = bodyParams.get("userId");
        // The "type" value is held in bookId, and only whether it is empty matters. That decides
        // both which fields are parsed and which callback is called below.
        String bookId = bodyParams.get("type");
        int rankingListCount = 0;
        int praiseNum = 0;
        String singleFlag = "";
        List<SpeecheValuationRankBean> rankingList = new ArrayList<SpeecheValuationRankBean>();
        String resultCode = "-1";
        String resultMsg = "";
        try {
            JSONObject obj = new JSONObject(res_jsonData);
            resultCode = obj.optString("resultCode");
            resultMsg = obj.optString("message");
            if (resultCode.equals("0")) {
            	// praiseNum is read from the top level of every successful reply, whichever kind
            	// of request it answers.
            	praiseNum = obj.optInt("praiseNum");
                String rankingInfoJsonData = obj.optString("rankingInfo");
                if (TextUtils.isEmpty(bookId)) {
                    // An empty rankingInfo string still counts as a success and is reported with a
                    // count of 0, a singleFlag of "" and an empty list.
                    if (!TextUtils.isEmpty(rankingInfoJsonData)) {
                        JSONObject rankingInfoObj = new JSONObject(rankingInfoJsonData);
                        Gson gson = new Gson();
                        rankingListCount = rankingInfoObj.optInt("rankingListCount");
                        singleFlag = rankingInfoObj.optString("singleFlag");
                        singleFlag = CommonUtils.nullToString(singleFlag);
                        String rankingListJsonData = rankingInfoObj.optString("rankingList");
                        rankingList = gson.fromJson(rankingListJsonData, new SpeechValuationRankTypeToken(this).getType());
                    }
                }

            } else {
                praiseNum = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure, such as rankingInfo not being a JSON object, reports "-1" with a
            // fixed timeout message. It goes through whichever callback the type value selects.
            resultMsg = "无法获取数据,网络连接超时";
            resultCode = "-1";
        }
        if (speecheValuationChapterRankListener != null) {
            if (TextUtils.isEmpty(bookId)) {
                speecheValuationChapterRankListener.onSpeecheValuationChapterRankFinish(resultCode, resultMsg, rankingListCount, singleFlag, rankingList);
            } else {
                // The praise callback passes back the userId taken from bodyParams together with
                // the count.
                speecheValuationChapterRankListener.onSpeecheValuationChapterPraiseNum(resultCode, resultMsg, praiseNum, userId);
            }
        }
    }

    /***
     * Saves a praise for an English evaluation.
     * @param bookId
     * @param userId
     * @param rankingUserId
     */
    public void saveEngEvalPraiseNum(String bookId, String userId,String rankingUserId) {
        // The reply is handled by the same praseResoneString as the ranking request. Which
        // callback it reaches depends on whether GetWebData put a non-empty "type" into these
        // parameters.
        HashMap<String, String> paramsMap = GetWebData.saveEngEvalPraiseNum(bookId, userId, rankingUserId);
        requestStringRequest(GetWebData.ApplicationHttpHostHeader + "english/saveEngEvalPraiseNum", 1, paramsMap);
    }

    public interface GetSpeecheValuationChapterRankListener {
        public void onSpeecheValuationChapterPraiseNum(String resultCode, String resultMsg, int praiseNum, String userId);

        public void onSpeecheValuationChapterRankFinish(String resultCode, String resultMsg, int rankingListCount, String singleFlag, List<SpeecheValuationRankBean> rankingList);
    }
}
