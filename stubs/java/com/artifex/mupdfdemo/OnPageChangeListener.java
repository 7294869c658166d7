// Stand-in for the page-change callback of the MuPDF reader view (com.artifex.mupdfdemo).
package com.artifex.mupdfdemo;

public interface OnPageChangeListener {
	/** Called with the zero-based index of the page now shown. */
	void OnPageChangeClick(int pageNumber);
}
