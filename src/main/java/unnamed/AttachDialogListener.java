/*
 * Dialog callback that only closes the prompt, whichever button is pressed; isOk is never read.
 */
package unnamed;

import com.cloud.classroom.activity.homework.TeacherPostHomeWorkActivity;
import com.cloud.classroom.ui.CommonDialog;

/**
 * 发布作业时附件未上传完的提示框：只关闭提示框，作业不提交。
 */
public class AttachDialogListener implements CommonDialog.OnCommonDialog {

	final TeacherPostHomeWorkActivity activity;

	public AttachDialogListener(TeacherPostHomeWorkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void OnClick(boolean isOk, CommonDialog commonDialog) {
		commonDialog.dismiss();
	}
}
