package com.altemex.edu.oraleval.sdk.sep15.privprotocol;

import java.nio.ByteBuffer;
import java.util.Set;
import java.util.zip.CRC32;

/**
 * A message to the evaluation server over the private protocol. Every message is a head of 8
 * bytes (type: 2, code: 2, body length: 4, big-endian) and a body.
 * <ul>
 * <li>1, start: attributes (2 audio format, 12 audio alias, 13 app key, 18 device id, 19 device
 * info, 24 reference text, 25 service type, 28 token, 29 "1").</li>
 * <li>2, voice: one attribute 14 holding Opus packs (each led by its 2-byte length), then the CRC32
 * of those bytes (4 bytes).</li>
 * <li>16, stop: no body; the server answers with the result.</li>
 * </ul>
 */
public class Request {

	public static final int HEAD_LEN = 8;
	public static final int START = 1;
	public static final int VOICE = 2;
	public static final int STOP = 16;
	public static final int VOICE_ATTRIBUTE = 14;
	/** Where the voice bytes start in a voice message. */
	static final int VOICE_DATA_OFFSET = HEAD_LEN + Attribute.HEAD_LEN;
	static final int TAIL_LEN = 4;

	final int type;
	final Set<Attribute> attributes;

	public Request(int type, Set<Attribute> attributes) {
		this.type = type;
		this.attributes = attributes;
	}

	public byte[] ToBytes() {
		int bodyLen = 0;
		for (Attribute attribute : attributes) {
			bodyLen += Attribute.HEAD_LEN + attribute.valueBytes().length;
		}
		ByteBuffer buffer = ByteBuffer.allocate(HEAD_LEN + bodyLen);
		buffer.putShort((short) type);
		buffer.putShort((short) 0);
		buffer.putInt(bodyLen);
		for (Attribute attribute : attributes) {
			attribute.writeTo(buffer);
		}
		return buffer.array();
	}

	/**
	 * Starts a voice message at the buffer's position 0: its head and the voice attribute's head,
	 * both with lengths 0 until setFinalBodyLen. The Opus packs are put right after.
	 */
	public static void putVoiceHeadButLeaveBodyLengthUnknown(ByteBuffer buffer) {
		buffer.putShort((short) VOICE);
		buffer.putShort((short) 0);
		buffer.putInt(0);
		buffer.putShort((short) VOICE_ATTRIBUTE);
		buffer.putInt(0);
	}

	/** Ends a voice message with the CRC32 of the voice bytes put since its head. */
	public static void putVoiceTail(ByteBuffer buffer) {
		CRC32 crc = new CRC32();
		crc.update(buffer.array(), buffer.arrayOffset() + VOICE_DATA_OFFSET, buffer.position() - VOICE_DATA_OFFSET);
		buffer.putInt((int) crc.getValue());
	}

	/** Writes the body length and the voice attribute's length once the message is complete. */
	public static void setFinalBodyLen(ByteBuffer buffer) {
		int end = buffer.position();
		buffer.putInt(4, end - HEAD_LEN);
		buffer.putInt(HEAD_LEN + 2, end - VOICE_DATA_OFFSET - TAIL_LEN);
	}
}
