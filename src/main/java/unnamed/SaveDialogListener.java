/*
 * Handles the save prompt shown when leaving the homework posting page. Confirming posts the
 * homework as a draft, and cancelling leaves the page without posting.
 */
package unnamed;

import android.app.Activity;

import com.cloud.classroom.activity.homework.TeacherPostHomeWorkActivity;
import com.cloud.classroom.ui.CommonDialog;

/**
 * 离开发布作业界面时的“是否保存”提示框：保存则存为草稿（isCommit "1"），取消则直接离开。
 */
public class SaveDialogListener implements CommonDialog.OnCommonDialog {

	final TeacherPostHomeWorkActivity activity;

	public SaveDialogListener(TeacherPostHomeWorkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void OnClick(boolean isOk, CommonDialog commonDialog) {
		// The prompt is closed before either branch runs.
		commonDialog.dismiss();
		if (isOk) {
			// The page is not finished here, so it stays open while the draft post runs.
			activity.postHomeWork("1");
		} else {
			// 已保存过的作业让列表刷新
			if (TeacherPostHomeWorkActivity.isSubmitted(activity)) {
				activity.setResult(Activity.RESULT_OK);
			}
			// The page closes without posting.
			activity.finish();
		}
	}
}
