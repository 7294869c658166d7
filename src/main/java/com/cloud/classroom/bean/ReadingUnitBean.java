/*
 * Carries the name and starting page of one unit of a read-along book, as parsed from the units
 * list.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 跟读绘本的一个单元（reading 对象的 units 中的一项）。
 */
public class ReadingUnitBean implements Serializable {

	private static final long serialVersionUID = -8731452093817336461L;

	// 单元名称
	private String name = "";
	// 单元起始页码
	private int startPage = -1;

	public String getName() {
		return name;
	}

	/**
	 * Stays -1 when the data has no start page, so a missing value can be told apart from page 0.
	 */
	public int getStartPage() {
		return startPage;
	}
}
