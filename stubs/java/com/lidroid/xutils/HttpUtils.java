// Small replacement for the app's xUtils HttpUtils (com.lidroid.xutils.HttpUtils; xUtils is not
// served by any registry): send() does a real multipart/form-data POST of the RequestParams' file
// parts with HttpURLConnection on a background thread and reports onStart, onLoading (upload
// progress), then onSuccess with the body as text or onFailure, all on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The request body is always multipart/form-data built only from the RequestParams file parts,
 * whatever HttpMethod is passed, and it goes out through HttpURLConnection on a shared pool of
 * daemon threads rather than the Apache HttpClient that xUtils uses. Callbacks are posted to the
 * main thread in order: onStart, then onLoading for upload progress at most every 500 ms plus once
 * after the body is written, then either onSuccess with the body read as UTF-8 text or onFailure
 * for a non-2xx status or an I/O error.
 */
public class HttpUtils {

	private static final int CONNECT_TIMEOUT = 15 * 1000;
	private static final int READ_TIMEOUT = 60 * 1000;
	/** shortest time between two onLoading calls, ms */
	private static final long LOADING_RATE = 500;

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "HttpUtils");
			t.setDaemon(true);
			return t;
		}
	});

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final String body = post(method, url, params, callBack);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<String>(body));
						}
					});
				} catch (final HttpException e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(e, e.getMessage());
						}
					});
				}
			}
		});
	}

	private String post(HttpMethod method, String url, RequestParams params, final RequestCallBack<String> callBack)
			throws HttpException {
		String boundary = "----xutils" + UUID.randomUUID().toString().replace("-", "");
		List<byte[]> heads = new ArrayList<byte[]>();
		long total = 0;
		for (RequestParams.FilePart part : params.getFileParts()) {
			byte[] head = ("--" + boundary + "\r\n"
					+ "Content-Disposition: form-data; name=\"" + part.name + "\"; filename=\"" + part.file.getName()
					+ "\"\r\n"
					+ "Content-Type: application/octet-stream\r\n"
					+ "Content-Transfer-Encoding: binary\r\n\r\n").getBytes(StandardCharsets.UTF_8);
			heads.add(head);
			total += head.length + part.file.length() + 2;
		}
		byte[] tail = ("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
		total += tail.length;

		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			connection.setRequestMethod(method.name());
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			connection.setFixedLengthStreamingMode(total);

			OutputStream out = connection.getOutputStream();
			long current = 0;
			long lastReport = 0;
			byte[] buffer = new byte[8192];
			for (int i = 0; i < heads.size(); i++) {
				RequestParams.FilePart part = params.getFileParts().get(i);
				out.write(heads.get(i));
				current += heads.get(i).length;
				InputStream in = new FileInputStream(part.file);
				try {
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						current += n;
						long now = System.currentTimeMillis();
						if (now - lastReport >= LOADING_RATE) {
							lastReport = now;
							postLoading(callBack, total, current);
						}
					}
				} finally {
					in.close();
				}
				out.write("\r\n".getBytes(StandardCharsets.UTF_8));
				current += 2;
			}
			out.write(tail);
			current += tail.length;
			out.close();
			postLoading(callBack, total, current);

			int code = connection.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new HttpException(code + " " + connection.getResponseMessage());
			}
			return readText(connection.getInputStream());
		} catch (IOException e) {
			throw new HttpException(e);
		} catch (ClassCastException e) {
			// not an http(s) URL
			throw new HttpException(e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private void postLoading(final RequestCallBack<String> callBack, final long total, final long current) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(total, current, true);
			}
		});
	}

	private static String readText(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}
}
