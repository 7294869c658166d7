/*
 * Describes one course material item for a micro-lesson, either a file or a link, with its type
 * codes, URL and creation time, plus client-side download state and progress. getLocalFilePath
 * maps the URL to a cache path under the microClass category through CommonUtils.
 */
package com.cloud.classroom.bean;

import android.text.TextUtils;

import com.cloud.classroom.utils.CommonUtils;

import java.io.Serializable;

/**
 * 观看微课（专题微课）——课程资料（附件或者链接）实体
 */
public class ProductAttachInfoBean implements Serializable{

	/**
	 * A fixed ID keeps serialized instances readable across compatible class changes.
	 */
	private static final long serialVersionUID = 1096745217250234279L;
	
	/**
	 * 文件ID
	 */
	private String id = "";
	/**
	 * 专题微课ID
	 */
	private String productId = "";
	/**
	 * 附件名称
	 */
	private String attachName = "";
	/**
	 * 文件描述
	 */
	private String attachDesc = "";
	/**
	 * 1 视音频；3资源;	10,附件,11版书；	20 ,超级链接
	 */
	private String attachType = "";
	/**
	 * 1 是多媒体；	0或者空 不是多媒体,其他值不为空,LINK 是超级链接
	 */
	private String attachType2 = "";
	/**
	 * 链接地址
	 */
	private String attachUrl = "";
	/**
	 * 文件类型
	 */
	private String fileType = "";
	/**
	 * 文件类型
	 */
	private String fileType2 = "";
	/**
	 * 创建时间
	 */
	private String createTime = "";

	/**
	 * Its accessors are named getDownLoadState and setDownLoadState, without the m prefix; it
	 * starts at 0.
	 */
	private int            	mDownLoadState 	= 0;//下载状态

	/**
	 * Starts at -1 rather than 0, so an untouched value can be told apart from a reported zero.
	 */
	private int             progress 	= -1;



	public String getAttachDesc() {
		return attachDesc;
	}

	public String getAttachName() {
		return attachName;
	}

	public String getAttachType() {
		return attachType;
	}

	public String getAttachType2() {
		return attachType2;
	}

	public String getAttachUrl() {
		return attachUrl;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getDownLoadState() {
		return mDownLoadState;
	}

	public String getFileType() {
		return fileType;
	}

	public String getFileType2() {
		return fileType2;
	}

	public String getId() {
		return id;
	}
	public String getLocalFilePath()
	{
		// TextUtils.isEmpty covers both null and "", so no cache lookup happens without a URL and
		// the caller gets an empty string.
		if (TextUtils.isEmpty(attachUrl))
		{
			return "";
		}
		// Passes the URL with the fixed category microClass, so two items with the same URL are
		// looked up with the same arguments.
		String localPath = CommonUtils.getLocalCacheFilePath(attachUrl, "microClass");
		return localPath;
	}

	
	public String getProductId() {
		return productId;
	}

	public int getProgress() {
		return progress;
	}

	public void setAttachDesc(String attachDesc) {
		this.attachDesc = attachDesc;
	}

	public void setAttachName(String attachName) {
		this.attachName = attachName;
	}

	public void setAttachType(String attachType) {
		this.attachType = attachType;
	}

	public void setAttachType2(String attachType2) {
		this.attachType2 = attachType2;
	}

	public void setAttachUrl(String attachUrl) {
		this.attachUrl = attachUrl;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDownLoadState(int mDownLoadState) {
		this.mDownLoadState = mDownLoadState;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public void setFileType2(String fileType2) {
		this.fileType2 = fileType2;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}
}
