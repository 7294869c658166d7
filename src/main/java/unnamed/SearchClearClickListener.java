/*
 * Clear button handler that empties the search text and then calls the optional callback's
 * OnCancel, the same hook the cancel button uses.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.ui.SearchViewBar;

public class SearchClearClickListener implements View.OnClickListener{
	final SearchViewBar searchBar;
	
	public SearchClearClickListener(SearchViewBar searchBar){
		this.searchBar = searchBar;
	}

	@Override
	public void onClick(View view) {
		SearchViewBar.getEditText(searchBar).setText("");
		if(SearchViewBar.getSearchViewCallBack(searchBar) != null){
			SearchViewBar.getSearchViewCallBack(searchBar).OnCancel();
		}
	}
}
