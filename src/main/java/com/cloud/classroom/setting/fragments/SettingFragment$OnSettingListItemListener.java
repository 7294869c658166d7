package com.cloud.classroom.setting.fragments;

/**
 * SettingFragment sends these codes from onClick. Keep both lists in step.
 */
public interface SettingFragment$OnSettingListItemListener {
	/**
	 * 0 退出账号
	 * 1 关于我们
	 * 2 检测更新
	 * 3 意见反馈
	 * 4 清除缓存 
	 * 5 分享应用
	 * 6 给应用评分
	 * 7 推送设置
	 * 8 下载管理
	 * 
	 * */
	public void onSettingItem(int code);
}
