// Stand-in for the MuPDF native core (com.artifex.mupdfdemo.MuPDFCore). Page count, page sizes,
// encryption and the outline come from reading the PDF's own objects (uncompressed object
// syntax); pages are drawn with Android's PdfRenderer when it can open the file, else as blank
// pages carrying their number.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuPDFCore {
	private static final Pattern OBJ = Pattern.compile("(\\d+)\\s+(\\d+)\\s+obj\\b(.*?)endobj", Pattern.DOTALL);
	private static final Pattern REF = Pattern.compile("(\\d+)\\s+\\d+\\s+R");

	private final File file;
	private final Map<Integer, String> objects = new HashMap<Integer, String>();
	private final List<Integer> pageObjects = new ArrayList<Integer>();
	private final boolean encrypted;
	private boolean authenticated;
	private ParcelFileDescriptor descriptor;
	private PdfRenderer renderer;
	private int pageCount;

	public MuPDFCore(Context context, String filename) throws Exception {
		file = new File(filename);
		byte[] data = readAll(file);
		String text = new String(data, "ISO-8859-1");
		if (!text.startsWith("%PDF")) {
			throw new Exception("not a PDF file: " + filename);
		}
		// Objects are found only where obj ... endobj appears as plain text, so objects packed in
		// compressed object streams are not read, unlike MuPDF, which reads them.
		Matcher m = OBJ.matcher(text);
		while (m.find()) {
			objects.put(Integer.valueOf(m.group(1)), m.group(3));
		}
		encrypted = text.contains("/Encrypt");
		collectPages();
		if (!encrypted) {
			openRenderer(null);
		}
		pageCount = rendererPageCount();
		if (pageCount <= 0) {
			pageCount = pageObjects.size();
		}
		if (pageCount <= 0 && !encrypted) {
			throw new Exception("no pages in " + filename);
		}
	}

	public int countPages() {
		return pageCount;
	}

	/**
	 * Any file containing /Encrypt stays in need of a password until authenticatePassword
	 * succeeds, even when the empty password would open it, unlike MuPDF, which tries the empty
	 * password first.
	 */
	public boolean needsPassword() {
		return encrypted && !authenticated;
	}

	/** Opens an encrypted file with the password; false when the renderer refuses it. */
	public boolean authenticatePassword(String password) {
		if (!encrypted) {
			return true;
		}
		if (openRenderer(password) && rendererPageCount() > 0) {
			authenticated = true;
			pageCount = rendererPageCount();
			return true;
		}
		return false;
	}

	public boolean hasOutline() {
		String outlines = catalogEntry("/Outlines");
		return outlines != null && firstRef(dictEntry(objects.get(Integer.valueOf(outlines)), "/First")) != null;
	}

	public OutlineItem[] getOutline() {
		ArrayList<OutlineItem> items = new ArrayList<OutlineItem>();
		String outlines = catalogEntry("/Outlines");
		if (outlines != null) {
			String first = firstRef(dictEntry(objects.get(Integer.valueOf(outlines)), "/First"));
			addOutline(first, 0, items, new HashSet<String>());
		}
		return items.toArray(new OutlineItem[items.size()]);
	}

	/** Page size in points. */
	public synchronized PointF getPageSize(int page) {
		if (renderer != null) {
			try {
				PdfRenderer.Page p = renderer.openPage(page);
				PointF size = new PointF(p.getWidth(), p.getHeight());
				p.close();
				if (size.x > 0 && size.y > 0) {
					return size;
				}
			} catch (Throwable e) {
				// falls back to the MediaBox
			}
		}
		if (page >= 0 && page < pageObjects.size()) {
			String box = inheritedEntry(pageObjects.get(page), "/MediaBox");
			if (box != null) {
				String[] v = box.replaceAll("[\\[\\]]", " ").trim().split("\\s+");
				if (v.length == 4) {
					try {
						return new PointF(Float.parseFloat(v[2]) - Float.parseFloat(v[0]),
								Float.parseFloat(v[3]) - Float.parseFloat(v[1]));
					} catch (NumberFormatException e) {
						// default below
					}
				}
			}
		}
		return new PointF(612, 792);
	}

	/** Draws the whole page scaled to the bitmap. */
	public synchronized void drawPage(Bitmap bm, int page) {
		bm.eraseColor(Color.WHITE);
		if (renderer != null) {
			try {
				PdfRenderer.Page p = renderer.openPage(page);
				p.render(bm, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
				p.close();
				return;
			} catch (Throwable e) {
				// drawn as a blank page below
			}
		}
		// When the renderer is missing or fails, only a gray page number on white is drawn instead
		// of the page's content, unlike MuPDF, which renders the page.
		Canvas canvas = new Canvas(bm);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.GRAY);
		paint.setTextSize(Math.max(12, bm.getWidth() / 12));
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(String.valueOf(page + 1), bm.getWidth() / 2f, bm.getHeight() / 2f, paint);
	}

	public synchronized void onDestroy() {
		closeRenderer();
	}

	private boolean openRenderer(String pw) {
		closeRenderer();
		try {
			descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
			if (pw == null) {
				renderer = new PdfRenderer(descriptor);
			} else {
				renderer = new PdfRenderer(descriptor, new LoadParams.Builder().setPassword(pw).build());
			}
			return true;
		} catch (Throwable e) {
			closeRenderer();
			return false;
		}
	}

	private int rendererPageCount() {
		try {
			return renderer == null ? 0 : renderer.getPageCount();
		} catch (Throwable e) {
			return 0;
		}
	}

	private void closeRenderer() {
		try {
			if (renderer != null) {
				renderer.close();
			}
		} catch (Throwable e) {
			// nothing to release
		}
		renderer = null;
		try {
			if (descriptor != null) {
				descriptor.close();
			}
		} catch (IOException e) {
			// nothing to release
		}
		descriptor = null;
	}

	private void collectPages() {
		String pages = catalogEntry("/Pages");
		if (pages != null) {
			addPages(Integer.valueOf(pages), new HashSet<Integer>());
		}
		if (pageObjects.isEmpty()) {
			// no usable page tree: take every page object in file order
			for (Map.Entry<Integer, String> e : new java.util.TreeMap<Integer, String>(objects).entrySet()) {
				if (e.getValue().matches("(?s).*/Type\\s*/Page(?![a-zA-Z]).*")) {
					pageObjects.add(e.getKey());
				}
			}
		}
	}

	private void addPages(Integer obj, HashSet<Integer> seen) {
		String body = objects.get(obj);
		if (body == null || !seen.add(obj)) {
			return;
		}
		String kids = dictEntry(body, "/Kids");
		if (kids == null) {
			pageObjects.add(obj);
			return;
		}
		Matcher m = REF.matcher(kids);
		while (m.find()) {
			addPages(Integer.valueOf(m.group(1)), seen);
		}
	}

	private String catalogEntry(String key) {
		for (String body : objects.values()) {
			if (body.matches("(?s).*/Type\\s*/Catalog.*")) {
				return firstRef(dictEntry(body, key));
			}
		}
		return null;
	}

	private String inheritedEntry(Integer obj, String key) {
		HashSet<Integer> seen = new HashSet<Integer>();
		while (obj != null && seen.add(obj)) {
			String body = objects.get(obj);
			if (body == null) {
				return null;
			}
			String value = dictEntry(body, key);
			if (value != null) {
				if (value.trim().startsWith("[")) {
					return value;
				}
				String ref = firstRef(value);
				return ref == null ? value : objects.get(Integer.valueOf(ref));
			}
			String parent = firstRef(dictEntry(body, "/Parent"));
			obj = parent == null ? null : Integer.valueOf(parent);
		}
		return null;
	}

	private void addOutline(String ref, int level, List<OutlineItem> items, HashSet<String> seen) {
		while (ref != null && seen.add(ref)) {
			String body = objects.get(Integer.valueOf(ref));
			if (body == null) {
				return;
			}
			String title = decodeString(dictEntry(body, "/Title"));
			items.add(new OutlineItem(level, title, destinationPage(body)));
			String first = firstRef(dictEntry(body, "/First"));
			if (first != null) {
				addOutline(first, level + 1, items, seen);
			}
			ref = firstRef(dictEntry(body, "/Next"));
		}
	}

	private int destinationPage(String body) {
		String dest = dictEntry(body, "/Dest");
		if (dest == null) {
			String action = dictEntry(body, "/A");
			if (action != null) {
				String ref = firstRef(action);
				if (!action.trim().startsWith("<<") && ref != null) {
					action = objects.get(Integer.valueOf(ref));
				}
				dest = action == null ? null : dictEntry(action, "/D");
			}
		}
		String page = firstRef(dest);
		if (page != null) {
			int index = pageObjects.indexOf(Integer.valueOf(page));
			if (index >= 0) {
				return index;
			}
		}
		if (dest != null) {
			// a destination written with a page number instead of a page reference
			Matcher m = Pattern.compile("\\[\\s*(\\d+)\\s+/").matcher(dest);
			if (m.find()) {
				return Integer.parseInt(m.group(1));
			}
		}
		return 0;
	}

	private static String firstRef(String value) {
		if (value == null) {
			return null;
		}
		Matcher m = REF.matcher(value);
		return m.find() ? m.group(1) : null;
	}

	/** The raw value of key in a dictionary body: up to the end of the nested array, dictionary or string. */
	private static String dictEntry(String body, String key) {
		if (body == null) {
			return null;
		}
		Matcher km = Pattern.compile(Pattern.quote(key) + "(?![A-Za-z0-9])").matcher(body);
		if (!km.find()) {
			return null;
		}
		int i = km.end();
		while (i < body.length() && Character.isWhitespace(body.charAt(i))) {
			i++;
		}
		if (i >= body.length()) {
			return null;
		}
		char c = body.charAt(i);
		int end;
		if (c == '[') {
			end = matchClose(body, i, '[', ']');
		} else if (c == '<' && i + 1 < body.length() && body.charAt(i + 1) == '<') {
			end = body.indexOf(">>", i);
			int depth = 0;
			for (int k = i; k < body.length() - 1; k++) {
				if (body.charAt(k) == '<' && body.charAt(k + 1) == '<') {
					depth++;
					k++;
				} else if (body.charAt(k) == '>' && body.charAt(k + 1) == '>') {
					depth--;
					k++;
					if (depth == 0) {
						end = k + 1;
						break;
					}
				}
			}
		} else if (c == '(') {
			end = matchClose(body, i, '(', ')');
		} else if (c == '<') {
			end = body.indexOf('>', i) + 1;
		} else {
			Matcher vm = Pattern.compile("\\d+\\s+\\d+\\s+R|/[^\\s/\\[\\]<>()]*|[^\\s/\\[\\]<>()]+").matcher(body);
			end = vm.find(i) ? vm.end() : body.length();
		}
		if (end <= i) {
			end = body.length();
		}
		return body.substring(i, end);
	}

	private static int matchClose(String s, int start, char open, char close) {
		int depth = 0;
		for (int k = start; k < s.length(); k++) {
			char c = s.charAt(k);
			if (open == '(' && c == '\\') {
				k++;
				continue;
			}
			if (c == open) {
				depth++;
			} else if (c == close) {
				depth--;
				if (depth == 0) {
					return k + 1;
				}
			}
		}
		return s.length();
	}

	private static String decodeString(String raw) {
		if (raw == null) {
			return "";
		}
		raw = raw.trim();
		byte[] bytes;
		if (raw.startsWith("(")) {
			StringBuilder sb = new StringBuilder();
			for (int k = 1; k < raw.length() - 1; k++) {
				char c = raw.charAt(k);
				if (c == '\\' && k + 1 < raw.length() - 1) {
					char n = raw.charAt(++k);
					if (n >= '0' && n <= '7') {
						int v = 0;
						int digits = 0;
						while (digits < 3 && k < raw.length() - 1 && raw.charAt(k) >= '0' && raw.charAt(k) <= '7') {
							v = v * 8 + (raw.charAt(k) - '0');
							k++;
							digits++;
						}
						k--;
						sb.append((char) (v & 0xff));
					} else if (n == 'n') {
						sb.append('\n');
					} else if (n == 'r') {
						sb.append('\r');
					} else if (n == 't') {
						sb.append('\t');
					} else if (n == '\r' || n == '\n') {
						// line continuation
					} else {
						sb.append(n);
					}
				} else {
					sb.append(c);
				}
			}
			bytes = latin1(sb.toString());
		} else if (raw.startsWith("<")) {
			String hex = raw.replaceAll("[<>\\s]", "");
			if (hex.length() % 2 == 1) {
				hex = hex + "0";
			}
			bytes = new byte[hex.length() / 2];
			for (int k = 0; k < bytes.length; k++) {
				bytes[k] = (byte) Integer.parseInt(hex.substring(2 * k, 2 * k + 2), 16);
			}
		} else {
			return raw;
		}
		try {
			if (bytes.length >= 2 && (bytes[0] & 0xff) == 0xfe && (bytes[1] & 0xff) == 0xff) {
				return new String(bytes, 2, bytes.length - 2, "UTF-16BE");
			}
			return new String(bytes, "ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			return raw;
		}
	}

	private static byte[] latin1(String s) {
		try {
			return s.getBytes("ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			return s.getBytes();
		}
	}

	private static byte[] readAll(File f) throws IOException {
		FileInputStream in = new FileInputStream(f);
		try {
			byte[] data = new byte[(int) f.length()];
			int off = 0;
			while (off < data.length) {
				int n = in.read(data, off, data.length - off);
				if (n < 0) {
					break;
				}
				off += n;
			}
			return data;
		} finally {
			in.close();
		}
	}
}
