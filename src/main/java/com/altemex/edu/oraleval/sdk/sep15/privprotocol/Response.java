package com.altemex.edu.oraleval.sdk.sep15.privprotocol;

import android.text.TextUtils;

import com.altemex.edu.oraleval.sdk.sep15.utils.OnlineHostAddressPool;

import java.nio.ByteBuffer;

/**
 * A message from the evaluation server: the 8-byte head (type, code, body length) and a body of
 * attributes: 20 the result (JSON) or an error text, 21 the session id under which the server
 * keeps the recording. Code 0 is success.
 */
public class Response {

	public static final int RESULT_ATTRIBUTE = 20;
	public static final int SESSION_ATTRIBUTE = 21;
	static final String MP3_URL_TEMPLATE = "http://_HOST_TBR_/eval/mp3/_SESSION_TBR_";

	public int Type;
	public int Code;
	public int BodyLen;
	/** Set once head and body have both been read. */
	public boolean FillDone;
	public String Value;
	public String SessionId;

	public void setHead(byte[] head) {
		ByteBuffer buffer = ByteBuffer.wrap(head);
		Type = buffer.getShort() & 0xFFFF;
		Code = buffer.getShort() & 0xFFFF;
		BodyLen = buffer.getInt();
	}

	public void setBody(byte[] body) {
		for (Attribute attribute : Attribute.parse(body)) {
			if (attribute.Code == RESULT_ATTRIBUTE) {
				Value = attribute.Value;
			} else if (attribute.Code == SESSION_ATTRIBUTE) {
				SessionId = attribute.Value;
			}
		}
		FillDone = true;
	}

	public String getMp3URL() {
		return getMp3URL(SessionId);
	}

	/** Where the server keeps the recording of a session, or null without a session id. */
	public static String getMp3URL(String sessionId) {
		if (TextUtils.isEmpty(sessionId)) {
			return null;
		}
		return MP3_URL_TEMPLATE.replace("_HOST_TBR_", OnlineHostAddressPool.RANDOM_HTTP_IP())
				.replace("_SESSION_TBR_", sessionId);
	}
}
