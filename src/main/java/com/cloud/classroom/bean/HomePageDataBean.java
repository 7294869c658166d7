/*
 * Holds the home page data read from JSON: a first-level and a second-level product section plus a
 * banner section, mapped from the keys firstInfo, secondInfo and activeInfo by Gson's
 * @SerializedName. Each section is a static nested Serializable class with three display strings
 * and a list of ProductResourceBean. Every field starts as an empty string or an empty ArrayList,
 * so a key missing from the JSON leaves a non-null value in place, while a key sent as explicit
 * JSON null still stores null.
 */
package com.cloud.classroom.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomePageDataBean implements Serializable{

	/**
	 * A fixed serialVersionUID keeps Java-serialized copies readable after compatible changes to
	 * the class.
	 */
	private static final long serialVersionUID = -1918404360162461130L;
	@SerializedName("firstInfo")
	private HomeProductFirstLevelBean    homeProductFirstLevelBean   = new HomeProductFirstLevelBean();
	@SerializedName("secondInfo")
	private HomeProductSecondLevelBean 	 homeProductSecondLevelBean	 = new HomeProductSecondLevelBean();
	@SerializedName("activeInfo")
	private HomeBannerBean   			 homeBannerBean  			 = new HomeBannerBean();

	public HomeBannerBean getHomeBannerBean() {
		return homeBannerBean;
	}

	public HomeProductFirstLevelBean getHomeProductFirstLevelBean() {
		return homeProductFirstLevelBean;
	}

	public HomeProductSecondLevelBean getHomeProductSecondLevelBean() {
		return homeProductSecondLevelBean;
	}

	public void setHomeProductFirstLevelBean(
			HomeProductFirstLevelBean homeProductFirstLevelBean) {
		this.homeProductFirstLevelBean = homeProductFirstLevelBean;
	}

	public static class HomeProductFirstLevelBean implements Serializable{

		private static final long serialVersionUID = 137747081172816839L;


		private String              showKey         = "";

		private String              showValue       = "";

		private String              showName        = "";
		private List<ProductResourceBean> 	fristList 		= new ArrayList<ProductResourceBean>();

		public List<ProductResourceBean> getFristList() {
			return fristList;
		}

		public String getShowKey() {
			return showKey;
		}

		public String getShowName() {
			return showName;
		}

		public String getShowValue() {
			return showValue;
		}

		public void setFristList(List<ProductResourceBean> fristList) {
			this.fristList = fristList;
		}

		public void setShowKey(String showKey) {
			this.showKey = showKey;
		}

		public void setShowName(String showName) {
			this.showName = showName;
		}

		public void setShowValue(String showValue) {
			this.showValue = showValue;
		}
	}
	public static class HomeProductSecondLevelBean implements Serializable{

		private static final long serialVersionUID = 137747081172816839L;

		/**
		 * 展示的key值
		 */
		private String              showKey         = "";
		/**
		 * 展示标题key值
		 */
		private String              showValue       = "";
		/**
		 * 展示标题name值
		 */
		private String              showName        = "";
		/**
		 * Read from the JSON key secondList; the getter hands out this live list, so changes a
		 * caller makes land in the bean.
		 */
		private List<ProductResourceBean> 	secondList 		= new ArrayList<ProductResourceBean>();

		public List<ProductResourceBean> getSecondList() {
			return secondList;
		}

		public String getShowKey() {
			return showKey;
		}

		public String getShowName() {
			return showName;
		}

		public String getShowValue() {
			return showValue;
		}

		public void setSecondList(List<ProductResourceBean> secondList) {
			this.secondList = secondList;
		}

		public void setShowKey(String showKey) {
			this.showKey = showKey;
		}

		public void setShowName(String showName) {
			this.showName = showName;
		}

		public void setShowValue(String showValue) {
			this.showValue = showValue;
		}
	}

	public static class HomeBannerBean implements Serializable{

		private static final long serialVersionUID = 4760170693978171832L;

		private String              showKey         = "";

		private String              showValue       = "";

		private String              showName        = "";
		@SerializedName("activeList")
		private List<ProductResourceBean>	bannerList 		= new ArrayList<ProductResourceBean>();

		public List<ProductResourceBean> getBannerList() {
			return bannerList;
		}
	}
}
