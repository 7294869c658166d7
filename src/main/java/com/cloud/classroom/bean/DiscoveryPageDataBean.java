/*
 * Holds the discovery page as an ordered list of sections, each a heading with its products. Both
 * lists start empty and are returned directly without copying, so a bean that was never filled
 * yields empty lists rather than null, and edits through a getter change the bean itself.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发现页数据（home/getFindDataList 的 homeInfo 对象）：{levelList:[{showName, productList:[产品]}]}，
 * 发现首页按顺序把前四个栏目显示在四个宫格里。
 */
public class DiscoveryPageDataBean implements Serializable {

	private static final long serialVersionUID = 6082398165274830947L;

	private List<DiscoveryLevelBean> levelList = new ArrayList<DiscoveryLevelBean>();

	public List<DiscoveryLevelBean> getLevelList() {
		return levelList;
	}

	/**
	 * 发现页的一个栏目：标题和产品
	 */
	public static class DiscoveryLevelBean implements Serializable {

		private static final long serialVersionUID = -2270412349166722041L;

		private String showName = "";
		private List<ProductResourceBean> productList = new ArrayList<ProductResourceBean>();

		public String getShowName() {
			return showName;
		}

		public List<ProductResourceBean> getProductList() {
			return productList;
		}
	}
}
