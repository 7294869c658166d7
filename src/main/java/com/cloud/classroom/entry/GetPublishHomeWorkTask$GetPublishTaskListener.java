package com.cloud.classroom.entry;

import com.cloud.classroom.bean.PublishTaskBean;

import java.util.List;

/**
 * Detail results hold at most one task; list results hold one page.
 */
public interface GetPublishHomeWorkTask$GetPublishTaskListener {
	public void onGetPublishTaskFinish(String resoneCode, String resoneString,
			List<PublishTaskBean> lisList);
}
