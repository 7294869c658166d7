package com.cloud.classroom.ui;

/**
 * Callers set this through setListener, and it is read back through UpgradeAppDialog.getListener.
 */
public interface UpgradeAppDialog$OnUpgradeAppDialog {
	/**
	 * 消息對話框按鈕點擊回調接口
	 * @param isConfirm：為true表示肯定按鈕被點擊，否則表示否定按鈕被點擊
	 * @param dialog：本對話框對象
	 * 
	 * */
	public void OnClick(boolean isConfirm,UpgradeAppDialog dialog);
}
