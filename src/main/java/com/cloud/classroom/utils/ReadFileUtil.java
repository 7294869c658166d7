/*
 * Splits a plain-text book into chapters by testing each line against a heading pattern and
 * recording each chapter's first and last zero-based row. It then reads one chapter back by
 * scanning the file again up to that chapter's last row. Both passes open the file through
 * openReader, which detects the charset on first use, caches it in the instance and skips a
 * leading byte-order mark. addCatalog keeps the chapter bounds consistent by ending the previous
 * chapter one row before the new one starts.
 */
package com.cloud.classroom.utils;

import com.cloud.classroom.bean.TxtCatalogBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * 读取txt电子书：按章节标题行分出目录，再按目录的行号范围取出章节文字。
 * 文件编码取自BOM；没有BOM时，开头的字节是合法UTF-8就按UTF-8，否则按GBK。
 */
public class ReadFileUtil {

	/** 章节标题行，如"第一章 开端"、"第12回"、"Chapter 3" */
	private static final Pattern CATALOG_PATTERN = Pattern.compile(
			"^\\s*(第[0-9０-９零〇一二三四五六七八九十百千万两]+[章节回卷集部篇]|Chapter\\s+\\d+).{0,30}$",
			Pattern.CASE_INSENSITIVE);

	private final String filePath;

	/**
	 * Detected by the first openReader call and reused by every later read on this instance.
	 */
	private Charset charset;

	public ReadFileUtil(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * 分出目录。每个标题行开始一章，直到下一标题行的前一行；第一个标题之前的文字(或没有标题的整本书)
	 * 成为以文件名命名的一章。index从0起，最后一章标记isLastCatalog。读取失败时返回已分出的部分。
	 */
	public ArrayList<TxtCatalogBean> getTxtCatalog() {
		ArrayList<TxtCatalogBean> catalogList = new ArrayList<TxtCatalogBean>();
		BufferedReader reader = null;
		long rowNumber = 0;
		try {
			reader = openReader();
			String line;
			while ((line = reader.readLine()) != null) {
				// A line with more than 30 characters after the chapter number and unit counts as
				// body text, not as a heading.
				if (CATALOG_PATTERN.matcher(line).matches()) {
					addCatalog(catalogList, new TxtCatalogBean(line.trim(), rowNumber));
				} else if (catalogList.isEmpty() && line.trim().length() > 0) {
					addCatalog(catalogList, new TxtCatalogBean(getBookName(), 0));
				}
				// Every line is counted, blank ones included, the same way getContentFromRowNum
				// counts, so the stored rows match when the chapter is read back.
				rowNumber++;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(reader);
		}
		// After the loop, rowNumber equals the number of lines read, so in a 100-line file the
		// last chapter ends at row 99.
		if (!catalogList.isEmpty()) {
			TxtCatalogBean last = catalogList.get(catalogList.size() - 1);
			last.setEndRowNumber(rowNumber - 1);
			last.setLastCatalog(true);
		}
		return catalogList;
	}

	/**
	 * 读出目录行号范围内(含首尾两行)的文字，以"\n"连接后存入bean并返回bean。
	 */
	public TxtCatalogBean getContentFromRowNum(TxtCatalogBean bean) {
		StringBuilder content = new StringBuilder();
		BufferedReader reader = null;
		try {
			reader = openReader();
			String line;
			long rowNumber = 0;
			// Reading stops once the chapter's last row has been passed, so the rest of the file
			// is never scanned; rows before the start are read and skipped.
			while ((line = reader.readLine()) != null && rowNumber <= bean.getEndRowNumber()) {
				if (rowNumber >= bean.getStartRowNumber()) {
					content.append(line).append("\n");
				}
				rowNumber++;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(reader);
		}
		// After a read error, the bean holds whatever text was collected before the failure.
		bean.setBufferStr(content.toString());
		return bean;
	}

	/**
	 * 新的一章接在列表末尾，上一章在它的前一行结束
	 */
	private void addCatalog(ArrayList<TxtCatalogBean> catalogList, TxtCatalogBean catalog) {
		if (!catalogList.isEmpty()) {
			// For a heading at row 12, the previous chapter ends at row 11; the book-name chapter
			// that starts at 0 is closed the same way.
			catalogList.get(catalogList.size() - 1).setEndRowNumber(catalog.getStartRowNumber() - 1);
		}
		// A chapter's index always equals its position in the list.
		catalog.setIndex(catalogList.size());
		catalogList.add(catalog);
	}

	private String getBookName() {
		String name = new File(filePath).getName();
		int dot = name.lastIndexOf('.');
		// The check dot > 0 keeps a name such as ".txt" whole instead of leaving it empty.
		return dot > 0 ? name.substring(0, dot) : name;
	}

	private BufferedReader openReader() throws IOException {
		if (charset == null) {
			charset = detectCharset();
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), charset));
		// UTF-8的BOM读出来是\uFEFF，跳过它
		reader.mark(1);
		if (reader.read() != '\uFEFF') {
			reader.reset();
		}
		return reader;
	}

	private Charset detectCharset() throws IOException {
		byte[] head = new byte[8192];
		int length = 0;
		InputStream in = new FileInputStream(filePath);
		try {
			int n;
			// One read call may return fewer bytes than requested, so the loop continues until
			// 8192 bytes are read or the file ends.
			while (length < head.length && (n = in.read(head, length, head.length - length)) != -1) {
				length += n;
			}
		} finally {
			in.close();
		}
		// FF FE or FE FF at the start marks UTF-16; Java's UTF-16 decoder reads this BOM to choose
		// the byte order.
		if (length >= 2 && (head[0] == (byte) 0xFF && head[1] == (byte) 0xFE || head[0] == (byte) 0xFE && head[1] == (byte) 0xFF)) {
			return Charset.forName("UTF-16");
		}
		if (length >= 3 && head[0] == (byte) 0xEF && head[1] == (byte) 0xBB && head[2] == (byte) 0xBF) {
			return Charset.forName("UTF-8");
		}
		// 截断处可能落在一个多字节字符中间，去掉末尾至多3个字节再判断
		for (int cut = 0; cut <= 3 && cut <= length; cut++) {
			try {
				Charset.forName("UTF-8").newDecoder().onMalformedInput(CodingErrorAction.REPORT)
						.onUnmappableCharacter(CodingErrorAction.REPORT)
						.decode(ByteBuffer.wrap(Arrays.copyOf(head, length - cut)));
				// An empty file decodes as empty UTF-8 on the first attempt, so it ends up here.
				return Charset.forName("UTF-8");
			} catch (CharacterCodingException e) {
				// When the whole file fits in the buffer, nothing was cut off, so a failure means
				// the bytes are not UTF-8 and the loop stops. Only a full 8192-byte head is
				// retried, up to three times with shorter lengths.
				if (length < head.length) {
					break;
				}
			}
		}
		return Charset.forName("GBK");
	}

	private void close(BufferedReader reader) {
		if (reader != null) {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
