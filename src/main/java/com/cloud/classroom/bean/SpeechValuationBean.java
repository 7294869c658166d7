/*
 * Holds one pronunciation-evaluation item: the English and Chinese text and a prompt, the standard
 * audio URL read from "mp3Url", the path of the user's own recording, two playback-state ints, and
 * the evaluation result and score. canPlayLocalVoice checks the recording on disk before playback.
 * resetSpeechValuation clears everything tied to one attempt but keeps the texts and the standard
 * audio, so the same item can be recorded again.
 */
package com.cloud.classroom.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.Serializable;

/**
 * <p>保存语音评测需要用到的信息</p>
 *
 */
public class SpeechValuationBean implements Serializable {
	private static final long serialVersionUID = -1878201568092785864L;

	/**
	 * Parameter order is English text, standard audio URL, then local recording path; id, pid,
	 * Chinese text and prompt keep their empty defaults.
	 */
	public SpeechValuationBean(String english, String webVoicePath, String loaclVoicePath) {
		super();
		this.english = english;
		this.loaclVoicePath = loaclVoicePath;
		this.webVoicePath = webVoicePath;
	}
	// 编号id
	private String id = "";
	// 上级id
	private String pid = "";
	// 英文
	@SerializedName("texten")
	private String english = "";
	// 中文
	@SerializedName("textch")
	private String chinese = "";
	// 提示
	private String ptitle = "";
	// 标准发音（原始音频路径，网络音频路径）
	// 原始
	@SerializedName("mp3Url")
	private String webVoicePath = "";
	// 我的录音
	private String loaclVoicePath = "";
	// 录音播放状态
	private int playUserVoiceState = 0;
	// 原始音频播放状态
	private int playOriginalVoiceState = 0;
	// 分析结果
	private String speechEvaluationResult = "";
	// 评测得分
	private double speechEvaluationScore = -1;

	/**
	 * True only when the path is non-empty and the file exists with a length above zero, so a
	 * zero-byte file counts as no recording.
	 */
	public boolean canPlayLocalVoice() {
		boolean canPlay = false;
		if (!TextUtils.isEmpty(loaclVoicePath)) {
			File localFile = new File(loaclVoicePath);
			if (localFile.exists() && localFile.length() > 0) {
				canPlay = true;
			}
		}
		return canPlay;
	}

	public String getChinese() {
		return chinese;
	}

	public String getEnglish() {
		return english;
	}

	public String getId() {
		return id;
	}

	public String getLoaclVoicePath() {
		return loaclVoicePath;
	}

	public String getPid() {
		return pid;
	}

	public int getPlayOriginalVoiceState() {
		return playOriginalVoiceState;
	}

	public int getPlayUserVoiceState() {
		return playUserVoiceState;
	}

	public String getPtitle() {
		return ptitle;
	}

	public String getSpeechEvaluationResult() {
		return speechEvaluationResult;
	}

	public double getSpeechEvaluationScore() {
		return speechEvaluationScore;
	}

	public String getWebVoicePath() {
		return webVoicePath;
	}

	/**
	 * Restores the per-attempt fields to their initial values, including a score of -1, the same
	 * value a new object starts with; id, pid, texts, prompt and webVoicePath are left untouched.
	 */
	public void resetSpeechValuation() {
		loaclVoicePath = "";
		playUserVoiceState = 0;
		playOriginalVoiceState = 0;
		speechEvaluationResult = "";
		speechEvaluationScore = -1;
	}

	public void setChinese(String chinese) {
		this.chinese = chinese;
	}

	public void setEnglish(String english) {
		this.english = english;
	}

	public void setLoaclVoicePath(String loaclVoicePath) {
		this.loaclVoicePath = loaclVoicePath;
	}

	public void setPlayOriginalVoiceState(int playOriginalVoiceState) {
		this.playOriginalVoiceState = playOriginalVoiceState;
	}

	public void setPlayUserVoiceState(int playUserVoiceState) {
		this.playUserVoiceState = playUserVoiceState;
	}

	public void setSpeechEvaluationResult(String speechEvaluationResult) {
		this.speechEvaluationResult = speechEvaluationResult;
	}

	public void setSpeechEvaluationScore(double speechEvaluationScore) {
		this.speechEvaluationScore = speechEvaluationScore;
	}

	public void setWebVoicePath(String webVoicePath) {
		this.webVoicePath = webVoicePath;
	}
}
