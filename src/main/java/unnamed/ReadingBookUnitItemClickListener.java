/*
 * Picks a unit from ReadingBookUnitFragment's list: it navigates back, then hands the chosen unit
 * to the fragment's listener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.bean.ReadingUnitBean;
import com.cloud.classroom.fragments.ReadingBookUnitFragment;

/**
 * ReadingBookUnitFragment单元列表点击
 */
public class ReadingBookUnitItemClickListener implements AdapterView.OnItemClickListener {

	final ReadingBookUnitFragment fragment;
	
	public ReadingBookUnitItemClickListener(ReadingBookUnitFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		fragment.getActivity().onBackPressed();
		// The unit is read by the clicked position after onBackPressed and cast to
		// ReadingUnitBean; with no listener set it is dropped.
		ReadingUnitBean unit = (ReadingUnitBean) ReadingBookUnitFragment.getUnitList(fragment).get(position);
		if(ReadingBookUnitFragment.getListener(fragment) != null){
			ReadingBookUnitFragment.getListener(fragment).OnClickUnit(unit);
		}
	}

}
