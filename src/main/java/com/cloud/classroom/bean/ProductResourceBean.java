/*
 * Describes one catalogue product with its display, pricing and parent data. It can also hold
 * child products, course materials, audio chapters and intro pictures. Server-supplied fields sit
 * beside client-only state: paging numbers, download state and progress, the local-database flag
 * and the list-title flag. Lists start empty and the getters return the live lists. setSubList and
 * setTextBookChapterBeanList replace those lists outright, so passing null makes the matching
 * getter return null. Most string fields default to empty, so checks usually test for empty rather
 * than null.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个产品（课程资源）：应用、电子书、绘本、微课、有声书、链接等。服务器在 productList、subList、
 * productInfo 等处给出；本地数据库和推送也会构造它。分页数和下载状态只在本地使用。
 */
public class ProductResourceBean implements Serializable {

	private static final long serialVersionUID = -2994630175436618413L;

	// 产品id
	private String productId = "";

	// 产品名称
	private String productName = "";

	// 商品编码，为空表示已下架
	private String productCode = "";

	// apk/ebook/reading/microclass/sound/link/eval/sale
	private String productType = "";

	// 产品简介
	private String productDesc = "";

	// 图标
	private String productIcon = "";

	// 下载地址
	private String productUrl = "";

	// 跟读绘本的资源包地址
	private String zipUrl = "";

	// link 类产品打开的网页
	private String linkUrl = "";

	// free/vip/charge/paid
	private String productFlag = "";

	// 售价
	private double salePrice;

	// 展示图
	private String showPicUrl = "";

	// 资源类型
	private String sourceType = "";

	// 是否已收藏："1" 已收藏
	private String markStatus = "";

	// "0" 为顶层产品
	private String isSub = "";

	// 是否可评测
	private String isEval = "";

	// 网页方向："1" 竖屏，"2" 横屏
	private String orientation = "";

	// 应用包名（apk）
	private String packageName = "";

	// 上级产品id
	private String parentId = "";

	// 上级产品名称
	private String parentName = "";

	// 上级产品图标
	private String parentIcon = "";

	// 教材版本
	private String textName = "";

	// 年级名称
	private String gradeName = "";

	// 学科编码
	private String disciplineCode = "";

	// 学科名称
	private String disciplineName = "";

	// 类型："0"/"1"
	private String type = "";

	// 精品教材列表中的组标题
	private String title = "";

	// 评分
	private float starNum;

	// 创建时间
	private String createTime = "";

	// 子产品
	private List<ProductResourceBean> subList = new ArrayList<ProductResourceBean>();

	// 微课的课程资料
	private ArrayList<ProductAttachInfoBean> attachList = new ArrayList<ProductAttachInfoBean>();

	// 有声书的章节
	private ArrayList<TextBookChapterBean> chapterList = new ArrayList<TextBookChapterBean>();

	// 介绍图片
	private ArrayList<ProductMorePicUrlBean> productIntroductionPictureList = new ArrayList<ProductMorePicUrlBean>();

	// 所在的页，分页时写在每一项上
	private int currentPage = 0;

	// 总页数，分页时写在每一项上
	private int pageNums = 0;

	// 下载状态
	private int downLoadState = 0;

	// 下载进度（百分数）
	private int downloadProgress = 0;

	// 是否从本地数据库读出
	private boolean local = false;

	// 是否是精品教材列表中的组标题行
	private boolean listTitle = false;

	/**
	 * Returns 0 until setCurrentPage is called, so an item from an unpaged list reports page 0.
	 */
	public int getCurrentPage() {
		return currentPage;
	}

	public String getDisciplineCode() {
		return disciplineCode;
	}

	public String getDisciplineName() {
		return disciplineName;
	}

	/**
	 * Starts at 0 and changes only through setDownLoadState; nothing in this class interprets the
	 * value.
	 */
	public int getDownLoadState() {
		return downLoadState;
	}

	/**
	 * The setter stores any int without clamping, so a value such as 120 is kept as 120.
	 */
	public int getDownloadProgress() {
		return downloadProgress;
	}

	public String getGradeName() {
		return gradeName;
	}

	public String getIsEval() {
		return isEval;
	}

	public String getIsSub() {
		return isSub;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getMarkStatus() {
		return markStatus;
	}

	public String getOrientation() {
		return orientation;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getParentIcon() {
		return parentIcon;
	}

	public String getParentId() {
		return parentId;
	}

	public String getParentName() {
		return parentName;
	}

	/**
	 * The getter name differs from the field name attachList, so renaming the field would change
	 * its key in any serialization that goes by field name.
	 */
	public ArrayList<ProductAttachInfoBean> getProductAttachInfoBeanList() {
		return attachList;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public String getProductFlag() {
		return productFlag;
	}

	public String getProductIcon() {
		return productIcon;
	}

	public String getProductId() {
		return productId;
	}

	public ArrayList<ProductMorePicUrlBean> getProductIntroductionPictureList() {
		return productIntroductionPictureList;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductType() {
		return productType;
	}

	public String getProductUrl() {
		return productUrl;
	}

	/**
	 * Defaults to 0.0 when no price was supplied, so a missing price and a zero price look the
	 * same here.
	 */
	public double getSalePrice() {
		return salePrice;
	}

	public String getShowPicUrl() {
		return showPicUrl;
	}

	public String getSourceType() {
		return sourceType;
	}

	/**
	 * Defaults to 0 when no rating was supplied.
	 */
	public float getStarNum() {
		return starNum;
	}

	/**
	 * Returns the live child list. After setSubList it returns whatever list was passed in,
	 * including null.
	 */
	public List<ProductResourceBean> getSubList() {
		return subList;
	}

	/**
	 * Returns the live chapter list. After setTextBookChapterBeanList it returns whatever list was
	 * passed in, including null.
	 */
	public ArrayList<TextBookChapterBean> getTextBookChapterBeanList() {
		return chapterList;
	}

	public String getTextName() {
		return textName;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getZipUrl() {
		return zipUrl;
	}

	/**
	 * Group header rows are ProductResourceBean instances too, so list code must check this flag
	 * before treating an item as a real product.
	 */
	public boolean isListTitle() {
		return listTitle;
	}

	/**
	 * False by default; only setLocal changes it, for beans built from the local database.
	 */
	public boolean isLocal() {
		return local;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	/**
	 * Download state and progress are set separately, so a caller that updates one should update
	 * the other to keep the list row consistent.
	 */
	public void setDownLoadState(int downLoadState) {
		this.downLoadState = downLoadState;
	}

	public void setDownloadProgress(int downloadProgress) {
		this.downloadProgress = downloadProgress;
	}

	public void setIsSub(String isSub) {
		this.isSub = isSub;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setListTitle(boolean listTitle) {
		this.listTitle = listTitle;
	}

	public void setLocal(boolean local) {
		this.local = local;
	}

	public void setMarkStatus(String markStatus) {
		this.markStatus = markStatus;
	}

	/**
	 * pageNums can be set, but this class has no getter for it.
	 */
	public void setPageNums(int pageNums) {
		this.pageNums = pageNums;
	}

	public void setParentIcon(String parentIcon) {
		this.parentIcon = parentIcon;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public void setProductIcon(String productIcon) {
		this.productIcon = productIcon;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public void setStarNum(float starNum) {
		this.starNum = starNum;
	}

	/**
	 * Stores the given reference without copying, so later changes to the caller's list show up
	 * here.
	 */
	public void setSubList(List<ProductResourceBean> subList) {
		this.subList = subList;
	}

	public void setTextBookChapterBeanList(ArrayList<TextBookChapterBean> chapterList) {
		this.chapterList = chapterList;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * 产品介绍中的一张图片。
	 */
	public static class ProductMorePicUrlBean implements Serializable {

		private static final long serialVersionUID = 6601425287021765383L;

		// 图片地址
		private String url = "";
		// 图片形状："1" 方图，"0" 横图
		private String type = "";

		/**
		 * The shape flag is kept as a string, so compare it with "1" or "0" rather than parsing
		 * it. An unset picture has an empty type.
		 */
		public String getType() {
			return type;
		}

		public String getUrl() {
			return url;
		}
	}
}
