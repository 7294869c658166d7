/*
 * Holds one textbook chapter's audio together with its product resource and a duration in a
 * serializable bean. The play URL is the locally cached file for the chapter's mp value when that
 * file exists, and the chapter's own mp value otherwise.
 */
package com.cloud.classroom.audiorecord;

import android.text.TextUtils;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.TextBookChapterBean;
import com.cloud.classroom.utils.CommonUtils;

import java.io.File;
import java.io.Serializable;

/**
 * 章节MP3音频文件信息
 * 
 *
 */
public class MP3FileBean implements Serializable{
	
	private static final long serialVersionUID = -1186585508316424858L;
	
	private TextBookChapterBean textBookChapterBean;
	
	private ProductResourceBean productResourceBean;
	
	/**
	 * getDuration and getMP3Duration return this same field, and both setters write it.
	 */
	private long duration = 0;

	public MP3FileBean(TextBookChapterBean textBookChapterBean, ProductResourceBean productResourceBean){
		this.textBookChapterBean = textBookChapterBean;
		this.productResourceBean = productResourceBean;
	}
	
	public long getDuration(){
		return this.duration;
	}
	
	public long getMP3Duration() {
		return duration;
	}

	/**
	 * Returns "" when there is no product resource.
	 */
	public String getMp3Des() {
		String content = "";
		if (productResourceBean != null) {
			content = productResourceBean.getProductName();
		}
		return content;
	}

	/**
	 * textBookChapterBean must be non-null here, and in getResourceFilePath, or getMp throws a
	 * NullPointerException.
	 */
	public String getMp3PlayUrl() {
		String playUrl = "";
		playUrl = getResourceFilePath();
		if (TextUtils.isEmpty(playUrl)) {
			playUrl = textBookChapterBean.getMp();
		}
		return playUrl;
	}

	public ProductResourceBean getProductResourceBean() {
		return productResourceBean;
	}

	/**
	 * Looks for the cached copy of the chapter's mp under the "listen" cache, and returns "" when
	 * no such file exists.
	 */
	public String getResourceFilePath() {

		String filePath = CommonUtils.getLocalCacheFilePath(textBookChapterBean.getMp(), "listen");
		File file = new File(filePath);
		if (file == null || !file.exists()) {
			filePath = "";
		}
		return filePath;
	}

	public TextBookChapterBean getTextBookChapterBean() {
		return textBookChapterBean;
	}

	public void setDuration(long d){
		this.duration = d;
	}
	
	/**
	 * The int argument is widened to the long field.
	 */
	public void setMP3Duration(int duration) {
		this.duration = duration;
	}

	public void setProductResourceBean(ProductResourceBean productResourceBean) {
		this.productResourceBean = productResourceBean;
	}

	public void setTextBookChapterBean(TextBookChapterBean textBookChapterBean) {
		this.textBookChapterBean = textBookChapterBean;
	}
}
