// Stand-in for the MuPDF viewer's OutlineItem (com.artifex.mupdfdemo): one entry of a PDF outline.
package com.artifex.mupdfdemo;

import java.io.Serializable;

public class OutlineItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public final int level;
	public final String title;
	/** zero-based page index */
	public final int page;

	OutlineItem(int level, String title, int page) {
		this.level = level;
		this.title = title;
		this.page = page;
	}
}
