package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 电子书的配套音频（source/getEbookSoundList 的 attachList 中的一项）。调用方只把列表交给监听器。
 */
public class PdfBookSoundBean implements Serializable {

	private static final long serialVersionUID = 2956103577624190214L;

}
