/*
 * Handles picking a grade from the grade popup on the speech screen. It closes the popup, switches
 * the ranking filter to that grade and restyles the overall, class and grade buttons. It then
 * shows the grade ranking fragment for the current chapter.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cloud.classroom.IflytekSpeechActivity;
import com.cloud.classroom.bean.GradeBean;
import com.cloud.classroom.utils.CommonUtils;

public class GradeSelectListener implements OnItemClickListener {
	final IflytekSpeechActivity activity;

	public GradeSelectListener(IflytekSpeechActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		IflytekSpeechActivity.getGradePopupWindow(activity).dismiss();
		GradeBean gradeBean = IflytekSpeechActivity.getGradeList(activity).get(position);
		// The popup is dismissed even when the picked entry is null; in that case nothing else
		// changes.
		if (gradeBean != null) {
			// nullToString keeps a null grade name from reaching the button text.
			IflytekSpeechActivity.getGradeRankButton(activity).setText(CommonUtils.nullToString(gradeBean.getGradeName()));
			IflytekSpeechActivity.setGradeId(activity, gradeBean.getGrade());
			IflytekSpeechActivity.getOverallRankButton(activity).setTextColor(Color.parseColor("#3fb14f"));
			IflytekSpeechActivity.getClassRankButton(activity).setTextColor(Color.parseColor("#3fb14f"));
			// The grade rank button alone gets white text; the overall and class buttons get the
			// color #3fb14f.
			IflytekSpeechActivity.getGradeRankButton(activity).setTextColor(Color.WHITE);
			IflytekSpeechActivity.getClassRankButton(activity).setBackgroundResource(2130837910);
			IflytekSpeechActivity.getGradeRankButton(activity).setBackgroundResource(2130837905);
			IflytekSpeechActivity.getOverallRankButton(activity).setBackgroundResource(2130837908);
			// Picking a grade resets the class side: its button goes back to the 班级榜 label and the
			// class id becomes an empty string, which drops any class filter.
			IflytekSpeechActivity.getClassRankButton(activity).setText("班级榜");
			IflytekSpeechActivity.setClassId(activity, "");
			IflytekSpeechActivity.showGradeRankFragment(activity, IflytekSpeechActivity.getChapter(activity),
					IflytekSpeechActivity.getGradeId(activity));
		}
	}

}
