/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no registry serves: the message a
 * share sends (title, description, thumbnail and the shared object).
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	/** 可分享的对象：网页等 */
	public interface IMediaObject {
	}
}
