package com.cloud.classroom.otherplatform;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Routes SDK results. When isLogin is true, completions go to doComplete. Otherwise each outcome
 * is reported as a message through onPlatformLoginFaile.
 */
public class QQPlatform$BaseUiListener implements IUiListener {
	
	private boolean isLogin = false;
	
	final QQPlatform platform;
	
	public QQPlatform$BaseUiListener(QQPlatform platform,boolean isLogin){
		this.platform = platform;
		this.isLogin = isLogin;
	}
	
	@Override
	public void onComplete(Object values) {
		// A null result fails, with a message chosen by isLogin.
		if(values == null){
			if(platform.callback!=null){
				if(isLogin){
					platform.callback.onPlatformLoginFaile(QQPlatform.QQ,"返回为空,登录失败");
				}else{
					platform.callback.onPlatformLoginFaile(QQPlatform.QQ,"取消失败");
				}
			}
			return ;
		}else{
			if(isLogin){
				platform.doComplete(values);
			}else if(platform.callback!=null){
				platform.callback.onPlatformLoginFaile(QQPlatform.QQ,"分享成功");
			}
		}
	}
	
	@Override
	public void onError(UiError error) {
		// The SDK error detail is passed on with the prefix "onError: ".
		if(platform.callback!=null)
			platform.callback.onPlatformLoginFaile(QQPlatform.QQ,"onError: " + error.errorDetail);
	}
	
	@Override
	public void onCancel() {
		if(platform.callback!=null){
			if(isLogin){
				platform.callback.onPlatformLoginFaile(QQPlatform.QQ,"取消授权登录");
			}else{
				platform.callback.onPlatformLoginFaile(QQPlatform.QQ,"取消分享");
			}
		}
	}
}
