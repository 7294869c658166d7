// Stand-in for the oral-evaluation scoring service that the evaluation SDK talks to (not the real
// service): its private TCP protocol (see the SDK's privprotocol.Request/Response) and its HTTP
// endpoint POST /eval/opus, both on one port of 127.0.0.1. It decodes the Opus audio it receives
// (Concentus) and scores it against the reference text with the offline-engine stand-in's scorer.
package classroom.server;

import cn.yunzhisheng.oralEdu;

import io.github.jaredmdobson.concentus.OpusDecoder;
import io.github.jaredmdobson.concentus.OpusException;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.CRC32;

/**
 * The scoring service on 127.0.0.1. Point the SDK at it with the system property oraleval.host =
 * "127.0.0.1:&lt;port&gt;" (and oraleval.http.host for HTTP, which defaults to the same).
 * <p>
 * Private protocol, per connection: start (type 1; attributes 2 "opus", 24 text, 25 service type)
 * is answered with code 0 and attribute 21 the session id, or code 0xE006 when the text has no word
 * to evaluate; voice messages (type 2: attribute 14 with length-led Opus packets, then their
 * CRC32) are collected; stop (type 16) is answered with attribute 20 the result JSON and 21 the
 * session id, then the connection closes.
 * <p>
 * HTTP: POST /eval/opus with headers appkey, device-id and session-id and a multipart body (text,
 * mode, voice) is answered 200 with the result JSON and the session-id header, 501 when the text
 * has no word, 400 without the headers; anything else is 404.
 */
public class EvalServer {

	public static final int DEFAULT_PORT = 8085;

	static final int START = 1;
	static final int VOICE = 2;
	static final int STOP = 16;
	static final int ATTR_FORMAT = 2;
	static final int ATTR_VOICE = 14;
	static final int ATTR_TEXT = 24;
	static final int ATTR_SERVICE_TYPE = 25;
	static final int ATTR_RESULT = 20;
	static final int ATTR_SESSION = 21;
	static final int CODE_UNKNOWN_WORD = 0xE006;
	static final int CODE_BAD_FORMAT = 0xE001;
	static final int CODE_BAD_VOICE = 0xE002;
	static final int CODE_BAD_MESSAGE = 0xE000;

	private ServerSocket server;
	private ExecutorService pool;
	private final AtomicLong sessions = new AtomicLong();
	private final List<String> handled = Collections.synchronizedList(new ArrayList<String>());

	/** Starts listening on 127.0.0.1:port (0 for any free port); returns the port. */
	public synchronized int start(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		pool = Executors.newCachedThreadPool();
		final ServerSocket listening = server;
		Thread acceptor = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!listening.isClosed()) {
					try {
						final Socket socket = listening.accept();
						pool.execute(new Runnable() {
							@Override
							public void run() {
								serve(socket);
							}
						});
					} catch (IOException e) {
						// closed by stop()
					}
				}
			}
		}, "EvalServer-accept");
		acceptor.setDaemon(true);
		acceptor.start();
		return server.getLocalPort();
	}

	public synchronized int getPort() {
		return server.getLocalPort();
	}

	public synchronized void stop() {
		try {
			if (server != null) {
				server.close();
			}
		} catch (IOException ignored) {
		}
		if (pool != null) {
			pool.shutdownNow();
		}
	}

	/**
	 * One line per evaluation answered, in order: "private " or "http " and the reference text.
	 */
	public List<String> handled() {
		synchronized (handled) {
			return new ArrayList<String>(handled);
		}
	}

	private void serve(Socket socket) {
		try {
			socket.setSoTimeout(60000);
			PushbackInputStream in = new PushbackInputStream(socket.getInputStream(), 1);
			int first = in.read();
			if (first < 0) {
				return;
			}
			in.unread(first);
			// an HTTP request starts with a method name; a private-protocol head with a 0 byte
			if (first >= 'A' && first <= 'Z') {
				serveHttp(in, socket.getOutputStream());
			} else {
				servePrivate(new DataInputStream(in), socket.getOutputStream());
			}
		} catch (EOFException e) {
			// the client went away
		} catch (SocketException e) {
			// the client went away
		} catch (IOException e) {
			System.err.println("EvalServer: " + e);
		} finally {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
	}

	// ---- private protocol ----

	private void servePrivate(DataInputStream in, OutputStream out) throws IOException {
		String text = null;
		String serviceType = null;
		String sessionId = null;
		ByteArrayOutputStream opus = new ByteArrayOutputStream();
		while (true) {
			int type = in.readUnsignedShort();
			in.readUnsignedShort();
			int len = in.readInt();
			if (len < 0 || len > (1 << 24)) {
				respond(out, type, CODE_BAD_MESSAGE, null, null);
				return;
			}
			byte[] body = new byte[len];
			in.readFully(body);
			if (type == START) {
				Map<Integer, String> attributes = attributes(body);
				text = attributes.get(ATTR_TEXT);
				serviceType = attributes.get(ATTR_SERVICE_TYPE);
				if (!"opus".equals(attributes.get(ATTR_FORMAT))) {
					respond(out, START, CODE_BAD_FORMAT, "unsupported audio format", null);
					return;
				}
				if (oralEdu.words(text).isEmpty()) {
					respond(out, START, CODE_UNKNOWN_WORD, "no word to evaluate", null);
					return;
				}
				sessionId = "p" + sessions.incrementAndGet();
				respond(out, START, 0, null, sessionId);
			} else if (type == VOICE && sessionId != null) {
				ByteBuffer b = ByteBuffer.wrap(body);
				int code = b.getShort() & 0xFFFF;
				int voiceLen = b.getInt();
				if (code != ATTR_VOICE || voiceLen < 0 || voiceLen + 10 != len) {
					respond(out, VOICE, CODE_BAD_VOICE, "bad voice message", null);
					return;
				}
				CRC32 crc = new CRC32();
				crc.update(body, 6, voiceLen);
				if ((int) crc.getValue() != ByteBuffer.wrap(body, 6 + voiceLen, 4).getInt()) {
					respond(out, VOICE, CODE_BAD_VOICE, "voice checksum mismatch", null);
					return;
				}
				opus.write(body, 6, voiceLen);
			} else if (type == STOP && sessionId != null) {
				byte[] pcm = decode(opus.toByteArray());
				String result = oralEdu.evaluate(pcm, pcm.length, text, serviceType);
				handled.add("private " + text);
				respond(out, STOP, 0, result, sessionId);
				return;
			} else {
				respond(out, type, CODE_BAD_MESSAGE, "unexpected message " + type, null);
				return;
			}
		}
	}

	private static Map<Integer, String> attributes(byte[] body) {
		Map<Integer, String> map = new HashMap<Integer, String>();
		ByteBuffer b = ByteBuffer.wrap(body);
		while (b.remaining() >= 6) {
			int code = b.getShort() & 0xFFFF;
			int len = b.getInt();
			if (len < 0 || len > b.remaining()) {
				break;
			}
			map.put(code, new String(body, b.position(), len, StandardCharsets.UTF_8));
			b.position(b.position() + len);
		}
		return map;
	}

	private static void respond(OutputStream out, int type, int code, String value, String sessionId)
			throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (value != null) {
			putAttribute(body, ATTR_RESULT, value);
		}
		if (sessionId != null) {
			putAttribute(body, ATTR_SESSION, sessionId);
		}
		ByteBuffer head = ByteBuffer.allocate(8);
		head.putShort((short) type).putShort((short) code).putInt(body.size());
		out.write(head.array());
		out.write(body.toByteArray());
		out.flush();
	}

	private static void putAttribute(ByteArrayOutputStream out, int code, String value) {
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		ByteBuffer head = ByteBuffer.allocate(6);
		head.putShort((short) code).putInt(bytes.length);
		out.write(head.array(), 0, 6);
		out.write(bytes, 0, bytes.length);
	}

	// ---- HTTP ----

	private void serveHttp(InputStream in, OutputStream out) throws IOException {
		String requestLine = readLine(in);
		Map<String, String> headers = new HashMap<String, String>();
		String line;
		while ((line = readLine(in)) != null && line.length() > 0) {
			int colon = line.indexOf(':');
			if (colon > 0) {
				headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
			}
		}
		String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
		if (parts.length < 2 || !"POST".equals(parts[0]) || !"/eval/opus".equals(parts[1])) {
			httpRespond(out, 404, "Not Found", "text/plain", "not found", null);
			return;
		}
		byte[] body;
		if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
			body = readChunked(in);
		} else {
			int length = Integer.parseInt(headers.containsKey("content-length") ? headers.get("content-length") : "0");
			body = new byte[length];
			new DataInputStream(in).readFully(body);
		}
		for (String required : new String[] { "appkey", "device-id", "session-id" }) {
			if (headers.get(required) == null || headers.get(required).length() == 0) {
				httpRespond(out, 400, "Bad Request", "text/plain", "missing header " + required, null);
				return;
			}
		}
		String contentType = headers.get("content-type");
		int at = contentType == null ? -1 : contentType.indexOf("boundary=");
		if (at < 0) {
			httpRespond(out, 400, "Bad Request", "text/plain", "not multipart", null);
			return;
		}
		Map<String, byte[]> form = multipart(body, contentType.substring(at + "boundary=".length()).trim());
		String text = form.containsKey("text") ? new String(form.get("text"), StandardCharsets.UTF_8) : "";
		String mode = form.containsKey("mode") ? new String(form.get("mode"), StandardCharsets.UTF_8) : null;
		if (oralEdu.words(text).isEmpty()) {
			httpRespond(out, 501, "Not Implemented", "text/plain", "no word to evaluate", null);
			return;
		}
		byte[] voice = form.containsKey("voice") ? form.get("voice") : new byte[0];
		byte[] pcm = decode(voice);
		String result = oralEdu.evaluate(pcm, pcm.length, text, mode);
		handled.add("http " + text);
		httpRespond(out, 200, "OK", "application/json; charset=UTF-8", result, headers.get("session-id"));
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) >= 0) {
			if (c == '\n') {
				break;
			}
			if (c != '\r') {
				line.write(c);
			}
		}
		if (c < 0 && line.size() == 0) {
			return null;
		}
		return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
	}

	private static byte[] readChunked(InputStream in) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataInputStream data = new DataInputStream(in);
		while (true) {
			String size = readLine(in);
			if (size == null) {
				throw new EOFException("chunked body ended early");
			}
			int semicolon = size.indexOf(';');
			int n = Integer.parseInt((semicolon >= 0 ? size.substring(0, semicolon) : size).trim(), 16);
			if (n == 0) {
				String trailer;
				while ((trailer = readLine(in)) != null && trailer.length() > 0) {
					// trailers are ignored
				}
				return body.toByteArray();
			}
			byte[] chunk = new byte[n];
			data.readFully(chunk);
			body.write(chunk);
			readLine(in);
		}
	}

	/** The parts of a multipart/form-data body by name. */
	static Map<String, byte[]> multipart(byte[] body, String boundary) {
		Map<String, byte[]> parts = new HashMap<String, byte[]>();
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			int next = indexOf(body, delimiter, start);
			if (next < 0) {
				break;
			}
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headersEnd < 0 || headersEnd > next) {
				break;
			}
			String partHeaders = new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
			int contentStart = headersEnd + 4;
			int contentEnd = next;
			if (contentEnd - 2 >= contentStart && body[contentEnd - 2] == '\r' && body[contentEnd - 1] == '\n') {
				contentEnd -= 2;
			}
			int nameAt = partHeaders.indexOf("name=\"");
			if (nameAt >= 0) {
				String name = partHeaders.substring(nameAt + 6, partHeaders.indexOf('"', nameAt + 6));
				byte[] content = new byte[contentEnd - contentStart];
				System.arraycopy(body, contentStart, content, 0, content.length);
				parts.put(name, content);
			}
			pos = next;
		}
		return parts;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static void httpRespond(OutputStream out, int status, String reason, String type, String body,
			String sessionId) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		StringBuilder head = new StringBuilder();
		head.append("HTTP/1.1 ").append(status).append(' ').append(reason).append("\r\n");
		head.append("Content-Type: ").append(type).append("\r\n");
		head.append("Content-Length: ").append(bytes.length).append("\r\n");
		if (sessionId != null) {
			head.append("session-id: ").append(sessionId).append("\r\n");
		}
		head.append("Connection: close\r\n\r\n");
		out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
		out.write(bytes);
		out.flush();
	}

	// ---- audio ----

	/**
	 * Opus packets, each led by its length as two big-endian bytes, decoded to 16 kHz 16-bit
	 * little-endian mono PCM. A packet that does not decode adds silence of 20 ms.
	 */
	static byte[] decode(byte[] packs) {
		ByteArrayOutputStream pcm = new ByteArrayOutputStream();
		OpusDecoder decoder;
		try {
			decoder = new OpusDecoder(16000, 1);
		} catch (OpusException e) {
			throw new IllegalStateException(e);
		}
		short[] samples = new short[960];
		int pos = 0;
		while (pos + 2 <= packs.length) {
			int len = ((packs[pos] & 0xFF) << 8) | (packs[pos + 1] & 0xFF);
			pos += 2;
			if (pos + len > packs.length) {
				break;
			}
			int n;
			try {
				n = decoder.decode(packs, pos, len, samples, 0, samples.length, false);
			} catch (OpusException e) {
				n = 320;
				Arrays.fill(samples, 0, n, (short) 0);
			}
			for (int i = 0; i < n; i++) {
				pcm.write(samples[i] & 0xFF);
				pcm.write((samples[i] >> 8) & 0xFF);
			}
			pos += len;
		}
		return pcm.toByteArray();
	}

	/** Runs the service until the process is ended; the port is the first argument, default 8085. */
	public static void main(String[] args) throws IOException, InterruptedException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		EvalServer server = new EvalServer();
		port = server.start(port);
		System.out.println("EvalServer on 127.0.0.1:" + port);
		Thread.currentThread().join();
	}
}
