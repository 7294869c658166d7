/*
 * Returns the student picked in the grid to the screen that started this one. The chosen info is
 * put into an Intent under StudentHomeWorkInfo, set as an OK result, and the activity finishes.
 * Only the chosen student goes into the result, not the accompanying list.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cloud.classroom.activity.homework.HomeWorkNeedCorrectActivity;
import com.cloud.classroom.adapter.HomeWorkClassStudentGridAdapter.OnStudentHomeWorkInfoListener;
import com.cloud.classroom.bean.StudentHomeWorkInfo;

import java.util.ArrayList;

public class HomeWorkStudentSelectListener implements OnStudentHomeWorkInfoListener {
	final HomeWorkNeedCorrectActivity activity;
	public HomeWorkStudentSelectListener (HomeWorkNeedCorrectActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onStudentHomeWorkInfo(StudentHomeWorkInfo studentHomeWorkInfo,
			ArrayList<StudentHomeWorkInfo> studentWorkInfos) {
		Intent data = new Intent();
		Bundle bundle2 = new Bundle();
		bundle2.putSerializable("StudentHomeWorkInfo", studentHomeWorkInfo);
		data.putExtras(bundle2);
		// The result is set before finish so that the caller receives it with the data.
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
