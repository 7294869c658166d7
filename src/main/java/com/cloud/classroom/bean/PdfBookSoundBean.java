/*
 * One audio track of an e-book, pairing its download URL with the e-book's product id. Both are
 * read-only and stay empty until filled.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 电子书的配套音频（source/getEbookSoundList 的 attachList 中的一项）。
 */
public class PdfBookSoundBean implements Serializable {

	private static final long serialVersionUID = 2956103577624190214L;

	// 音频文件的下载地址
	private String attachUrl = "";
	// 电子书（产品）的id，用作本地缓存目录
	private String productId = "";

	public String getAttachUrl() {
		return attachUrl;
	}

	public String getProductId() {
		return productId;
	}
}
