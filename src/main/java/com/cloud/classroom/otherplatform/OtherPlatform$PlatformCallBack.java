package com.cloud.classroom.otherplatform;

/**
 * Share results and cancellations from QQ also arrive through onPlatformLoginFaile, as a message.
 */
public interface OtherPlatform$PlatformCallBack{
	/**
	 * 用户登陆成功返回 access_token, open_id
	 * @param platform
	 * @param access_token
	 * @param open_id
	 */
	public void onPlatformLoginScuess(int platform,String access_token,String open_id);
	public void onPlatformLoginFaile(int platform,String error);
}
