/*
 * Shows a popup menu of up to five text items side by side, horizontally centred on an anchor
 * view. On first use, show creates the PopupWindow and looks up the item and divider views. Each
 * call then binds the labels, with one divider between each pair of visible items. Item clicks go
 * to PopuMenuItemClickListener objects built with this menu, and the static getters expose the
 * listener and popup window. dismiss drops the PopupWindow, so the next show builds a new one
 * around the same content view.
 */
package com.cloud.classroom.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.PopuMenuItemClickListener;

public class PopuMenuWindow {

	private PopupWindow popupWindow;
	private View contentView;
	private Activity activity;
	private LayoutInflater inflater;
	private TextView[] itemTextViews;
	private View[] dividerViews;
	private PopupWindow.OnDismissListener dismissListener;
	protected View anchorView;
	
	private PopuMenuWindow.OnPopuMenuListItemClickListener itemClickListener;
	
	/**
	 * Subtracted from the anchor's screen Y when the popup is positioned.
	 */
	private int statusBarHeight = 0;
	public PopuMenuWindow(Activity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		contentView = inflater.inflate(R.layout.popu_menu_window_layout, null);
		statusBarHeight = CommonUtils.getStatusBarHeight(activity);
	}
	
	public static PopuMenuWindow.OnPopuMenuListItemClickListener getItemClickListener(PopuMenuWindow menuWindow) {
		return menuWindow.itemClickListener;
	}
	
	private void initViews() {
		itemTextViews = new TextView[5];
		itemTextViews[0] = (TextView) contentView.findViewById(R.id.menu_item_1);
		itemTextViews[1] = (TextView) contentView.findViewById(R.id.menu_item_2);
		itemTextViews[2] = (TextView) contentView.findViewById(R.id.menu_item_3);
		itemTextViews[3] = (TextView) contentView.findViewById(R.id.menu_item_4);
		itemTextViews[4] = (TextView) contentView.findViewById(R.id.menu_item_5);
		
		dividerViews = new View[4];
		dividerViews[0] = contentView.findViewById(R.id.divider_1);
		dividerViews[1] = contentView.findViewById(R.id.divider_2);
		dividerViews[2] = contentView.findViewById(R.id.divider_3);
		dividerViews[3] = contentView.findViewById(R.id.divider_4);
	}
	
	private void bindItems(String[] content) {
		// The layout holds five item views, so any labels beyond the fifth are ignored.
		int len = content.length > 5?5:content.length;
		for (int i = 0; i < len; i++) {
			itemTextViews[i].setVisibility(View.VISIBLE);
			itemTextViews[i].setText(content[i]);
			// The tag carries the item's zero-based index.
			itemTextViews[i].setTag(i);
			itemTextViews[i].setOnClickListener(new PopuMenuItemClickListener(this));
		}
		
		// k ends at len - 1. For example, three items show dividers 0 and 1 and hide 2 and 3, and
		// an empty array hides every item and divider.
		int k = 0;
		for (int i = 1; i < len; i++) {
			dividerViews[k++].setVisibility(View.VISIBLE);
		}
		for (int i = len; i < itemTextViews.length; i++) {
			itemTextViews[i].setVisibility(View.GONE);
		}
		for (int i = k; i < dividerViews.length; i++) {
			dividerViews[i].setVisibility(View.GONE);
		}
	}

	public static PopupWindow getPopupWindow(PopuMenuWindow menuWindow) {
		return menuWindow.popupWindow;
	}

	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			// Clearing the reference makes the next show call initPupWindow and initViews again.
			popupWindow = null;
		}
	}

	public void initPupWindow() {
		popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		if(dismissListener != null) {
			popupWindow.setOnDismissListener(dismissListener);
		}
		// A background drawable, here fully transparent, lets the popup close on touches outside
		// it, together with the outside-touchable and focusable settings.
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindow.update();
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
	}
	
	public PopuMenuWindow setListener(PopuMenuWindow.OnPopuMenuListItemClickListener listener) {
		this.itemClickListener = listener;
		return this;
	}
	
	public void show(View anchorView, String[] items) {
		this.anchorView = anchorView;
		if (popupWindow == null) {
			initPupWindow();
			initViews();
		}
		bindItems(items);
		
		int[] itemLocations = new int[2];
		anchorView.getLocationOnScreen(itemLocations);
		// Each item is taken to be one fixed dimension wide. For example, items 100 px wide with 3
		// labels give 300, so x is the anchor's left - 150 + half the anchor's width, which
		// centres the menu on the anchor.
		int menuWidth = activity.getResources().getDimensionPixelSize(R.dimen.popu_menu_item_width) * Math.min(items.length, 5);
		// Y is the anchor's screen top minus the status bar height.
		popupWindow.showAtLocation(this.anchorView, Gravity.NO_GRAVITY, itemLocations[0] -  menuWidth / 2 + this.anchorView.getWidth() / 2, itemLocations[1] - statusBarHeight);
	}

	public interface OnPopuMenuListItemClickListener {
		/**
		 * The int is the zero-based index of the tapped item.
		 */
		void onItemClick(PopupWindow paramPopupWindow, int paramInt);
	}
}
