// Stand-in for the MuPDF viewer's MuPDFPageView (com.artifex.mupdfdemo): a PageView drawn by a
// MuPDFCore.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;

public class MuPDFPageView extends PageView {
	private final MuPDFCore mCore;

	public MuPDFPageView(Context c, MuPDFCore core, Point parentSize) {
		super(c, parentSize);
		mCore = core;
	}

	@Override
	protected PointF getPageSize(int page) {
		return mCore.getPageSize(page);
	}

	@Override
	protected void drawPage(Bitmap bm, int page) {
		mCore.drawPage(bm, page);
	}
}
