// Stand-in for the MuPDF viewer's PageView (com.artifex.mupdfdemo): shows one page as a bitmap,
// a lower-resolution copy of the whole page while the view moves and a full-resolution copy
// ("HQ") once it has settled.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.widget.ImageView;

public abstract class PageView extends ImageView {
	private final Point mParentSize;
	private int mPageNumber = -1;
	private Bitmap mEntire;
	private Bitmap mHq;

	public PageView(Context c, Point parentSize) {
		super(c);
		mParentSize = parentSize;
		setScaleType(ImageView.ScaleType.FIT_CENTER);
		setBackgroundColor(Color.WHITE);
	}

	protected abstract PointF getPageSize(int page);

	protected abstract void drawPage(Bitmap bm, int page);

	public int getPage() {
		return mPageNumber;
	}

	public void setPage(int page) {
		if (page == mPageNumber && mEntire != null) {
			return;
		}
		mPageNumber = page;
		mHq = null;
		// the whole page at half the size that fits the parent
		mEntire = render(mParentSize.x / 2, mParentSize.y / 2);
		setImageBitmap(mEntire);
	}

	/** Renders the page at the view's own size; update re-renders an HQ copy already shown. */
	public void addHq(boolean update) {
		if (mPageNumber < 0 || getWidth() <= 0 || getHeight() <= 0) {
			return;
		}
		if (mHq != null && !update) {
			return;
		}
		mHq = render(getWidth(), getHeight());
		if (mHq != null) {
			setImageBitmap(mHq);
		}
	}

	public void removeHq() {
		if (mHq != null) {
			mHq = null;
			setImageBitmap(mEntire);
		}
	}

	private Bitmap render(int boxW, int boxH) {
		if (mPageNumber < 0 || boxW <= 0 || boxH <= 0) {
			return null;
		}
		PointF size = getPageSize(mPageNumber);
		float scale = Math.min(boxW / size.x, boxH / size.y);
		int w = Math.max(1, (int) (size.x * scale));
		int h = Math.max(1, (int) (size.y * scale));
		Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		drawPage(bm, mPageNumber);
		return bm;
	}
}
