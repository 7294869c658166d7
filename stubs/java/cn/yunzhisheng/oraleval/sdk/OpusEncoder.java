// Stand-in for the evaluation SDK's native Opus encoder and voice-activity detector
// (cn.yunzhisheng.oraleval.sdk.OpusEncoder, a JNI library that no registry serves). The encoding is
// done by Concentus, the pure-Java Opus port (io.github.jaredmdobson:concentus); the detector is a
// plain energy gate.
package cn.yunzhisheng.oraleval.sdk;

import io.github.jaredmdobson.concentus.OpusApplication;
import io.github.jaredmdobson.concentus.OpusException;
import io.github.jaredmdobson.concentus.OpusSignal;

import java.util.ArrayList;
import java.util.List;

/**
 * Encodes 16 kHz 16-bit little-endian mono PCM into Opus packets of 20 ms. Each pack handed back is
 * one packet led by its length as two big-endian bytes, so packs can be sent back to back and split
 * again by the reader (the evaluation server).
 */
public class OpusEncoder {

	public static final int SAMPLE_RATE = 16000;
	/** 20 ms of samples. */
	public static final int FRAME_SAMPLES = 320;
	static final int FRAME_BYTES = FRAME_SAMPLES * 2;
	static final int BITRATE = 16000;

	private io.github.jaredmdobson.concentus.OpusEncoder encoder;
	private final byte[] pending = new byte[FRAME_BYTES];
	private int pendingLen;
	private final short[] frame = new short[FRAME_SAMPLES];
	private final byte[] packet = new byte[1275];

	public OpusEncoder() {
		try {
			encoder = new io.github.jaredmdobson.concentus.OpusEncoder(SAMPLE_RATE, 1,
					OpusApplication.OPUS_APPLICATION_VOIP);
			encoder.setBitrate(BITRATE);
			encoder.setSignalType(OpusSignal.OPUS_SIGNAL_VOICE);
		} catch (OpusException e) {
			throw new IllegalStateException("opus encoder", e);
		}
	}

	/**
	 * Encodes len bytes of PCM. Bytes short of a whole 20 ms frame wait for the next call.
	 */
	public byte[][] encode(byte[] pcm, int len) {
		List<byte[]> packs = new ArrayList<byte[]>();
		int pos = 0;
		while (pos < len) {
			int n = Math.min(FRAME_BYTES - pendingLen, len - pos);
			System.arraycopy(pcm, pos, pending, pendingLen, n);
			pendingLen += n;
			pos += n;
			if (pendingLen == FRAME_BYTES) {
				packs.add(encodeFrame());
				pendingLen = 0;
			}
		}
		return packs.toArray(new byte[packs.size()][]);
	}

	private byte[] encodeFrame() {
		for (int i = 0; i < FRAME_SAMPLES; i++) {
			frame[i] = (short) ((pending[2 * i] & 0xFF) | (pending[2 * i + 1] << 8));
		}
		int size;
		try {
			size = encoder.encode(frame, 0, FRAME_SAMPLES, packet, 0, packet.length);
		} catch (OpusException e) {
			throw new IllegalStateException("opus encode", e);
		}
		byte[] pack = new byte[size + 2];
		pack[0] = (byte) (size >> 8);
		pack[1] = (byte) size;
		System.arraycopy(packet, 0, pack, 2, size);
		return pack;
	}

	public void destory() {
		encoder = null;
	}

	public static class VADInitFailException extends Exception {
		private static final long serialVersionUID = 1L;

		public VADInitFailException(String message) {
			super(message);
		}
	}

	/**
	 * Voice-activity detection on 16 kHz 16-bit mono PCM in 20 ms frames: a frame is voiced when
	 * its RMS level reaches {@value #VOICED_RMS}.
	 */
	public static class VAD {
		static final int VOICED_RMS = 600;
		static final int FRAME_MS = 20;

		private final int beforeMs;
		private final int afterMs;
		private int elapsedMs;
		private boolean speech;
		private int silenceMs;

		/**
		 * beforeMs: how long to wait for speech to begin; afterMs: how much silence ends it.
		 */
		public VAD(int beforeMs, int afterMs) throws VADInitFailException {
			if (beforeMs <= 0 || afterMs <= 0) {
				throw new VADInitFailException("vad margins must be positive: " + beforeMs + ", " + afterMs);
			}
			this.beforeMs = beforeMs;
			this.afterMs = afterMs;
		}

		/**
		 * Feeds the next len bytes. Returns 1 once speech has been followed by afterMs of silence,
		 * 2 when no speech began within beforeMs, else 0.
		 */
		public int process(byte[] pcm, int len) {
			for (int pos = 0; pos + FRAME_BYTES <= len; pos += FRAME_BYTES) {
				double sum = 0;
				for (int i = 0; i < FRAME_SAMPLES; i++) {
					short s = (short) ((pcm[pos + 2 * i] & 0xFF) | (pcm[pos + 2 * i + 1] << 8));
					sum += (double) s * s;
				}
				boolean voiced = Math.sqrt(sum / FRAME_SAMPLES) >= VOICED_RMS;
				elapsedMs += FRAME_MS;
				if (voiced) {
					speech = true;
					silenceMs = 0;
				} else if (speech) {
					silenceMs += FRAME_MS;
				}
			}
			if (speech && silenceMs >= afterMs) {
				return 1;
			}
			if (!speech && elapsedMs >= beforeMs) {
				return 2;
			}
			return 0;
		}

		public void destory() {
			elapsedMs = 0;
			speech = false;
			silenceMs = 0;
		}
	}
}
