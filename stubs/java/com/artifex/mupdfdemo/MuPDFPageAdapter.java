// Stand-in for the MuPDF viewer's MuPDFPageAdapter (com.artifex.mupdfdemo): one MuPDFPageView per
// page of a MuPDFCore.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Builds or reuses one MuPDFPageView per page, sized 480 by 800 while the parent is still
 * unmeasured.
 */
public class MuPDFPageAdapter extends BaseAdapter {
	private final Context mContext;
	private final MuPDFCore mCore;

	public MuPDFPageAdapter(Context c, MuPDFCore core) {
		mContext = c;
		mCore = core;
	}

	@Override
	public int getCount() {
		return mCore.countPages();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MuPDFPageView pageView;
		if (convertView instanceof MuPDFPageView) {
			pageView = (MuPDFPageView) convertView;
		} else {
			int w = parent.getWidth() > 0 ? parent.getWidth() : 480;
			int h = parent.getHeight() > 0 ? parent.getHeight() : 800;
			pageView = new MuPDFPageView(mContext, mCore, new Point(w, h));
		}
		pageView.setPage(position);
		return pageView;
	}
}
