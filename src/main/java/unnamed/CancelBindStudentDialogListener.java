/*
 * Confirmation callback for the dialog that cancels a parent–student binding. It dismisses the
 * dialog on either button, and only on the positive button asks the fragment to cancel the binding
 * for the stored student and parent ids.
 */
package unnamed;

import com.cloud.classroom.mine.fragments.ParentBindStudentFrament;
import com.cloud.classroom.ui.CommonDialog;
import com.cloud.classroom.ui.CommonDialog.OnCommonDialog;

public class CancelBindStudentDialogListener implements
		OnCommonDialog {

	private final ParentBindStudentFrament fragment;
	private final String studentId;
	private final String parentId;

	public CancelBindStudentDialogListener(ParentBindStudentFrament fragment,
			String studentId, String parentId) {
		this.fragment = fragment;
		this.studentId = studentId;
		this.parentId = parentId;
	}

	@Override
	public void OnClick(boolean isPositiveBtn, CommonDialog dialog) {
		
		dialog.dismiss();
		
		if(isPositiveBtn){
			fragment.cancelBindStudent(studentId, parentId);
		}
		
	}

}
