/*
 * Shows the search bar's clear button whenever the text is non-empty and hides it once the text is
 * empty; the other two hooks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cloud.classroom.ui.SearchViewBar;

public class SearchTextWatcher implements TextWatcher {
	final SearchViewBar searchBar;
	/**
	 * Reached only through the public constructor, whose second argument is ignored, so null may
	 * be passed there.
	 */
	private SearchTextWatcher(SearchViewBar searchBar){
		this.searchBar = searchBar;
	}

	public SearchTextWatcher(SearchViewBar searchBar, SearchTextWatcher other){
		this(searchBar);
	}
	
	@Override
	public void afterTextChanged(Editable s) {
        // E.g. deleting the last character leaves length 0 and the button goes GONE.
        if (s.length() > 0){
        	SearchViewBar.getClearButton(searchBar).setVisibility(View.VISIBLE);
        }else{
        	SearchViewBar.getClearButton(searchBar).setVisibility(View.GONE);
        }
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
