/*
 * Confirmation-dialog callback for submitting a student's homework. The constructor captures every
 * argument postHomeWork needs. OnClick closes the dialog on either button; only on confirm does it
 * show a progress dialog and post the homework with the captured values.
 */
package unnamed;

import com.cloud.classroom.activity.homework.StudentDoHomeWorkActivity;
import com.cloud.classroom.ui.CommonDialog;

/**
 * 学生交作业的确认框：确定后带着确认前收集的全部参数提交作业，取消只关闭提示框。
 */
public class StudentDoHomeWorkConfirmListener implements CommonDialog.OnCommonDialog {

	/**
	 * These values are fixed when the dialog is built, so changes made while the dialog is open do
	 * not reach the submission.
	 */
	final StudentDoHomeWorkActivity activity;
	private final String classId;
	private final String userId;
	private final String sourceId;
	private final String disciplineCode;
	private final String grade;
	private final String userName;
	private final String description;
	private final String recordId;
	private final String attachId;
	private final String commitState;
	private final int index;
	private final String authorId;
	private final String homeWorkType;

	public StudentDoHomeWorkConfirmListener(StudentDoHomeWorkActivity activity, String classId,
			String userId, String sourceId, String disciplineCode, String grade, String userName,
			String description, String recordId, String attachId, String commitState, int index,
			String authorId, String homeWorkType) {
		this.activity = activity;
		this.classId = classId;
		this.userId = userId;
		this.sourceId = sourceId;
		this.disciplineCode = disciplineCode;
		this.grade = grade;
		this.userName = userName;
		this.description = description;
		this.recordId = recordId;
		this.attachId = attachId;
		this.commitState = commitState;
		this.index = index;
		this.authorId = authorId;
		this.homeWorkType = homeWorkType;
	}

	@Override
	public void OnClick(boolean isOk, CommonDialog commonDialog) {
		// The dialog is dismissed before the branch, so both buttons close it.
		commonDialog.dismiss();
		if (isOk) {
			// onFinish关闭这个进度框
			activity.showProgressDialog(activity, "作业提交中,请稍后...");
			activity.postHomeWork(classId, userId, sourceId, disciplineCode, grade, userName,
					description, recordId, attachId, commitState, index, authorId, homeWorkType);
		}
	}
}
