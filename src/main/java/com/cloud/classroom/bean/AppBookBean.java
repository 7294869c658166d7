/*
 * Pairs a textbook id with its display name. Both fields start as empty strings, so a bean that
 * was never filled reads as empty rather than null.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 布置作业时选择的课本（source/sourceList 中的一项）。
 */
public class AppBookBean implements Serializable {

	private static final long serialVersionUID = -2146583472046398415L;

	// 课本id
	private String sourceId = "";
	// 课本名称
	private String sourceName = "";

	public String getSourceId() {
		return sourceId;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}
}
