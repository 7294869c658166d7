/*
 * Forwards a menu item click to the popup menu's optional listener, with the popup window and the
 * item position from the clicked view's tag.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.ui.PopuMenuWindow;

public class PopuMenuItemClickListener implements View.OnClickListener{
	final PopuMenuWindow popuMenu;
	
	public PopuMenuItemClickListener(PopuMenuWindow popuMenu){
		this.popuMenu = popuMenu;
	}

	@Override
	public void onClick(View v) {
		// The tag must be an Integer; otherwise the unboxing cast throws.
		int pos = (Integer) v.getTag();
		if(PopuMenuWindow.getItemClickListener(popuMenu) != null){
			PopuMenuWindow.getItemClickListener(popuMenu).onItemClick(PopuMenuWindow.getPopupWindow(popuMenu), pos);
		}
	}

}
