package com.altemex.edu.oraleval.sdk.sep15.utils;

import java.util.HashMap;

public class Utils {

	/**
	 * The argument map of an event: one entry, value under key. Callers may add more entries.
	 */
	public static HashMap<String, Object> getParam(Object value, String key) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put(key, value);
		return param;
	}

	/**
	 * Volume of 16-bit little-endian PCM, 0 to 100: the RMS level in dB over the quietest 16-bit
	 * level, so silence is 0 and a full-scale signal about 90 (10 dB steps are 10 points).
	 */
	public static int volume(byte[] pcm, int len) {
		int samples = len / 2;
		if (samples == 0) {
			return 0;
		}
		double sum = 0;
		for (int i = 0; i < samples; i++) {
			short s = (short) ((pcm[2 * i] & 0xFF) | (pcm[2 * i + 1] << 8));
			sum += (double) s * s;
		}
		double rms = Math.sqrt(sum / samples);
		if (rms < 1) {
			return 0;
		}
		int db = (int) Math.round(20 * Math.log10(rms));
		return Math.max(0, Math.min(100, db));
	}
}
