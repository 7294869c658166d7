/*
 * Holds one row of the spoken-evaluation leaderboard: the user's identity, school, score and rank
 * as strings, the like count and the recording URL. Only praiseNum and playVoiceState can be
 * changed after parsing, so the list can update likes and playback state in place.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 口语评测排行榜的一行（english/getRankingList 的 rankingList 中的一项）。
 */
public class SpeecheValuationRankBean implements Serializable {

	private static final long serialVersionUID = 8853306125091763204L;

	private String userId = "";
	private String username = "";
	private String logoUrl = "";
	private String schoolName = "";
	private String score = "";
	// 名次
	private String rownum = "";
	// 点赞数
	private int praiseNum;
	// 录音地址
	private String webAudioUrl = "";
	// 录音的播放状态
	private int playVoiceState;

	public String getLogoUrl() {
		return logoUrl;
	}

	public int getPraiseNum() {
		return praiseNum;
	}

	public String getRownum() {
		return rownum;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public String getScore() {
		return score;
	}

	public String getUserId() {
		return userId;
	}

	public String getUsername() {
		return username;
	}

	public String getWebAudioUrl() {
		return webAudioUrl;
	}

	public void setPlayVoiceState(int playVoiceState) {
		this.playVoiceState = playVoiceState;
	}

	/**
	 * Overwrites the count that came from the server; a fresh fetch replaces it again.
	 */
	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}
}
