/*
 * Holds three permission flags for the current user in a circle: pinning posts to the top, marking
 * them as featured, and posting. Each flag is a string that starts as "" and is exchanged only
 * through plain accessors.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

public class FriendsCirclePowerBean implements Serializable {

	private static final long serialVersionUID = -7017037316137833629L;

	// 是否可以置顶
	private String topFlag = "";

	// 是否可以加精
	private String essenceFlag = "";

	// 是否可以发帖
	private String posting = "";

	
	/**
	 * Flags stay as raw strings, so callers compare values themselves; nothing here converts them
	 * to booleans.
	 */
	public String getEssenceFlag() {
		return essenceFlag;
	}

	public String getPosting() {
		return posting;
	}

	public String getTopFlag() {
		return topFlag;
	}

	public void setEssenceFlag(String essenceFlag) {
		this.essenceFlag = essenceFlag;
	}

	public void setPosting(String posting) {
		this.posting = posting;
	}

	public void setTopFlag(String topFlag) {
		this.topFlag = topFlag;
	}
}
