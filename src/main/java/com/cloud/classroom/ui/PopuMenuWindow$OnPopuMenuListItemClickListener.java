package com.cloud.classroom.ui;

import android.widget.PopupWindow;

/**
 * Receives the popup and an int; items carry their zero-based index as tag.
 */
public interface PopuMenuWindow$OnPopuMenuListItemClickListener {
	void onItemClick(PopupWindow paramPopupWindow, int paramInt);
}
