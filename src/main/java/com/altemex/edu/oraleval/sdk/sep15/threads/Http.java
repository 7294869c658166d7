package com.altemex.edu.oraleval.sdk.sep15.threads;

import com.altemex.edu.oraleval.sdk.sep15.SDKError;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;
import com.altemex.edu.oraleval.sdk.sep15.utils.http.HttpConnection;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * HTTP 评测线程: 连接服务器, 把送来的 Opus 包作为请求体边收边发, 停止后读取应答.
 * The answer is read from getResult: "code" (Integer, the HTTP status), "result" (the JSON),
 * "error" (a body that is not JSON), "url" (the session id from the answer's header) or
 * "exception" (SDKError, when sending or reading failed).
 */
public class Http {

	private static final byte[] END = new byte[0];

	private final String host;
	private final Map<String, Object> result = new ConcurrentHashMap<String, Object>();
	private final LinkedBlockingQueue<byte[]> voice = new LinkedBlockingQueue<byte[]>();
	private volatile boolean connected;
	private volatile IOException connectError;
	private volatile boolean quitting;
	private HttpConnection connection;

	/** host: "host[:port]" of the service. */
	public Http(String host) {
		this.host = host;
	}

	public void start(final HttpConnection conn) {
		connection = conn;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				work(conn);
			}
		}, "OralEvalSDK-HTTP");
		thread.setDaemon(true);
		thread.start();
	}

	private void work(HttpConnection conn) {
		try {
			try {
				conn.connect(host);
			} catch (IOException e) {
				connectError = e;
				return;
			}
			connected = true;
			conn.setVoice(new VoiceStream());
			byte[] buffer = new byte[1024];
			while (conn.tick(buffer) > 0) {
				// the body is sent as the voice arrives
			}
			conn.flush();
			HashMap<Integer, Object> response = conn.getResponse();
			put("code", response.get(HttpConnection.CODE));
			put("result", response.get(HttpConnection.EVAL_RESULT));
			put("error", response.get(HttpConnection.ERROR));
			put("url", response.get(HttpConnection.PLAY_URL));
		} catch (Exception e) {
			if (!quitting) {
				LogBuffer.ONE.e("Http", "http evaluation", e);
				result.put("exception", new SDKError(SDKError.Category.Network, -8, e));
			}
		} finally {
			conn.close();
		}
	}

	private void put(String key, Object value) {
		if (value != null) {
			result.put(key, value);
		}
	}

	/**
	 * True once the connection is open. A connection that failed throws, so the caller can give up
	 * at once.
	 */
	public boolean isConnected() {
		if (connectError != null) {
			throw new IllegalStateException("connect to " + host + " failed", connectError);
		}
		return connected;
	}

	/** Queues Opus packs for the request body. */
	public void sendVoice(List<byte[]> packs) {
		for (byte[] pack : packs) {
			if (pack.length > 0) {
				voice.add(pack);
			}
		}
	}

	/** No more voice: the body is ended and the answer read. */
	public void stop() {
		voice.add(END);
	}

	public Map<String, Object> getResult() {
		return result;
	}

	/** Abandons the request. */
	public void quit() {
		quitting = true;
		voice.add(END);
		HttpConnection conn = connection;
		if (conn != null) {
			conn.close();
		}
	}

	/** The queued voice as a stream that blocks until data or the end arrives. */
	private class VoiceStream extends InputStream {
		private byte[] current;
		private int pos;
		private boolean ended;

		@Override
		public int read() throws IOException {
			byte[] one = new byte[1];
			int n = read(one, 0, 1);
			return n == 1 ? one[0] & 0xFF : -1;
		}

		@Override
		public int read(byte[] buffer, int offset, int length) throws IOException {
			if (length == 0) {
				return 0;
			}
			while (!ended && (current == null || pos >= current.length)) {
				try {
					current = voice.take();
				} catch (InterruptedException e) {
					throw new IOException(e);
				}
				pos = 0;
				if (current == END) {
					ended = true;
				}
			}
			if (ended) {
				return -1;
			}
			int n = Math.min(length, current.length - pos);
			System.arraycopy(current, pos, buffer, offset, n);
			pos += n;
			return n;
		}

		@Override
		public int available() {
			return current == null || ended ? 0 : current.length - pos;
		}
	}
}
