/*
 * Click listener that dismisses the popup window it holds, whatever view was clicked; it does
 * nothing else on the click.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.ui.HomeWrokConditionListPopuWindow;

public class HomeWorkConditionDismissListener implements View.OnClickListener{
	final HomeWrokConditionListPopuWindow window;
	
	public HomeWorkConditionDismissListener(HomeWrokConditionListPopuWindow window){
		this.window = window;		
	}

	@Override
	public void onClick(View view) {
		window.dismiss();		
	}
}
