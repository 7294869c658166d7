/*
 * Base class for request classes. A subclass calls requestStringRequest, which copies the
 * parameters, adds default ones, optionally parses cached data at once, and queues a Volley
 * request tagged with its URL. Responses come back through forwardResponse to handleResponse,
 * which caches successful results and passes the text, with the host-stripped URL under
 * RequestUrlKey, to the subclass's praseResoneString. Errors go through onPraseErrorResponse,
 * which passes on either cached data or a local error JSON. Caching applies only after
 * setCacheEntryParams(true, ...) and is keyed by the URL and cacheParams.
 */
package com.cloud.classroom.entry;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cloud.classroom.http.CacheConfig;
import com.cloud.classroom.http.CacheManager;
import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.http.HttpHelper;
import com.cloud.classroom.http.VolleyErrorHelper;
import com.cloud.classroom.http.VolleySingleton;
import com.cloud.classroom.utils.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import unnamed.EntryErrorListener;
import unnamed.EntryResponseListener;
import unnamed.EntryStringRequest;

/**
 * 接口基类
 */
public abstract class BaseEntry  {

	// 请求的Activity
	protected Activity activity;
	
	// 请求地址在参数中的键
	protected final String RequestUrlKey = "requestUrlKey";
	// StringRequest
	protected StringRequest stringRequest;
	// 是否需要缓存
	protected boolean needCacheEntry = false;
	// 缓存使用的参数
	private HashMap<String, String> cacheParams = new HashMap<String, String>();
	
	public BaseEntry(Activity context) {
		activity = context;
		// Cache configuration is set up on every construction, before any request can read the
		// cache.
		CacheConfig.initCacheConfig(activity);
	}
	
	/**
	 * 构建本地错误Json
	 * @param resultCode
	 * @param message
	 * @return
	 */
	private String buildErrorJson(String resultCode ,String message){
		String ResoneData = "";
		// A null or empty code gives the fixed fallback JSON with code "-1". The catch in
		// onPraseErrorResponse relies on this by passing null.
		if (TextUtils.isEmpty(resultCode)) {
			return "{\"message\":\"网络异常,请稍后再试\",\"resultCode\":\"-1\"}";
		}
		try {
			JSONObject json = new JSONObject();
			json.put("message", message);
			json.put("resultCode", resultCode);
			ResoneData = json.toString();
		} catch (Exception e) {
			e.printStackTrace();
			ResoneData = "{\"message\":\"网络异常,请稍后再试\",\"resultCode\":\"-1\"}";
		}
		return ResoneData;
	}
	
	/**
	 * 构建请求地址
	 * @param url
	 * @return
	 */
	private String buildQueryUrl(String url,HashMap<String, String> params){
		String resultUrl = url;
		if (!url.endsWith("?")) {
			resultUrl += "?";
		}
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (!resultUrl.contains("=")) {
				resultUrl+=param.getKey()+"="+param.getValue();
				continue;
			}
			resultUrl+="&"+param.getKey()+"="+param.getValue();
		}
		LogUtil.v(url);
		return resultUrl;
	}
	
	
	/**
	 * 子类必须复写的解析方法
	 * @param resoneData 返回的数据
	 * @param params 子类声明请求的参数
	 */
	public abstract void praseResoneString(String resoneData,
			HashMap<String, String> params);
	
	/**
	 * Static entry point for the response listeners, since handleResponse is private.
	 */
	public static void forwardResponse(BaseEntry serviceEntry, String resoneData,HashMap<String, String> params,String url,String resopneCacheData){
		serviceEntry.handleResponse(resoneData, params, url, resopneCacheData);
	}

	/**
	 * 处理请求回来的数据
	 * @param resoneData
	 * @param params
	 * @param url
	 * @param resopneCacheData  缓存
	 */
	@SuppressLint("NewApi")
	private void handleResponse(String resoneData, HashMap<String, String> params,String url,String resopneCacheData) {
		// Work happens only while the activity is alive, checked with isDestroyed above SDK 17 and
		// with isFinishing otherwise. Otherwise the response is dropped and stringRequest stays
		// set.
		LogUtil.v(resoneData);
		// 页面已销毁或正在关闭时不再处理
		if (Build.VERSION.SDK_INT > 17 ? activity != null && !activity.isDestroyed()
				: activity != null && !activity.isFinishing()) {
			// A parse failure is only logged by the catch, so text that is not JSON still reaches
			// praseResoneString.
			try {
				//返回的数据
				JSONObject resoneObject = new JSONObject(resoneData);
				String resultCode = resoneObject.optString("resultCode");
				String message = resoneObject.optString("message");
				if (!TextUtils.isEmpty(resultCode)&&resultCode.equals("-1")&&!TextUtils.isEmpty(message)) {
					// 记录出错响应
					String currentUrl = buildQueryUrl(url, params);
					if (!TextUtils.isEmpty(currentUrl)) {
						LogUtil.v("entey","Response"+resoneData);
					}
				}
				// Only code "0" is cached, under cacheParams rather than the request parameters.
				// If cached data was already parsed when the request was sent, the new response is
				// stored but not parsed again.
				if (!TextUtils.isEmpty(resultCode)&&resultCode.equals("0")&&needCacheEntry) {
					CacheManager.put(url, cacheParams, resoneData);
					//已显示过缓存数据时不再重复解析
					if (!TextUtils.isEmpty(resopneCacheData)) {
						stringRequest = null;
						return;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			//请求的URL地址
			params.put(RequestUrlKey, url.replace(GetWebData.ApplicationHttpHostHeader, ""));
			// The subclass receives the URL with the host header removed, under RequestUrlKey, in
			// the same map that was sent.
			praseResoneString(resoneData, params);
			stringRequest = null;
		}
	}
	
	/**
	 * 取消请求
	 */
	public void cancelEntry(){
		if (stringRequest != null) {
			stringRequest.cancel();
			stringRequest = null;
		}
	}

	/**
	 * 获取缓存数据
	 * @param dataUrl 地址
	 * @param params 参数
	 * @return
	 */
	public String getCacheData(String dataUrl,HashMap<String, String> params){
		String CacheReasultString = "";
		try {
			CacheReasultString = (String) CacheManager.get(dataUrl, params);
		} catch (Exception e) {
			e.printStackTrace();
			CacheReasultString = "";
		}
		return CacheReasultString;
	}
	
	/**
	 * 发送请求，默认取缓存数据
	 * 
	 * @param dataUrl 地址
	 * @param method  请求方式
	 * @param params  参数列表
	 *
	 */
	public void requestStringRequest(final String dataUrl, final int method,
			HashMap<String, String> params) {
		//先取消请求队列
		VolleySingleton.getVolleySingleton().getRequestQueue().cancelAll(dataUrl);
		// 创建静态参数
		HashMap<String, String> staticParams = createMirrorMap(params);
		// Defaults go into the copy, so the caller's map stays unchanged. The cancelAll above
		// removes earlier requests for the same URL, which works because every request is tagged
		// with dataUrl.
		HttpHelper.addDefaultParams(activity,staticParams);
		// The built URL is not used here. The request itself uses dataUrl and the parameter map.
		buildQueryUrl(dataUrl, staticParams);

		String resopneCacheData = "";
		// 获取本地缓存数据
		if (needCacheEntry) {
			resopneCacheData = getCacheData(dataUrl, cacheParams);
		}

		// 如果有缓存先读取缓存数据
		if (needCacheEntry && !TextUtils.isEmpty(resopneCacheData)) {
			if (needCacheEntry) {
				// 设置缓存
				LogUtil.v("取缓存数据");
				// RequestUrlKey is present only during this parse and is removed afterwards, so it
				// is not sent as a request parameter.
				staticParams.put(RequestUrlKey,
						dataUrl.replace(GetWebData.ApplicationHttpHostHeader, ""));
				// 先显示本地数据
				praseResoneString(resopneCacheData, staticParams);
				staticParams.remove(RequestUrlKey);
			}
		}
		// The listeners keep the parameters, URL and cached text for later callbacks. The request
		// gets 20000 ms per attempt, with Volley's default retry count and backoff multiplier.
		stringRequest = new EntryStringRequest(this, method, dataUrl,
				new EntryResponseListener(this, staticParams, dataUrl,
						resopneCacheData), new EntryErrorListener(this,
						staticParams, dataUrl, resopneCacheData), staticParams);
		LogUtil.v("Entry tag"+dataUrl);
		// 设置标签
		stringRequest.setTag(dataUrl);
		// 设置连接超时
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				20000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// 配置请求到Verlley队列
		VolleySingleton.getVolleySingleton().getRequestQueue().add(stringRequest);
	}

	/**
	 * 复制一份参数列表
	 */
	@SuppressWarnings("unchecked")
	public HashMap<String, String> createMirrorMap(HashMap<String, String> params) {
		HashMap<String, String> Paramsmap = new HashMap<String, String>();
		// A shallow copy of keys and values; params must not be null.
		for (Iterator iterator = params.keySet().iterator(); iterator
				.hasNext();) {
			String key = (String) iterator.next();
			Paramsmap.put(key, params.get(key));
		}
		return Paramsmap;
	}
	
	/**
	 * 设置是否需要缓存
	 * @param needCache
	 *            是否需要缓存
	 * @param cacheParams
	 *            缓存使用的参数
	 */
	public void setCacheEntryParams(boolean needCache,
			HashMap<String, String> cacheParams) {
		// The map is kept by reference. It must be set before requestStringRequest for the cache
		// read and write to take place.
		this.cacheParams = cacheParams;
		this.needCacheEntry = needCache;
	}
	
	/**
	 * 错误回调
	 * @param e
	 * @param params
	 */
	public void onPraseErrorResponse(VolleyError e,
			HashMap<String, String> params, String dataUrl,
			String resopneCacheData) {
		// When cached data exists, a network error parses that cached data again instead of
		// reporting the error. Otherwise the Volley error message becomes a local JSON with code
		// "-1".
		try {
			/**
			 * 这里判断是否需要缓存数据 需要首先设置 <br>
			 * setCacheEntryParams (true参数)
			 */
			if (needCacheEntry && !TextUtils.isEmpty(resopneCacheData)) {
				if (needCacheEntry) {
					params.put(RequestUrlKey,
							dataUrl.replace(GetWebData.ApplicationHttpHostHeader,""));
					praseResoneString(resopneCacheData, params);
				}
			}else{
				String message = VolleyErrorHelper.getMessage(e);
				LogUtil.v(message);
				String resultDataString = buildErrorJson("-1", message);
				params.put(RequestUrlKey,
						dataUrl.replace(GetWebData.ApplicationHttpHostHeader, ""));
				praseResoneString(resultDataString,params);
				stringRequest = null;
			}
		} catch (Exception e2) {
			e2.printStackTrace();
			// A null code makes buildErrorJson return the fixed network-error JSON.
			String resultDataString = buildErrorJson(null, "");
			params.put(RequestUrlKey,
					dataUrl.replace(GetWebData.ApplicationHttpHostHeader, ""));
			praseResoneString(resultDataString,params);
			stringRequest = null;
		}
	}
}
