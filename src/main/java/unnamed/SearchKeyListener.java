/*
 * Runs a search when Enter is pressed in the search field. It hides the soft input through the
 * bar, reads the trimmed text and passes it to the optional callback's OnSearch.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.cloud.classroom.ui.SearchViewBar;

public class SearchKeyListener implements View.OnKeyListener{
	final SearchViewBar searchBar;
	
	public SearchKeyListener(SearchViewBar searchBar){
		this.searchBar = searchBar;
	}
	
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// Only Enter key-down acts, so one press searches once; returning true consumes it, while
		// Enter key-up and other keys fall through.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
			searchBar.hideSoftInputFromWindow();
			String searchContent = SearchViewBar.getEditText(searchBar).getText().toString().trim();
			if(SearchViewBar.getSearchViewCallBack(searchBar) != null){
				SearchViewBar.getSearchViewCallBack(searchBar).OnSearch(searchContent);
			}
			return true;
		}
		return false;
	}

}
