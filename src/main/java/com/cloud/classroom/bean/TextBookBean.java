/*
 * Holds one textbook entry from the book list or from the local textbook table, with local marking
 * the second case. The summary is stored URL-encoded and is decoded again on every read.
 */
package com.cloud.classroom.bean;

import com.cloud.classroom.utils.CommonUtils;

import java.io.Serializable;
import java.net.URLDecoder;

/**
 * 一本课本（书目列表或本地课本表中的一项）。
 */
public class TextBookBean implements Serializable {

	private static final long serialVersionUID = -6057391874225163106L;

	private String id = "";
	private String name = "";
	private String icon = "";
	// 简介，URL 编码
	private String text = "";
	// 数量，"" 或 "0" 时不显示
	private String nums = "";
	private String textName = "";
	private String gradeName = "";
	private String disciplineName = "";
	// 课本来源
	private String bookType = "";
	// 是否从本地课本表读出
	private boolean local = false;

	public String getDisciplineName() {
		return disciplineName;
	}

	public String getGradeName() {
		return gradeName;
	}

	public String getIcon() {
		return icon;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getNums() {
		return nums;
	}

	public String getTextName() {
		return textName;
	}

	/**
	 * 按 UTF-8 解码后的简介。解码失败时返回原文。
	 */
	public String getURLDecoderText() {
		String value = CommonUtils.nullToString(text);
		try {
			// Plus signs become spaces and %XX sequences are read as UTF-8 bytes; for example
			// "a+b%E4%B8%AD" decodes to "a b中".
			return URLDecoder.decode(value, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return value;
		}
	}

	public void setBookType(String bookType) {
		this.bookType = bookType;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLocal(boolean local) {
		this.local = local;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setText(String text) {
		this.text = text;
	}
}
