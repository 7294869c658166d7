/*
 * Offers to delete a sent notification on long press. The adapter position is mapped to the list
 * index the same way as for a normal tap.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.bean.SendNotificationBean;
import com.cloud.classroom.notification.fragments.SendNotificationListFragment;

public class SendNotificationLongClickListener implements AdapterView.OnItemLongClickListener {
    final SendNotificationListFragment fragment;
    public SendNotificationLongClickListener(SendNotificationListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long id) {
        int position = pos - 1;
        if (position >= 0 && position < SendNotificationListFragment.getNotifications(fragment).size()) {
            SendNotificationBean bean = SendNotificationListFragment.getNotifications(fragment).get(position);
            fragment.deleteNotificationDialog(bean);
        }
        // True is returned even when no entry matched. The long press is always consumed, so no
        // normal click fires after it.
        return true;
    }
}
