/*
 * Item-click handler for HomeWorkChildListPopuWindow: it takes the StudentsInfo at the clicked
 * position in the window's list and hands it to the window's item listener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.bean.UserModule.StudentsInfo;
import com.cloud.classroom.ui.HomeWorkChildListPopuWindow;

public class HomeWorkChildListItemClickListener implements AdapterView.OnItemClickListener {

	final HomeWorkChildListPopuWindow window;
	
	public HomeWorkChildListItemClickListener(HomeWorkChildListPopuWindow window){
		this.window = window;
	}
	@Override
	public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
		// The position indexes the window's list directly, so that list must line up with the
		// adapter's rows. The lookup runs even when no listener is set.
		StudentsInfo mStudentsInfo = HomeWorkChildListPopuWindow.getStudentsInfoList(this.window).get(position);
		if (HomeWorkChildListPopuWindow.getItemClickListener(this.window) != null)
			HomeWorkChildListPopuWindow.getItemClickListener(this.window).OnHomeWorkChildListItemClick(mStudentsInfo);
	}

}
