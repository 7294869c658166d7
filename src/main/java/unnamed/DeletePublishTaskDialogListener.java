/*
 * Confirm-dialog callback for deleting a published homework task. The dialog is always dismissed.
 * On confirm it shows a progress message, creates the fragment's ControlPublishHomeWork helper on
 * first use, and asks it to delete the task for the current user's id.
 */
package unnamed;

import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.ControlPublishHomeWork;
import com.cloud.classroom.homework.fragments.TeacherPublishHomeWorkListFragment;
import com.cloud.classroom.ui.CommonDialog;
import com.cloud.classroom.ui.CommonDialog.OnCommonDialog;

    public class DeletePublishTaskDialogListener implements OnCommonDialog {
        final TeacherPublishHomeWorkListFragment fragment;
        private final String taskId;
        
        public DeletePublishTaskDialogListener(TeacherPublishHomeWorkListFragment fragment, String taskId) {
            this.fragment = fragment;
            this.taskId = taskId;
        }
        
        @Override
        public void OnClick(boolean isConfirm, CommonDialog dialog) {
            dialog.dismiss();
            if (isConfirm) {
                fragment.showProgressDialog("正在删除作业,请稍后");
                // The helper is created lazily and stored back on the fragment, so later deletes
                // reuse the same instance.
                if (TeacherPublishHomeWorkListFragment.getControlPublish(fragment) == null) {
                    TeacherPublishHomeWorkListFragment.setControlPublish(fragment, new ControlPublishHomeWork(fragment.getActivity(), fragment));
                }
                UserModule mUserModule = TeacherPublishHomeWorkListFragment.getFragmentUserModule(fragment);
                // The third argument is always passed as an empty string.
                TeacherPublishHomeWorkListFragment.getControlPublish(fragment).deletePublishTask(taskId, mUserModule.getUserId(), "");
            }
        }
    }
