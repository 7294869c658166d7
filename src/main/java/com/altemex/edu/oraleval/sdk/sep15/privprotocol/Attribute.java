package com.altemex.edu.oraleval.sdk.sep15.privprotocol;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * One attribute of a private-protocol message: a code and a UTF-8 text, written as code (2 bytes),
 * length (4 bytes), then the text, all big-endian.
 */
public class Attribute {

	static final Charset UTF8 = Charset.forName("UTF-8");
	static final int HEAD_LEN = 6;

	public final int Code;
	public final String Value;

	public Attribute(int code, String value) {
		this.Code = code;
		this.Value = value;
	}

	byte[] valueBytes() {
		return Value == null ? new byte[0] : Value.getBytes(UTF8);
	}

	void writeTo(ByteBuffer buffer) {
		byte[] value = valueBytes();
		buffer.putShort((short) Code);
		buffer.putInt(value.length);
		buffer.put(value);
	}

	/** The attributes of a message body. */
	static List<Attribute> parse(byte[] body) {
		List<Attribute> list = new ArrayList<Attribute>();
		ByteBuffer buffer = ByteBuffer.wrap(body);
		while (buffer.remaining() >= HEAD_LEN) {
			int code = buffer.getShort() & 0xFFFF;
			int len = buffer.getInt();
			if (len < 0 || len > buffer.remaining()) {
				break;
			}
			list.add(new Attribute(code, new String(body, buffer.position(), len, UTF8)));
			buffer.position(buffer.position() + len);
		}
		return list;
	}
}
