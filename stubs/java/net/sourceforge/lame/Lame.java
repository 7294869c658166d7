// Stand-in for the LAME MP3 encoder's Java binding (net.sourceforge.lame.Lame, a JNI library):
// the same static calls on one shared encoder, delegating to jump3r (de.sciss:jump3r), the
// pure-Java port of LAME. Input is 16-bit little-endian PCM.
package net.sourceforge.lame;

import de.sciss.jump3r.lowlevel.LameEncoder;

import javax.sound.sampled.AudioFormat;

public class Lame {
	private static LameEncoder encoder;
	private static int channels;

	/** Returns 0 on success, -1 when the encoder cannot be set up. */
	public static synchronized int initializeEncoder(int sampleRate, int numChannels) {
		return initializeEncoder(sampleRate, numChannels, LameEncoder.BITRATE_AUTO);
	}

	/** As above with a constant bit rate in kbit/s. */
	public static synchronized int initializeEncoder(int sampleRate, int numChannels, int bitrate) {
		closeEncoder();
		try {
			AudioFormat source = new AudioFormat(sampleRate, 16, numChannels, true, false);
			encoder = new LameEncoder(source, bitrate,
					numChannels == 1 ? LameEncoder.CHANNEL_MODE_MONO : LameEncoder.CHANNEL_MODE_JOINT_STEREO,
					LameEncoder.QUALITY_MIDDLE, false);
			channels = numChannels;
			return 0;
		} catch (RuntimeException e) {
			encoder = null;
			return -1;
		}
	}

	/**
	 * Encodes samples 16-bit samples per channel (left only for mono) into mp3buf; returns the
	 * number of bytes written, -1 with no encoder, -2 when mp3buf (size bytes) is too small.
	 */
	public static synchronized int encode(byte[] left, byte[] right, int samples, byte[] mp3buf, int size) {
		if (encoder == null) {
			return -1;
		}
		byte[] pcm;
		if (channels == 1) {
			pcm = left;
		} else {
			pcm = new byte[samples * 4];
			for (int i = 0; i < samples; i++) {
				pcm[4 * i] = left[2 * i];
				pcm[4 * i + 1] = left[2 * i + 1];
				pcm[4 * i + 2] = right[2 * i];
				pcm[4 * i + 3] = right[2 * i + 1];
			}
		}
		int length = samples * 2 * channels;
		int chunk = encoder.getPCMBufferSize();
		byte[] out = new byte[encoder.getMP3BufferSize()];
		int written = 0;
		for (int offset = 0; offset < length; offset += chunk) {
			int n = encoder.encodeBuffer(pcm, offset, Math.min(chunk, length - offset), out);
			if (written + n > size) {
				return -2;
			}
			System.arraycopy(out, 0, mp3buf, written, n);
			written += n;
		}
		return written;
	}

	/** Writes what the encoder still holds; returns the number of bytes, or a negative error. */
	public static synchronized int flushEncoder(byte[] mp3buf, int size) {
		if (encoder == null) {
			return -1;
		}
		byte[] out = new byte[encoder.getMP3BufferSize()];
		int n = encoder.encodeFinish(out);
		if (n > size) {
			return -2;
		}
		System.arraycopy(out, 0, mp3buf, 0, n);
		return n;
	}

	public static synchronized void closeEncoder() {
		if (encoder != null) {
			encoder.close();
			encoder = null;
		}
	}
}
