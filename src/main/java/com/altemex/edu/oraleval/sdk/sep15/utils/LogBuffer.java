package com.altemex.edu.oraleval.sdk.sep15.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * SDK 日志: 写到 android.util.Log, 需要时也记在内存里 (StartConfig.setBufferLog), 由
 * IOralEvalSDK.getLog 取出.
 */
public class LogBuffer {

	/** The log of the current session; SETONE replaces it when a session starts. */
	public static LogBuffer ONE = new LogBuffer(false);

	public static void SETONE(boolean buffered) {
		ONE = new LogBuffer(buffered);
	}

	private final StringBuffer buffer;
	private final SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);

	public LogBuffer(boolean buffered) {
		buffer = buffered ? new StringBuffer() : null;
	}

	public void d(String tag, String msg) {
		Log.d(tag, msg);
		append("D", tag, msg, null);
	}

	public void i(String tag, String msg) {
		Log.i(tag, msg);
		append("I", tag, msg, null);
	}

	public void w(String tag, String msg) {
		Log.w(tag, msg);
		append("W", tag, msg, null);
	}

	public void e(String tag, String msg) {
		Log.e(tag, msg);
		append("E", tag, msg, null);
	}

	public void e(String tag, String msg, Throwable t) {
		Log.e(tag, msg, t);
		append("E", tag, msg, t);
	}

	private void append(String level, String tag, String msg, Throwable t) {
		if (buffer == null) {
			return;
		}
		String line;
		synchronized (time) {
			line = time.format(new Date());
		}
		buffer.append(line).append(' ').append(level).append('/').append(tag).append(": ")
				.append(msg);
		if (t != null) {
			buffer.append(" : ").append(t);
		}
		buffer.append('\n');
	}

	/** The buffered lines, or "" when this log is not buffered. */
	public String getString() {
		return buffer == null ? "" : buffer.toString();
	}
}
