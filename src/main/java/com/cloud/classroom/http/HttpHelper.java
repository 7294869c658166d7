/*
 * Sends the app's HTTP requests through Apache HttpClient. Callers go through doRequestForString,
 * or through addDefaultParams and then a request method; these add client version, package name
 * and OS version, put "-999" into operatorId or userId when no user id is logged in, and sign the
 * finished map with a token. doRequestForEntity then builds a POST form or a GET query, applies
 * timeouts and, when needed, a proxy, and returns the response entity. doRequestForString decodes
 * that entity as UTF-8 text. Errors come back as null or an empty string rather than as
 * exceptions.
 */
package com.cloud.classroom.http;

import android.app.Activity;
import android.content.Context;
import android.net.Proxy;
import android.text.TextUtils;
import android.util.Log;

import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.MD5Util;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpHelper {

    public static final int HTTP_POST = 0;

    public static final int HTTP_GET = 1;

    /**
     * Read timeout in milliseconds (40 s).
     */
    private static final int mTimeoutSocket = 40000;

    /**
     * Connect timeout in milliseconds (30 s).
     */
    private static final int mTimeoutConnection = 30000;

    private static final String HttpHelperTag = "classroom";

    // 手机操作系统版本
    public static final String SystemVersion = "systemVersion";
    // 手机客户端版本
    public static final String ClientVersion = "clientVersion";
    // 应用程序包名
    public static final String ClientPackage = "clientPackage";
    // 用于校验数据提交是否是合法的客户端
    public static final String Token = "token";

    /**
     * Fills params in place and returns the same map. operatorId is replaced only when the map
     * already has that key, and userId only when its value is also empty. The token is added last
     * so it covers every other entry; anything put into the map afterwards is not part of the
     * signature.
     */
    public static HashMap<String, String> addDefaultParams(Context context, HashMap<String, String> params) {
        params.put(ClientVersion, CommonUtils.getPackageVersion(context));
        params.put(ClientPackage, CommonUtils.getPackageName(context));
        params.put(SystemVersion, CommonUtils.getAndroidVersion());
        UserModule userModule = ClassRoomApplication.getInstance().getUserModule();
        if (TextUtils.isEmpty(userModule.getUserId()) && params.containsKey("operatorId")) {
            params.put("operatorId", "-999");
        }
        if (TextUtils.isEmpty(userModule.getUserId()) && params.containsKey("userId") && TextUtils.isEmpty(params.get("userId"))) {
            params.put("userId", "-999");
        }
        params.put(Token, encryptToken(params));
        return params;
    }

    public static HttpEntity doRequestForEntity(Context context, String url, int method, HashMap<String, String> params) {
        return doRequestForEntity(context, url, method, params, mTimeoutConnection, mTimeoutSocket);
    }

    public static HttpEntity doRequestForEntity(Context context, String url, int method,
                                                HashMap<String, String> params, int timeOutConnection,
                                                int timeOutSocket) {
        String preUlr = url + "?";
        try {
            HttpRequestBase httpRequest = null;
            // For POST every entry is sent as a UTF-8 form field in the body. A null map throws
            // here, which ends in the catch and a null result.
            if (method == HTTP_POST) {
                List<NameValuePair> array = new ArrayList<NameValuePair>();
                for (Entry<String, String> entry : params.entrySet()) {
                    BasicNameValuePair param = new BasicNameValuePair(entry.getKey(), entry.getValue());
                    array.add(param);
                    if (!preUlr.contains("=")) {
                        preUlr += entry.getKey() + "=" + entry.getValue();
                    } else {
                        preUlr += "&" + entry.getKey() + "=" + entry.getValue();
                    }
                }
                Log.v(HttpHelperTag, url);
                HttpPost httpPost = new HttpPost(url);
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(array, "UTF-8");
                httpPost.setEntity(entity);
                httpRequest = httpPost;
            } else if (method == HTTP_GET) {
                // For GET each key and value is URL-encoded and appended. A URL with no "?" gets
                // "?k=v" first; once it has one, later pairs add "&k=v".
                if (params != null) {
                    for (Entry<String, String> entry : params.entrySet()) {
                        if (!url.contains("?"))
                            url += "?" + URLEncoder.encode(entry.getKey(), "UTF-8") + "=" + URLEncoder.encode(entry.getValue(), "UTF-8");
                        else
                            url += "&" + URLEncoder.encode(entry.getKey(), "UTF-8") + "=" + URLEncoder.encode(entry.getValue(), "UTF-8");
                    }
                }
                Log.v(HttpHelperTag, url);
                // A method value other than HTTP_POST or HTTP_GET leaves httpRequest null, so
                // execute fails and null is returned.
                httpRequest = new HttpGet(url);
            }

            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeOutConnection);
            HttpConnectionParams.setSoTimeout(httpParameters, timeOutSocket);

            DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
            // The system default proxy is used only when the device is not on Wi-Fi and a default
            // host is set.
            if (!NetWorkHelper.isWifiConnected(context) && Proxy.getDefaultHost() != null) {
                HttpHost proxy = new HttpHost(Proxy.getDefaultHost(), Proxy.getDefaultPort());
                httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            }
            //开始执行请求
            HttpResponse httpResponse = httpClient.execute(httpRequest);
            // Only status 401 becomes null. Every other status, including server errors, returns
            // its entity for the caller to read.
            if (httpResponse.getStatusLine().getStatusCode() != 401) {
                HttpEntity entity = httpResponse.getEntity();
                return entity;
            }
        } catch (Exception e) {
            // Any exception, with or without a message, ends with null.
            if (e != null && e.getMessage() != null) {
                System.out.println("Exception==>" + e.getMessage());
                return null;
            }
        }

        return null;
    }

    public static String doRequestForString(Context context, String url, int method,
                                            HashMap<String, String> param) {
        // Adds the same defaults as addDefaultParams, except that userId is set to "-999" whenever
        // no user id is logged in and the map has a userId key, whatever its current value.
        param.put(ClientVersion, CommonUtils.getPackageVersion(context));
        param.put(ClientPackage, CommonUtils.getPackageName(context));
        param.put(SystemVersion, CommonUtils.getAndroidVersion());
        UserModule userModule = ClassRoomApplication.getInstance().getUserModule();
        if (TextUtils.isEmpty(userModule.getUserId()) && param.containsKey("operatorId")) {
            param.put("operatorId", "-999");
        }
        if (TextUtils.isEmpty(userModule.getUserId()) && param.containsKey("userId") && !"-999".equals(param.get("userId"))) {
            param.put("userId", "-999");
        }
        param.put(Token, encryptToken(param));
        return doRequestForString(context, url, method, param, mTimeoutConnection,
                mTimeoutSocket);
    }

    public static String doRequestForString(Context context, String url, int method,
                                            HashMap<String, String> params, int timeOutConnection,
                                            int timeOutSocket) {
        HttpEntity entity;
        String response = "";
        try {
            entity = doRequestForEntity(context, url, method, params, timeOutConnection, timeOutSocket);
            // A null entity, from a 401 or a failure, yields an empty string; read errors also
            // leave the empty string.
            if (entity != null) {
                response = EntityUtils.toString(entity, HTTP.UTF_8);
            } else {
                response = "";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.v(HttpHelperTag, response);
        //一般不会出现，只有do请求的参数是Activity的时候，才会出现这种情况
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
            return "";
        } else {
            return response;
        }
    }


    //MD5中间16字节
    public static String encryptToken(Map<String, String> paramsMap) {
        // The signature input is the current user's token followed by every key and value in
        // sorted key order, so insertion order does not matter; for example, {b=2, a=1} with token
        // T hashes "Ta1b2". The result is characters 8 to 23 of the MD5 string, 16 characters in
        // all.
        UserModule userModule = ClassRoomApplication.getInstance().getUserModule();
        Object[] keyArray = paramsMap.keySet().toArray();
        Arrays.sort(keyArray);
        StringBuffer builder = new StringBuffer();
        //token及参数的属性和值
        builder.append(CommonUtils.nullToString(userModule.getToken()));
        for (Object key : keyArray) {
            builder.append(key).append(paramsMap.get(key));
        }
        //生成MD5字符串,截取中间16位
        return MD5Util.getMD5Code(builder.toString()).subSequence(8, 24).toString();
    }

}
