/*
 * Answers the confirm dialog for a received notification. It asks the fragment to delete that
 * notification, keyed by the bean's getAccpetId value.
 */
package unnamed;

import com.cloud.classroom.bean.NotificationChatBean;
import com.cloud.classroom.notification.fragments.ReceieveNotificationListFragment;
import com.cloud.classroom.ui.CommonDialog;

public class ReceiveNotificationAcceptListener implements CommonDialog.OnCommonDialog {
    final ReceieveNotificationListFragment fragment;
    private final NotificationChatBean bean;
    public ReceiveNotificationAcceptListener(ReceieveNotificationListFragment fragment, NotificationChatBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }
    @Override
    public void OnClick(boolean isOkey, CommonDialog dialog) {
        // The dialog is dismissed on both answers. Only a confirm sends the delete request.
        dialog.dismiss();
        if (isOkey) {
            ReceieveNotificationListFragment.requestDeleteNotification(fragment, bean.getAccpetId());
        }
    }
}
