/*
 * Wraps a PopupWindow that drops down below an anchor view and lists adapter items, or shows a
 * no-data state when the adapter is empty. The popup and its view lookups are built on the first
 * show call and reused until dismiss. dismiss discards the popup, so the next show builds a new
 * one with the sizes then passed.
 */
package com.cloud.classroom.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.XDDBaseAdapter;

public class XDDListPopuWindow {
	private PopupWindow popupWindow;
	private AdapterView.OnItemClickListener itemClickListener;
	private PopupWindow.OnDismissListener dismissListener;
	private View contentView;
	private ListView listView;
	private LayoutInflater inflater;
	private LoadingCommonView loadingView;

	/**
	 * Inflates the content layout once. The same view is reused by every popup built later.
	 */
	public XDDListPopuWindow(Activity context,
			AdapterView.OnItemClickListener itemClickListener) {
		super();
		this.itemClickListener = itemClickListener;
		inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.xdd_resource_list_popupwindow,
				null);
	}

	private void initViews() {
		loadingView = (LoadingCommonView) contentView
				.findViewById(R.id.loadingview);
		listView = (ListView) contentView.findViewById(R.id.resourceLv);
		listView.setOnItemClickListener(itemClickListener);
	}

	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	public void initPupWindow(View view, int w, int h) {
		// Width and height are fixed here. Later show calls pass other sizes, but these are
		// ignored while this popup still exists.
		popupWindow = new PopupWindow(contentView, w, h);
		if (dismissListener != null) {
			popupWindow.setOnDismissListener(dismissListener);
		}
		// A fully transparent background, together with outside touchable and focusable, lets a
		// touch outside the popup close it.
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
		// 设置自定义弹出窗口的背景
		popupWindow.setBackgroundDrawable(dw);
		// 设置外部点击处理
		popupWindow.setOutsideTouchable(true);
		// 动画
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindow.update();
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
	}

	public void show(View view, XDDBaseAdapter baseAdapter, int w, int h) {
		// initPupWindow must run before initViews. initViews must run before listView and
		// loadingView are used below.
		if (popupWindow == null) {
			initPupWindow(view, w, h);
			initViews();
		}
		listView.setAdapter(baseAdapter);
		// For an empty adapter, the list is hidden and the loading view shows its no-data state
		// with the text "无数据".
		if (baseAdapter.getCount() == 0) {
			listView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setNodataState(-1, "无数据");
		} else {
			listView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
		}
		// Anchors the popup just below the given view.
		popupWindow.showAsDropDown(view);
	}

}
