/*
 * Serializable note record holding an integer id, its web text and a record-time string, with a
 * setter for each.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

public class NoteBook implements Serializable{

	private static final long serialVersionUID = -3469454554814893272L;
	private int id;
	private String webtext;
	private String recordtime;

	/**
	 * Leaves id at 0 and both strings null until setters or a deserializer fill them.
	 */
	public NoteBook() {

	}
	public NoteBook(int id, String webtext, String recordtime) {
		this.id = id;
		this.webtext = webtext;
		this.recordtime = recordtime;
	}



	public int getId() {
		return id;
	}
	public String getRecordtime() {
		return recordtime;
	}
	public String getWebtext() {
		return webtext;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setRecordtime(String recordtime) {
		this.recordtime = recordtime;
	}
	public void setWebtext(String webtext) {
		this.webtext = webtext;
	}

}
