/*
 * A Gson-mapped dictionary entry with code, name, description, status and type. It also carries
 * parent fields (pcode, plevel, pname) and a dicList of child DictionaryBean entries, which makes
 * nested levels form a tree of the same class. The @SerializedName keys tie each field to a fixed
 * JSON key regardless of its Java name.
 */
package com.cloud.classroom.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DictionaryBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("pcode")
	private String pcode;

	@SerializedName("plevel")
	private String plevel;

	@SerializedName("pname")
	private String pname;

	// 一级列表
	@SerializedName("dicList")
	private ArrayList<DictionaryBean> mChilderDataList = new ArrayList<DictionaryBean>();

	@SerializedName("dicCode")
	private String dicCode;

	@SerializedName("dicDesc")
	private String dicDesc;

	@SerializedName("dicName")
	private String dicName;

	@SerializedName("dicStatu")
	private String dicStatu;

	@SerializedName("dicType")
	private String dicType;

	/**
	 * Gson calls this no-arg constructor when one exists, so the children list initializer runs
	 * and a JSON object without dicList still yields an empty, non-null list.
	 */
	public DictionaryBean() {
	}

	public DictionaryBean(String dicCode, String dicDesc, String dicName,
			String dicStatu, String dicType) {
		this.dicCode = dicCode;
		this.dicDesc = dicDesc;
		this.dicName = dicName;
		this.dicStatu = dicStatu;
		this.dicType = dicType;
	}

	/**
	 * Returns the stored list itself, so adding to or removing from it changes this bean.
	 */
	public ArrayList<DictionaryBean> getChilderDataList() {
		return mChilderDataList;
	}

	public String getDicCode() {
		return dicCode;
	}

	public String getDicDesc() {
		return dicDesc;
	}

	public String getDicName() {
		return dicName;
	}

	public String getDicStatu() {
		return dicStatu;
	}

	public String getDicType() {
		return dicType;
	}

	public String getPcode() {
		return pcode;
	}

	public String getPlevel() {
		return plevel;
	}

	public String getPname() {
		return pname;
	}

	public void
			setChilderDataList(ArrayList<DictionaryBean> mChilderDataList) {
		// Replaces the whole children list. Passing null makes getChilderDataList return null
		// afterwards.
		this.mChilderDataList = mChilderDataList;
	}

	public void setDicCode(String dicCode) {
		this.dicCode = dicCode;
	}

	public void setDicDesc(String dicDesc) {
		this.dicDesc = dicDesc;
	}

	public void setDicName(String dicName) {
		this.dicName = dicName;
	}

	public void setDicStatu(String dicStatu) {
		this.dicStatu = dicStatu;
	}

	public void setDicType(String dicType) {
		this.dicType = dicType;
	}

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}

	public void setPlevel(String plevel) {
		this.plevel = plevel;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}
}
