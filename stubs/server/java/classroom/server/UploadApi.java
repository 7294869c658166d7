// Stand-in for the cloud-classroom app's backend (not the real server): the upload server.
package classroom.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * /file/fileUpload.do: a multipart/form-data POST with the file in the part "mediaFile" (as the
 * app's UpLoadFileJob sends it). The file is kept and served back by GET at the returned filePath,
 * an absolute http:// URL on this server that ends in the uploaded file's name (so its extension
 * is kept): {"resultCode":"0","filePath":"http://127.0.0.1:port/files/u1/name.ext"}.
 * The app reaches it when the system property classroom.upload is baseUrl + "file/fileUpload.do".
 */
public class UploadApi implements StandInServer.Area {

	static final String FIELD = "mediaFile";

	@Override
	public void register(final StandInServer server) {
		server.register("/file/fileUpload.do", new StandInServer.Handler() {
			@Override
			public JsonObject handle(StandInServer.Request r) {
				if (!"POST".equals(r.method)) {
					return StandInServer.fail("-1", "请用POST上传");
				}
				String boundary = boundary(r.contentType());
				if (boundary == null) {
					return StandInServer.fail("-1", "不是multipart/form-data请求");
				}
				Part part = findPart(r.body, boundary, FIELD);
				if (part == null) {
					return StandInServer.fail("-1", "没有上传文件" + FIELD);
				}
				String url = server.storeFile(part.fileName, part.data);
				JsonObject reply = StandInServer.ok("上传成功");
				reply.addProperty("filePath", url);
				return reply;
			}
		});
	}

	/** One file part of the body. */
	static final class Part {
		final String fileName;
		final byte[] data;

		Part(String fileName, byte[] data) {
			this.fileName = fileName;
			this.data = data;
		}
	}

	/** The boundary parameter of a multipart/form-data Content-Type, or null. */
	static String boundary(String contentType) {
		if (!contentType.toLowerCase().startsWith("multipart/form-data")) {
			return null;
		}
		for (String p : contentType.split(";")) {
			p = p.trim();
			if (p.toLowerCase().startsWith("boundary=")) {
				String b = p.substring("boundary=".length());
				if (b.length() > 1 && b.startsWith("\"") && b.endsWith("\"")) {
					b = b.substring(1, b.length() - 1);
				}
				return b.isEmpty() ? null : b;
			}
		}
		return null;
	}

	/** The part named field (its file name and bytes), or null when the body has none. */
	static Part findPart(byte[] body, String boundary, String field) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			// "--" after the delimiter ends the body
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				return null;
			}
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headersEnd < 0) {
				return null;
			}
			String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
			int dataStart = headersEnd + 4;
			int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), dataStart);
			if (next < 0) {
				return null;
			}
			String disposition = null;
			for (String line : headers.split("\r\n")) {
				if (line.toLowerCase().startsWith("content-disposition:")) {
					disposition = line;
				}
			}
			if (disposition != null && field.equals(attribute(disposition, "name"))) {
				String fileName = attribute(disposition, "filename");
				return new Part(fileName == null ? "" : fileName, Arrays.copyOfRange(body, dataStart, next));
			}
			pos = next + 2;
		}
		return null;
	}

	/** The value of name="..." in a Content-Disposition line, or null. */
	private static String attribute(String disposition, String name) {
		for (String p : disposition.split(";")) {
			p = p.trim();
			if (p.startsWith(name + "=")) {
				String v = p.substring(name.length() + 1);
				if (v.length() > 1 && v.startsWith("\"") && v.endsWith("\"")) {
					v = v.substring(1, v.length() - 1);
				}
				// a path sent by some clients: keep the last segment
				v = v.substring(Math.max(v.lastIndexOf('/'), v.lastIndexOf('\\')) + 1);
				return v;
			}
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
