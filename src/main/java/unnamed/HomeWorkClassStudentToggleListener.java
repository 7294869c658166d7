/*
 * Flips one student's checked flag when its tile is tapped, has the adapter notify its data
 * change, and then notifies the selection listener if one is set.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.HomeWorkClassStudentGridAdapter;
import com.cloud.classroom.bean.StudentHomeWorkInfo;

public class HomeWorkClassStudentToggleListener implements View.OnClickListener {
	final HomeWorkClassStudentGridAdapter adapter;
private final StudentHomeWorkInfo info;

	public HomeWorkClassStudentToggleListener(HomeWorkClassStudentGridAdapter adapter, StudentHomeWorkInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		// The flag is kept on the record itself, not in the adapter, so anything holding this same
		// record sees the flip; a second tap flips it back.
		info.setChecked(!info.isChecked());
		adapter.notifyDataSetChanged();
		if (HomeWorkClassStudentGridAdapter.getOnSelectStudentHomeWorkInfoListener(adapter) != null)
			HomeWorkClassStudentGridAdapter.getOnSelectStudentHomeWorkInfoListener(adapter).onSelectStudentHomeWorkInfo();
	}
}
