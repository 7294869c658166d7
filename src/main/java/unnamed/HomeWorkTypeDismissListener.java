/*
 * Click listener that dismisses the popup window it holds, whatever view was clicked; it does
 * nothing else on the click.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.ui.HomeWorkTypeListPopuWindow;

public class HomeWorkTypeDismissListener implements View.OnClickListener{
	final HomeWorkTypeListPopuWindow window;
	
	public HomeWorkTypeDismissListener(HomeWorkTypeListPopuWindow window){
		this.window = window;		
	}

	@Override
	public void onClick(View view) {
		window.dismiss();		
	}
	
	
	
}
