package com.cloud.classroom.ui;

import com.cloud.classroom.bean.AttachBean;

/**
 * Single-method callback that hands over an AttachBean.
 */
public interface PlayAudioRecordBottomBoardControl$OnAttachAudioClickListener {
	void onAttachAucio(AttachBean attach);
}
