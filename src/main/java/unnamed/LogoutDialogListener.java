/*
 * Confirm-dialog callback for logging out from the account screen. The dialog is always dismissed.
 * On confirm the user account is exited through UserAccountManage, and every activity except the
 * login screen is popped.
 */
package unnamed;

import com.cloud.classroom.LoginActivty;
import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.mine.fragments.ChangePasswordFragment;
import com.cloud.classroom.ui.CommonDialog;

    public class LogoutDialogListener implements CommonDialog.OnCommonDialog {
        final ChangePasswordFragment fragment;

        public LogoutDialogListener(ChangePasswordFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void OnClick(boolean isConfirm, CommonDialog dialog) {
            dialog.dismiss();
            if (isConfirm) {
                UserAccountManage.exitUserAccount(fragment.getActivity());
                ClassRoomApplication.getInstance().popAllActivityExceptOne(LoginActivty.class);
            }
        }
    }
