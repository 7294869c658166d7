/*
 * When the search field loses focus, it calls the optional soft-input listener's
 * onHideSoftInputMode; gaining focus does nothing.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.ui.SearchViewBar;

public class SearchFocusChangeListener implements View.OnFocusChangeListener{
	final SearchViewBar searchBar;
	
	public SearchFocusChangeListener(SearchViewBar searchBar){
		this.searchBar = searchBar;
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if(!hasFocus){
			if(SearchViewBar.getSoftInputModeClickListener(searchBar) != null){
				SearchViewBar.getSoftInputModeClickListener(searchBar).onHideSoftInputMode();
			}			
		}			
	}
}
