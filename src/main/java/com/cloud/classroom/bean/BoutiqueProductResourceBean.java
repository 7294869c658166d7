/*
 * One featured-textbook group: a title plus the products under it. The list starts empty rather
 * than null, and the getter returns the live list, so a caller's changes alter this bean.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 精品教材的一组：组标题和组内产品（source/getBoutiqueList 的 boutiqueDataList 中的一项）。
 */
public class BoutiqueProductResourceBean implements Serializable {

	private static final long serialVersionUID = -5239418305470251126L;

	private String title = "";

	private List<ProductResourceBean> productResourceList = new ArrayList<ProductResourceBean>();

	public List<ProductResourceBean> getProductResourceList() {
		return productResourceList;
	}

	public String getTitle() {
		return title;
	}
}
