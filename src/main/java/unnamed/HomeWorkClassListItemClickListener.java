/*
 * Item-click handler for HomeWorkClassListPopuWindow: it takes the GroupAndClassBean at the
 * clicked position in the window's class list and hands it to the window's item listener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.ui.HomeWorkClassListPopuWindow;

public class HomeWorkClassListItemClickListener implements AdapterView.OnItemClickListener {

	final HomeWorkClassListPopuWindow window;
	
	public HomeWorkClassListItemClickListener(HomeWorkClassListPopuWindow window){
		this.window = window;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the window's list directly, so that list must line up with the
		// adapter's rows. The lookup runs even when no listener is set.
		GroupAndClassBean groupAndClassBean = HomeWorkClassListPopuWindow.getClassInfoList(this.window).get(position);
		if (HomeWorkClassListPopuWindow.getItemClickListener(this.window) != null)
			HomeWorkClassListPopuWindow.getItemClickListener(this.window).OnHomeWorkClassListItemClick(groupAndClassBean);
	}

}
