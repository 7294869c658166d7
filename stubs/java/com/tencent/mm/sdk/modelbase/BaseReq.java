/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no registry serves: the base of the
 * requests an app sends to WeChat through IWXAPI.sendReq.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	/** 请求标识，WeChat 在应答里原样带回 */
	public String transaction;

	/** 请求类型，见 ConstantsAPI 的取值：1 登录授权，2 发送消息 */
	public abstract int getType();
}
