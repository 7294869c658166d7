/*
 * Answers the delete-confirmation dialog for a sent notification. On confirm, it removes that
 * notification by its id through the fragment.
 */
package unnamed;

import com.cloud.classroom.bean.SendNotificationBean;
import com.cloud.classroom.notification.fragments.SendNotificationListFragment;
import com.cloud.classroom.ui.CommonDialog;

public class SendNotificationDeleteDialogListener implements CommonDialog.OnCommonDialog {
    final SendNotificationListFragment fragment;
    private final SendNotificationBean bean;
    public SendNotificationDeleteDialogListener(SendNotificationListFragment fragment, SendNotificationBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void OnClick(boolean isOkey, CommonDialog dialog) {
        // The dialog closes on both answers, and only a confirm triggers removal.
        dialog.dismiss();
        if (isOkey) {
            SendNotificationListFragment.removeNotification(fragment, bean.getId());
        }
    }
}
