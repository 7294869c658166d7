/*
 * Cancel button handler for the search bar: it hides the cancel button with GONE, removing it from
 * layout, then calls the optional search callback's OnCancel.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.ui.SearchViewBar;

public class SearchCancelClickListener implements View.OnClickListener {
	final SearchViewBar searchBar;
	
	public SearchCancelClickListener(SearchViewBar searchBar){
		this.searchBar = searchBar;
	}

	@Override
	public void onClick(View view) {
		SearchViewBar.getCancelButton(searchBar).setVisibility(View.GONE);
		if(SearchViewBar.getSearchViewCallBack(searchBar) != null){
			SearchViewBar.getSearchViewCallBack(searchBar).OnCancel();
		}			
	}
}
