/*
 * Downloads one URL per call on a shared pool of daemon threads, streaming the body into the
 * handler's temp file and renaming it to the target only after the whole body has been read. Each
 * run sends a start message, then any progress and either success or failure, then finish. An
 * interrupt before connecting or during the copy sends neither success nor failure.
 */
package com.cloud.classroom.download;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 后台线程下载文件：对绝对地址发 GET，把响应体写入 FileHttpResponseHandler 给定的文件，
 * 进度与结果经该 handler 回到主线程。
 */
public class AsyncHttpClient {

	private static final int CONNECT_TIMEOUT = 15 * 1000;
	private static final int READ_TIMEOUT = 30 * 1000;
	/** 两次进度回调的最短间隔（毫秒） */
	private static final long PROGRESS_INTERVAL = 500;

	/**
	 * A cached pool starts a thread for each concurrent download and reuses idle ones; daemon
	 * threads do not keep the process alive.
	 */
	private static final ExecutorService threadPool = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "AsyncHttpClient");
			t.setDaemon(true);
			return t;
		}
	});

	public void download(final String url, final FileHttpResponseHandler handler) {
		threadPool.execute(new Runnable() {
			@Override
			public void run() {
				handler.sendStartMessage();
				get(url, handler);
				// Sent after get returns, whether the download succeeded, failed or was
				// interrupted.
				handler.sendFinishMessage();
			}
		});
	}

	private void get(String url, FileHttpResponseHandler handler) {
		if (handler.isInterrupt()) {
			return;
		}
		File file = handler.getFile();
		File tempFile = handler.getTempFile();
		HttpURLConnection connection = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			int code = connection.getResponseCode();
			// Any status outside 200 to 299, such as 404, is reported as a failure before any of
			// the body is read.
			if (code < 200 || code >= 300) {
				handler.sendFailureMessage(new IOException("HTTP " + code), "服务器错误(" + code + ")");
				return;
			}
			// This is -1 when the server sends no length; progress then uses the bytes read so far
			// as the total.
			long contentLength = connection.getContentLengthLong();
			in = connection.getInputStream();

			File folder = file.getAbsoluteFile().getParentFile();
			if (folder != null && !folder.exists()) {
				folder.mkdirs();
			}
			try {
				// Writing goes to the temp file, so an existing target file stays intact until the
				// new download is complete.
				out = new FileOutputStream(tempFile);
			} catch (IOException e) {
				handler.sendFailureMessage(e, "文件无法写入");
				return;
			}

			long start = System.currentTimeMillis();
			long lastReport = 0;
			long downloaded = 0;
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				// The interrupt is checked once per buffer read, so a pause takes effect within
				// one 8 KB chunk or one blocking read.
				if (handler.isInterrupt()) {
					// 暂停：丢掉半截文件，只回调 onFinish
					out.close();
					out = null;
					tempFile.delete();
					return;
				}
				out.write(buffer, 0, n);
				downloaded += n;
				long now = System.currentTimeMillis();
				// Because lastReport starts at 0, the first chunk always reports; after that, at
				// most one progress message is sent every 500 ms.
				if (now - lastReport >= PROGRESS_INTERVAL) {
					lastReport = now;
					handler.sendProgressMessage(contentLength > 0 ? contentLength : downloaded, downloaded,
							speed(downloaded, now - start));
				}
			}
			out.close();
			out = null;
			// 最后一次进度总是报出完整大小
			if (downloaded > 0) {
				handler.sendProgressMessage(contentLength > 0 ? contentLength : downloaded, downloaded,
						speed(downloaded, System.currentTimeMillis() - start));
			}
			// The old target is deleted first because File.renameTo can fail when the destination
			// already exists.
			if (file.exists()) {
				file.delete();
			}
			if (!tempFile.renameTo(file)) {
				handler.sendFailureMessage(new IOException("rename " + tempFile + " failed"), "文件无法写入");
				return;
			}
			handler.sendSuccessMessage();
		} catch (MalformedURLException e) {
			handler.sendFailureMessage(e, "下载地址错误");
		} catch (ClassCastException e) {
			// 地址不是 http(s) 地址
			handler.sendFailureMessage(e, "下载地址错误");
		} catch (IOException e) {
			// Closes the stream before deleting so the partial temp file can be removed, and sets
			// out to null so finally does not close it a second time.
			closeQuietly(out);
			out = null;
			tempFile.delete();
			handler.sendFailureMessage(e, "网络连接失败");
		} finally {
			closeQuietly(out);
			closeQuietly(in);
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/** 平均速度，K/S */
	private static long speed(long bytes, long millis) {
		// A zero duration is clamped to 1 ms to avoid dividing by zero.
		if (millis <= 0) {
			millis = 1;
		}
		// Integer KiB per second: 3,145,728 bytes in 2,000 ms gives 3145728*1000/2000/1024 = 1536.
		return bytes * 1000 / millis / 1024;
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// 已经结束，忽略
			}
		}
	}
}
