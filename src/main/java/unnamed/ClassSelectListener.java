/*
 * Handles picking a class from the class popup on the speech screen. It closes the popup, switches
 * the ranking filter to that class and restyles the tab and rank buttons. It then shows the class
 * ranking fragment for the current chapter.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cloud.classroom.IflytekSpeechActivity;
import com.cloud.classroom.bean.ClassBean;
import com.cloud.classroom.utils.CommonUtils;

public class ClassSelectListener implements OnItemClickListener {
	final IflytekSpeechActivity activity;

	public ClassSelectListener(IflytekSpeechActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		IflytekSpeechActivity.getClassPopupWindow(activity).dismiss();
		ClassBean classBean = IflytekSpeechActivity.getClassList(activity).get(position);
		// The popup is dismissed even when the picked entry is null; in that case nothing else
		// changes.
		if (classBean != null) {
			// nullToString keeps a null class name from reaching the button text.
			IflytekSpeechActivity.getClassRankButton(activity).setText(CommonUtils.nullToString(classBean.getClassName()));
			IflytekSpeechActivity.setClassId(activity, classBean.getClassId());
			// The class rank button alone gets white text and its own background; the others get
			// the color #3fb14f.
			IflytekSpeechActivity.getEvaluationTabButton(activity).setTextColor(Color.parseColor("#3fb14f"));
			IflytekSpeechActivity.getRankTabButton(activity).setTextColor(Color.parseColor("#3fb14f"));
			IflytekSpeechActivity.getClassRankButton(activity).setTextColor(Color.WHITE);
			IflytekSpeechActivity.getGradeRankButton(activity).setTextColor(Color.parseColor("#3fb14f"));
			IflytekSpeechActivity.getEvaluationTabButton(activity).setBackgroundResource(2130837908);
			IflytekSpeechActivity.getClassRankButton(activity).setBackgroundResource(2130837909);
			IflytekSpeechActivity.getGradeRankButton(activity).setBackgroundResource(2130837906);
			IflytekSpeechActivity.getRankTabButton(activity).setBackgroundResource(2130837906);
			// Picking a class resets the grade side: its button goes back to the 年级榜 label and the
			// grade id becomes an empty string, which drops any grade filter.
			IflytekSpeechActivity.getGradeRankButton(activity).setText("年级榜");
			IflytekSpeechActivity.setGradeId(activity, "");
			IflytekSpeechActivity.showClassRankFragment(activity, IflytekSpeechActivity.getChapter(activity),
					IflytekSpeechActivity.getClassId2(activity));
		}
	}
}
