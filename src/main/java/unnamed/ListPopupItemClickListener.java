/*
 * Handles a tap in the popup list: it marks the position on the adapter, closes the popup, then
 * hands the tapped item to the optional single-item listener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.ui.ListPopupWindow;
import com.cloud.classroom.ui.ListPopupWindow.ListPopupWindowBean;

public class ListPopupItemClickListener implements AdapterView.OnItemClickListener{
	final ListPopupWindow listPopupWindow;
	
	public ListPopupItemClickListener(ListPopupWindow listPopupWindow){
		this.listPopupWindow = listPopupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is recorded before the popup closes; the item is read afterwards from the
		// same adapter, so the listener gets the bean at the tapped position.
		ListPopupWindow.getAdapter(listPopupWindow).setPosition(position);	
		ListPopupWindow.getPopupWindow(listPopupWindow).dismiss();
		ListPopupWindowBean mListPopupWindowBean = ListPopupWindow.getAdapter(listPopupWindow).getItem(position);
		if(ListPopupWindow.getSingleItemListener(listPopupWindow) != null){
			ListPopupWindow.getSingleItemListener(listPopupWindow).OnSingleItemClick(mListPopupWindowBean);
		}		
	}
	
}
