/*
 * Forwards a tap on a class row in GroupClassFrament to the fragment's class-list listener,
 * passing the class info the adapter holds for that position; with no listener set the tap is
 * ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.fragments.GroupClassFrament;

/**
 * 分组班级点击
 */
public class GroupClassItemClickListener implements AdapterView.OnItemClickListener {

	final GroupClassFrament fragment;
	
	public GroupClassItemClickListener(GroupClassFrament fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		if (GroupClassFrament.getOnClassListItemListener(fragment) != null) {
			GroupClassFrament.getOnClassListItemListener(fragment).onClassListItem(
					GroupClassFrament.getHomeWorkTypeListAdapter(fragment).getClassInfoList(position));
		}
	}

}
