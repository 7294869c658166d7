package com.cloud.classroom.entry;

import com.cloud.classroom.bean.PdfBookSoundBean;

import java.util.List;

/**
 * Called once per response; the list may be null or empty.
 */
public interface GetPdfBookSoundList$GetPdfBookSoundListListener {
	public void onGetPdfBookListFinish(String resoneCode, String resoneString,
			List<PdfBookSoundBean> list);
}
