package com.cloud.classroom.ui;

import com.cloud.classroom.bean.ReadingPageSectionBean;

/**
 * Callbacks for a tap on a page section and for a tap elsewhere on the page.
 */
public interface ReadIngBooFrameLayout$OnTouchDownReadingPageSectionListener {
	void onReadingPageSectionClick(ReadingPageSectionBean sectionBean);
	void onPageClick();
}
