/*
 * Routes every touch on its view to the search bar's gesture detector and reports the event
 * consumed only when the detector returns true.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.cloud.classroom.ui.SearchViewBar;

public class SearchTouchListener implements View.OnTouchListener{
	final SearchViewBar searchBar;
	
	public SearchTouchListener(SearchViewBar searchBar){
		this.searchBar = searchBar;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return SearchViewBar.getGestureDetector(searchBar).onTouchEvent(event);
	}
}
