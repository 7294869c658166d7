// Stands in for com.handmark.pulltorefresh.library.ILoadingLayout of Chris Banes' Android-PullToRefresh
// library (no registry serves it). A small replacement: only the member the app calls.
package com.handmark.pulltorefresh.library;

/**
 * The texts of the header and footer shown while pulling.
 */
public interface ILoadingLayout {

	/**
	 * Sets the "last updated" line under the pull label.
	 */
	public void setLastUpdatedLabel(CharSequence label);
}
