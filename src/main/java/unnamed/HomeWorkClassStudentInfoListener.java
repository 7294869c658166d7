/*
 * Sends a tap on a student's tile to onStudentHomeWorkInfo on the grid adapter's listener, passing
 * both that student's record and the adapter's whole student list, read at tap time.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.HomeWorkClassStudentGridAdapter;
import com.cloud.classroom.bean.StudentHomeWorkInfo;

public class HomeWorkClassStudentInfoListener implements View.OnClickListener {
	final HomeWorkClassStudentGridAdapter adapter;
/**
 * Fixed per instance, so the call names this tile's student.
 */
private final StudentHomeWorkInfo info;

	public HomeWorkClassStudentInfoListener(HomeWorkClassStudentGridAdapter adapter, StudentHomeWorkInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		if (HomeWorkClassStudentGridAdapter.getOnStudentHomeWorkInfoListener(this.adapter) != null)
			HomeWorkClassStudentGridAdapter.getOnStudentHomeWorkInfoListener(this.adapter).onStudentHomeWorkInfo(info, HomeWorkClassStudentGridAdapter.getStudentList(this.adapter));
	}
}
