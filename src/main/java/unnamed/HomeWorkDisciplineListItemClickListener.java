/*
 * Item-click handler for HomeWorkDisciplineListPopuWindow: it takes the DisciplineCodeGroupData at
 * the clicked position in the window's discipline list and hands it to the window's item listener,
 * if one is set.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.bean.DisciplineCodeGroupBean.DisciplineCodeGroupData;
import com.cloud.classroom.ui.HomeWorkDisciplineListPopuWindow;

public class HomeWorkDisciplineListItemClickListener implements AdapterView.OnItemClickListener {

	final HomeWorkDisciplineListPopuWindow window;
	
	public HomeWorkDisciplineListItemClickListener(HomeWorkDisciplineListPopuWindow window){
		this.window = window;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the window's list directly, so that list must line up with the
		// adapter's rows. The lookup runs even when no listener is set.
		DisciplineCodeGroupData mDisciplineCodeGroupBeanInfo = HomeWorkDisciplineListPopuWindow.getDisciplineInfoList(this.window).get(position);
		if (HomeWorkDisciplineListPopuWindow.getItemClickListener(this.window) != null)
			HomeWorkDisciplineListPopuWindow.getItemClickListener(this.window).OnHomeWorkDisciplineListItemClick(mDisciplineCodeGroupBeanInfo);
	}

}
