/*
 * A textbook chapter carrying its id, chapter label, title and owning textbook id. Only catalogId
 * and chapter have setters, so title and sourceId stay empty unless filled by deserialization.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 课本章节（task/catalogList 中的一项），作业和口语评测都用它选章节。
 */
public class BookChapterBean implements Serializable {

	private static final long serialVersionUID = 7391160546128870214L;

	// 章节id
	private String catalogId = "";
	// 章节
	private String chapter = "";
	// 章节标题
	private String title = "";
	// 所属课本id
	private String sourceId = "";

	public String getCatalogId() {
		return catalogId;
	}

	public String getChapter() {
		return chapter;
	}

	public String getSourceId() {
		return sourceId;
	}

	public String getTitle() {
		return title;
	}

	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
	}

	public void setChapter(String chapter) {
		this.chapter = chapter;
	}
}
