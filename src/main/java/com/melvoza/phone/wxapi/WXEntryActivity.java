/*
 * Runs one WeChat SDK operation, chosen by the OperateType extra of the launching intent: auth
 * login, sharing to a chat or sharing to the timeline. Login sends a SendAuth request. The SDK
 * reply arrives through handleIntent in onCreate or onNewIntent and reaches onResp, which passes
 * the auth code to WeChatTokenTask on a new thread. handleMessage expects what 1 with the token
 * reply as a String, or -1 for failure. handleAuthResponse then broadcasts WXOAuth with the token
 * and openid, or the failure action. The static operateType carries the chosen operation to
 * whichever instance receives the reply.
 */
package com.melvoza.phone.wxapi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cloud.classroom.application.ApplicationConfig;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.phone.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

import unnamed.WeChatTokenTask;

public class WXEntryActivity extends BaseActivity implements Handler.Callback,IWXAPIEventHandler{
	
	public static final String Token = "token";

	/**
	 * These static strings are the intent extra key and the broadcast actions, so launchers and
	 * receivers must use the same values.
	 */
	public static String OperateType = "OperateType"; //动作类型
	public static String WXOAuthAction = "WXOAuth"; //授权完成操作
	public static String WXOAuthFailAction = "WXOAuthFailAction"; //授权失败
	
	public static final String OpenId = "OpenId";
	/**
	 * Values of the OperateType extra, compared against operateType.
	 */
	public static int LoginIn = 1; //登录
	public static int ShareToWeixin = 2;//分享到微信聊天
	public static int ShareToTimeLine = 3;//分享到朋友圈

	/**
	 * Static, so a new instance started only to deliver the SDK reply still sees the operation
	 * chosen earlier; -1 means none set.
	 */
	public static int operateType = -1;
	
	private final String appName = "书香园";  //分享使用的文本
	private final String shareContent = "我正在使用书香园,感觉挺不错的,大家一起来用吧! " + "我正在使用书香园,感觉挺不错的,大家一起来用吧!"; //分享使用的文本
	private final String shareUrl = "http://www.shuxiang.example/share.html"; //分享使用的连接
	private String appId = "";
	private String appSecret = ""; //微信使用的id与secret
	
	private IWXAPI wxApi;
	/**
	 * Created while the activity is being built, so handleMessage runs on that thread's looper
	 * even when the token task posts from another thread.
	 */
	private Handler handler = new Handler(this);
	
	public static String getAppId(WXEntryActivity host){
		return host.appId;
	}
	
	public static String getAppSecret(WXEntryActivity host) {
		return host.appSecret;
	}

	public static Handler getHandler(WXEntryActivity host){
		return host.handler;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_wechat_entry);
        
		// appId and appSecret are looked up by package name and must be set before the IWXAPI is
		// created with appId.
		String packageName = CommonUtils.getPackageName(WXEntryActivity.this);
		this.appId = ApplicationConfig.getAppId(packageName,1);
		this.appSecret = ApplicationConfig.getAppSecret(packageName,1);
        wxApi = WXAPIFactory.createWXAPI(this, appId);
        // Sends SDK callback intents to onReq or onResp before the OperateType extra is read.
        wxApi.handleIntent(getIntent(), this);
        
        handleIntentOperate();
    }
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Updates getIntent so later reads see the reply intent rather than the first one.
		setIntent(intent);
        wxApi.handleIntent(intent, this);
	}
	
	/**
	 * 在值后追加当前时间戳
	 * @param value
	 * @return
	 */
	private String appendTimestamp(String value) {
		// Makes the transaction id unique per call: "webpage" becomes "webpage" followed by the
		// current millisecond count.
		if (value == null) {
			return String.valueOf(System.currentTimeMillis());
		}
		else {
			return value + System.currentTimeMillis();
		}
	}
	/**
	 * 点击相应操作类型
	 */
	private void handleIntentOperate(){
        Intent intent = getIntent();
        if(intent != null){
    		Bundle bundle = intent.getExtras();
    		// An intent without the key leaves operateType unchanged and keeps the activity open
    		// for a reply.
    		if(bundle != null && bundle.containsKey(OperateType)){
    			operateType = bundle.getInt(OperateType);
    			if(operateType == LoginIn){
    				login();
    			}
    			if(operateType == ShareToWeixin){
    				onShareApplicationToWeixin();
    			}
    			if(operateType == ShareToTimeLine){
    				onShareApplicationToTimeline();
    			}
    			// Finishes right after sending the request, for any value of the extra.
    			finish();
    		}
        }
	}
	
	/**
	 * 分享应用到微信
	 */
	public void onShareApplicationToWeixin() {
		
		WXWebpageObject webPage = new WXWebpageObject();
		webPage.webpageUrl = shareUrl;
		WXMediaMessage msg = new WXMediaMessage(webPage);
		msg.title = appName;
		msg.description = shareContent;
		// The launcher icon is used as the thumbnail and is recycled once it has been encoded.
		Bitmap thumb = BitmapFactory.decodeResource(
				getResources(), R.drawable.ic_launcher);
		msg.thumbData = bmpToByteArray(thumb, true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = appendTimestamp("webpage");
		req.message = msg;
		// The two share methods differ only in this scene value.
		req.scene = SendMessageToWX.Req.WXSceneSession;
		wxApi.sendReq(req);
	}

	/**
	 * 分享应用到微信朋友圈
	 */
	public void onShareApplicationToTimeline() {
		WXWebpageObject webPage = new WXWebpageObject();
		webPage.webpageUrl = shareUrl;
		WXMediaMessage msg = new WXMediaMessage(webPage);
		msg.title = appName;
		msg.description = shareContent;
		Bitmap thumb = BitmapFactory.decodeResource(
				getResources(), R.drawable.ic_launcher);
		msg.thumbData = bmpToByteArray(thumb, true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = appendTimestamp("webpage");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
	}
    
    /**
     * Convert bitmap data to a byte array and recycle the original bitmap.
     * @param original
     * @param recycle
     * @return
     */
	public static byte[] bmpToByteArray(final Bitmap original, boolean recycle) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect. Recycling must wait until
		// compress has read the pixels.
		original.compress(Bitmap.CompressFormat.PNG, 100, baos);
		if (recycle) {
			original.recycle();
		}
		byte[] bytes = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}

	@Override
	public void releaseResources() {
		
	}
	
	public void getAccessToken(String code) {
		// Runs the token exchange off the UI thread; its result returns through handleMessage.
		new Thread(new WeChatTokenTask(this, code)).start();
	}
	
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// Code 1 carries the reply body; -1 shows a toast, broadcasts failure and finishes. Other
		// codes are ignored, and false is returned in every case.
		case 1:
			String resp = (String)msg.obj;
			handleAuthResponse(resp); //请求成功处理
			break;
		case -1:
			CommonUtils.showShortToast(WXEntryActivity.this, "获取授微信权信息失败");
			sendAuthFailedBroadcast(); //请求失败处理
			finish();
			break;
		}
		return false;
	}
	
	private void sendAuthFailedBroadcast(){
		Intent intent = new Intent(WXOAuthFailAction);
		sendBroadcast(intent);
	}
	
	/**
	 * 处理授权后返回的信息
	 * @param resp
	 */
	private void handleAuthResponse(String resp){
		try {
			JSONObject respObj = new JSONObject(resp);
			// getString throws for a missing token, so an error reply without access_token
			// reaches the failure branch.
			String accesstoken = respObj.getString("access_token");
			// optString gives an empty string when openid is absent, so a missing openid does not
			// fail the login.
			String openId = respObj.optString("openid");
			Intent intent = new Intent(WXOAuthAction);
			// The success broadcast is limited to this app's package.
			intent.setPackage(getPackageName());
			Bundle bundle = new Bundle();
			bundle.putString(Token, accesstoken);
			bundle.putString(OpenId, openId);
			intent.putExtras(bundle);
			sendBroadcast(intent);
			finish();
		}
		catch (Exception e) {
			e.printStackTrace();
			CommonUtils.showShortToast(WXEntryActivity.this, "获取授微信权信息失败");
			sendAuthFailedBroadcast();//请求失败处理
			finish();
		}
	}
	
	/**
	 * 判断是否安装微信
	 * @return true 安装了微信.false 没有安装微信
	 */
	public boolean installWeixin(){
		return wxApi.isWXAppInstalled();
	}
	
	/**
	 * 判断微信版本是否支持分享到朋友圈接口
	 * @return
	 */
	public boolean supportedTimeLine(){
		int wxSdkVersion = wxApi.getWXAppSupportAPI();
		// Timeline sharing counts as supported only when the installed app reports an API level at
		// or above this fixed value.
		boolean support = wxSdkVersion >= 0x21020001;
		return support;
	}
	
	/**
	 * 登陆在微信中
	 */
	public void login(){
		// Without a network or an installed WeChat app, login fails at once with a failure
		// broadcast.
		if (!NetWorkHelper.isNetworkAvailable(WXEntryActivity.this)) {
			CommonUtils.showShortToast(WXEntryActivity.this, "没有网络，请检查您的网络设置");
			sendAuthFailedBroadcast();
			finish();
		}
		else {
			if (installWeixin()) {
				//微信授权登录
				IWXAPI api =  WXAPIFactory.createWXAPI(WXEntryActivity.this, appId);
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				// The state is set to the current millisecond count.
				req.state = String.valueOf(System.currentTimeMillis());
				api.sendReq(req);
			}
			else {
				CommonUtils.showShortToast(WXEntryActivity.this, "您的设备上还没有安装微信");
				sendAuthFailedBroadcast();
				finish();
			}
		}
	}

	@Override
	public void onReq(BaseReq req) {
        // Requests coming from WeChat are ignored.
        switch (req.getType()) {
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
        switch (resp.errCode) {
        	case BaseResp.ErrCode.ERR_OK:
                // The cast to SendAuth.Resp is reached only when operateType is LoginIn. A
                // successful login does not finish here, because finishing waits for the token
                // result.
                if(operateType == LoginIn){
        			String code = ((SendAuth.Resp)resp).code;
        			String value = CommonUtils.nullToString(code);
        			getAccessToken(value);
                }
                else if(operateType == ShareToWeixin){
                	CommonUtils.showShortToast(WXEntryActivity.this, "分享成功");
                	finish();
                }
                else if(operateType == ShareToTimeLine){
                	CommonUtils.showShortToast(WXEntryActivity.this, "分享成功");
                	finish();
                }
        		break;
        	// Every non-OK code, for shares as well as login, shows a toast, sends the auth
        	// failure broadcast and finishes.
        	case BaseResp.ErrCode.ERR_AUTH_DENIED:
                CommonUtils.showShortToast(WXEntryActivity.this, "应用认证被否决");
                sendAuthFailedBroadcast();
            	finish();
        		break;
        	case BaseResp.ErrCode.ERR_SENT_FAILED:
                CommonUtils.showShortToast(WXEntryActivity.this, "发送失败");
                sendAuthFailedBroadcast();
            	finish();
        		break;
        	case BaseResp.ErrCode.ERR_USER_CANCEL:
                CommonUtils.showShortToast(WXEntryActivity.this, "取消授权登录");
                sendAuthFailedBroadcast();
            	finish();
        		break;
        	default:
                CommonUtils.showShortToast(WXEntryActivity.this, "发送返回");
                sendAuthFailedBroadcast();
            	finish();
        		break;
        }
	}

	@Override
	public void onReceiver(Intent intent) {
		
	}
}
