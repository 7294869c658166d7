/*
 * Opens the detail screen for a tapped sent notification. The row is marked as checked, and the
 * bean is passed in a Bundle under "SendNotificationBean".
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.activity.notification.NotificationSendDetailActivity;
import com.cloud.classroom.bean.SendNotificationBean;
import com.cloud.classroom.notification.fragments.SendNotificationListFragment;

public class SendNotificationItemClickListener implements AdapterView.OnItemClickListener {
    final SendNotificationListFragment fragment;
    public SendNotificationItemClickListener(SendNotificationListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // The adapter view position is one ahead of the list index. For example, pos 1 maps to
        // index 0.
        int position = pos - 1;
        // With 3 notifications, pos 0 gives -1 and pos 4 gives 3. Both fail this check, and the
        // tap is ignored.
        if (position >= 0 && position < SendNotificationListFragment.getNotifications(fragment).size()) {
            SendNotificationBean bean = SendNotificationListFragment.getNotifications(fragment).get(position);
            SendNotificationListFragment.getAdapter(fragment).setCheckedPosition(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("SendNotificationBean", bean);
            SendNotificationListFragment.launchActivity(fragment, NotificationSendDetailActivity.class, bundle);
        }
    }
}
