package com.cloud.classroom.ui;

import android.view.View;

/**
 * Called with the tapped item's view, its index and its text.
 */
public interface PopuTypeSelectionView$OnPopuTypeSelectionViewItemClick{
	void OnItemClick(View view, int index, String text);
}
