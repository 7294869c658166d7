/*
 * Holds the badge counts for the home modules. They are set once through the constructor in a
 * fixed argument order and then read as public fields. All five parameters are ints, so swapping
 * two arguments still compiles without complaint; callers must pass them in the declared order.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 首页各模块的角标数量，GetModelMessageService 随广播发出。
 */
public class ModelNumberBean implements Serializable {

	private static final long serialVersionUID = -4523167794090872246L;

	// 回复我的（学习圈）
	public int replyMeInfoNums;
	// 待看作业
	public int lookTaskNums;
	// 未读通知
	public int noReadPublishInfoStuatsNums;
	// 投票
	public int voteNums;
	// 调查
	public int surveyNums;

	public ModelNumberBean(int replyMeInfoNums, int lookTaskNums,
			int noReadPublishInfoStuatsNums, int voteNums, int surveyNums) {
		this.replyMeInfoNums = replyMeInfoNums;
		this.lookTaskNums = lookTaskNums;
		this.noReadPublishInfoStuatsNums = noReadPublishInfoStuatsNums;
		this.voteNums = voteNums;
		this.surveyNums = surveyNums;
	}
}
