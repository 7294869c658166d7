/*
 * Holds one reading book as parsed from JSON by Gson, with its units and pages under the keys
 * units and pages. getReadingPage finds where a unit starts by searching the page list in its
 * current order, which sortPageNumber puts into ascending page-number order.
 */
package com.cloud.classroom.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ReadingBookBean implements Serializable{

	private static final long serialVersionUID = 2018903395782049024L;
	
	private String _id = "";
	private String name = "";
	private String press = "";
	
	private String subject = "";
	
	@SerializedName("units")
	private ArrayList<ReadingUnitBean> unitList = new ArrayList<ReadingUnitBean>(); 
	
	@SerializedName("pages")
	private List<ReadingPageBean> pageList = new ArrayList<ReadingPageBean>();
	
	public String getBookId(){
		return _id;
	}
	
	public String getName() {
		return name;
	}
	
	public List<ReadingPageBean> getPageList() {
		return pageList;
	}
	
	public String getPress() {
		return press;
	}
	
	/**
	 * Returns the list index of the first page whose number equals the unit's start page. Example:
	 * pages numbered 3, 4, 5 and start page 5 give 2; if no page matches, the result is the list
	 * size.
	 */
	public int getReadingPage(ReadingUnitBean unitBean){
		int page = 0;
		for(ReadingPageBean pageBean :pageList){
			if (pageBean.getPageNumber() == unitBean.getStartPage()) {
				break;
			}
			page++;
		}
		return page;
	}

	public String getSubject() {
		return subject;
	}

	public ArrayList<ReadingUnitBean> getUnitList() {
		return unitList;
	}
	
	public void setBookId(String bookId) {
		this._id = bookId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPageList(List<ReadingPageBean> pageList) {
		this.pageList = pageList;
	}

	public void setPress(String press) {
		this.press = press;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	/**
	 * Copies into the existing list instead of replacing it, so lists already returned by
	 * getUnitList show the new units.
	 */
	public void setUnitList(List<ReadingUnitBean> unitList) {
		this.unitList.clear();
		this.unitList.addAll(unitList);
	}
	
	/**
	 * Sorts pageList in place in ascending page-number order.
	 */
	public void sortPageNumber(){
		Collections.sort(pageList, new Comparator<ReadingPageBean>() {
			@Override
			public int compare(ReadingPageBean lhs, ReadingPageBean rhs) {
				int ret = 0;
				ret = lhs.getPageNumber() - rhs.getPageNumber();
				return ret;
			}
		});
	}
}
