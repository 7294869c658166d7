/*
 * Long-press handler for received notifications; it opens the fragment's delete dialog for the
 * pressed chat.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.bean.NotificationChatBean;
import com.cloud.classroom.notification.fragments.ReceieveNotificationListFragment;

public class ReceieveNotificationItemLongClickListener implements
		AdapterView.OnItemLongClickListener {

	private final ReceieveNotificationListFragment fragment;
	
	public ReceieveNotificationItemLongClickListener(ReceieveNotificationListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View arg1, int position, long arg3) {
		
		// the list has a header row before the first item
		position -= 1;
		
		if(position >= 0 && position < ReceieveNotificationListFragment.getChatList(fragment).size()){
			
			NotificationChatBean chat = ReceieveNotificationListFragment.getChatList(fragment).get(position);
			
			fragment.deleteNotificationDialog(chat);
			
		}
		// Returning true consumes the long press even for the header or out-of-range rows, so no
		// ordinary item click follows it.
		return true;
	}

}
