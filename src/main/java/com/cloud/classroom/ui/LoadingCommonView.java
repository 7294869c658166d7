/*
 * Gives one view three interchangeable states, loading, error and no-data, each drawn by a holder
 * over a shared inflated frame. Each setXxxState call makes this view visible, shows exactly one
 * holder's layout, hides the other two and fills the shown one with its text and icon or bitmap.
 */
package com.cloud.classroom.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import unnamed.FullLoadingViewHolder;
import unnamed.IconLoadingViewHolder;
import unnamed.TextLoadingViewHolder;

public class LoadingCommonView extends LinearLayout {

	private TextLoadingViewHolder			loadingController;

	private FullLoadingViewHolder			errorController;

	private IconLoadingViewHolder			noDataController;

	private LayoutInflater					inflater;

	private FrameLayout						contentLayout;

	public LoadingCommonView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initViews(context);
	}

	public LoadingCommonView(Context context) {
		super(context);

		initViews(context);
	}

	private void initViews(Context context) {

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The inflated frame fills this view, and all three holders are built on it.
		contentLayout = (FrameLayout) inflater
				.inflate(2130903270, null);

		LinearLayout.LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		addView(contentLayout, params);

		loadingController = new TextLoadingViewHolder(this, contentLayout);
		errorController = new FullLoadingViewHolder(this, contentLayout);
		noDataController = new IconLoadingViewHolder(this, contentLayout);
	}

	public void setErrorLayoutClick(OnClickListener listener) {
		// The listener is attached to the error holder's layout, so it fires on taps anywhere in
		// the error area.
		errorController.layout.setOnClickListener(listener);
	}

	public void setErrorState(int resId, String text) {
		// Visibility is set first, so the state shows even after a caller hid this view with GONE.
		setVisibility(VISIBLE);

		loadingController.setLayoutVisibility(GONE);
		errorController.setLayoutVisibility(VISIBLE);
		noDataController.setLayoutVisibility(GONE);

		// 更新error界面显示内容
		errorController.showIconAndText(resId, text);
	}

	public void setLoadingState(String text) {
		setVisibility(VISIBLE);

		loadingController.setLayoutVisibility(VISIBLE);
		errorController.setLayoutVisibility(GONE);
		noDataController.setLayoutVisibility(GONE);

		// The loading state passes a null bitmap and shows only the text.
		loadingController.showBitmapAndText(null, text);
	}

	public void setNoDataLayoutClick(OnClickListener listener) {
		noDataController.layout.setOnClickListener(listener);
	}

	/**
	 * Takes a drawable resource id; the overload below takes a Bitmap.
	 */
	public void setNodataState(int resId, String text) {
		setVisibility(VISIBLE);

		loadingController.setLayoutVisibility(GONE);
		errorController.setLayoutVisibility(GONE);
		noDataController.setLayoutVisibility(VISIBLE);

		// 更新nodata界面显示内容
		noDataController.showIconAndText(resId, text);
	}

	public void setNodataState(Bitmap bitmap, String text) {
		setVisibility(VISIBLE);

		loadingController.setLayoutVisibility(GONE);
		errorController.setLayoutVisibility(GONE);
		noDataController.setLayoutVisibility(VISIBLE);

		// 更新nodata界面显示内容
		noDataController.showBitmapAndText(bitmap, text);
	}
}
