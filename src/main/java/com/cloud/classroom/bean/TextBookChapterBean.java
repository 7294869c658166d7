/*
 * Holds one read-aloud text entry: ids, English and Chinese text, a hint word, a short name, an
 * audio URL, and download and evaluation flags. getPlayAudioPath uses the cached file under the
 * "listen" folder when it exists on disk, else the remote URL. getType derives a lowercase
 * extension from that URL. The text getters pass their values through CommonUtils.nullToString.
 */
package com.cloud.classroom.bean;

import android.text.TextUtils;

import com.cloud.classroom.utils.CommonUtils;

import java.io.File;
import java.io.Serializable;

/**
 * <p>保存课文（朗读）分组及操作信息</p>
 *
 */
public class TextBookChapterBean implements Serializable {
	private static final long serialVersionUID = -6286877419053657930L;

	/**
	 * media is stored as the audio URL and name as the short title, which the getMp and getName
	 * getters return.
	 */
	public TextBookChapterBean(String id, String pid, String english, String chinese, String word, boolean isLocal,
			String media, String name) {
		super();
		this.id = id;
		this.pid = pid;
		this.texten = english;
		this.textch = chinese;
		this.word = word;
		this.isLocal = isLocal;
		this.mpUrl = media;
		this.pname = name;
	}
	// 编号id
	private String id = "";
	// 上级id
	private String pid = "";
	// 英文
	private String texten = "";
	// 中文
	private String textch = "";
	// 提示单词
	private String word = "";
	// 是否是本地书籍
	private boolean isLocal = false;
	// 音频信息
	private String mpUrl = "";
	// 生词名称(小标题)
	private String pname = "";

	private String isEval = "";

	/**
	 * A plain int starting at 0; this class gives its values no meaning and only stores what
	 * setDownLoadState passes.
	 */
	private int downLoadState = 0;

	// 获取文件扩展名
	private static String getFileSuffix(String media) {
		String fileSuffix = "*/*";
		int index = media.lastIndexOf('.');
		if (index == -1) {
			return fileSuffix;
		} else {
			fileSuffix = media.substring(index + 1, media.length()).toLowerCase();
		}
		return fileSuffix;
	}

	/**
	 * <p>
	 * 获取资源的"本地文件路径"
	 * </p>
	 *
	 * @return String "本地文件路径"；如果为空字符串则表示没有下载。
	 */
	private String getResourceFilePath() {
		// Builds the expected cache path from the audio URL and the "listen" folder and blanks it
		// when no file is there, so an empty result means the audio is not downloaded.
		String filePath = CommonUtils.getLocalCacheFilePath(mpUrl, "listen");
		File file = new File(filePath);
		if (file == null || !file.exists()) {
			filePath = "";
		}
		return filePath;
	}

	public int getDownLoadState() {
		return downLoadState;
	}

	public String getId() {
		return id;
	}

	public String getIsEval() {
		return isEval;
	}

	public String getMp() {
		return mpUrl;
	}

	public String getName() {
		return pname;
	}

	public String getPid() {
		return pid;
	}

	/**
	 * Prefers the downloaded file; when it is absent, mpUrl is returned unchanged.
	 */
	public String getPlayAudioPath() {
		String filePath = this.getResourceFilePath();
		if (TextUtils.isEmpty(filePath)) {
			filePath = mpUrl;
		}
		return filePath;
	}

	public String getTextch() {
		return CommonUtils.nullToString(textch);
	}

	public String getTexten() {
		return CommonUtils.nullToString(texten);
	}

	public String getType() {
		return getFileSuffix(mpUrl);
	}

	public String getWord() {
		return CommonUtils.nullToString(word);
	}

	public boolean isLocal() {
		return isLocal;
	}

	public void setDownLoadState(int downLoadState) {
		this.downLoadState = downLoadState;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsEval(String isEval) {
		this.isEval = isEval;
	}

	public void setLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}

	public void setMp(String mp) {
		this.mpUrl = mp;
	}

	public void setName(String name) {
		this.pname = name;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setTextch(String textch) {
		this.textch = textch;
	}

	public void setTexten(String texten) {
		this.texten = texten;
	}

	public void setWord(String word) {
		this.word = word;
	}
}
