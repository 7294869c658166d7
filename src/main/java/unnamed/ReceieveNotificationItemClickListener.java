/*
 * Opens the reply screen for a tapped received notification. It marks that row as checked in the
 * adapter, passes the chat bean as a serialized extra, and launches for a result with code 100.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.activity.notification.ReceiveNotificationReplyActivity;
import com.cloud.classroom.bean.NotificationChatBean;
import com.cloud.classroom.notification.fragments.ReceieveNotificationListFragment;

public class ReceieveNotificationItemClickListener implements
		AdapterView.OnItemClickListener {
	
	private final ReceieveNotificationListFragment fragment;
	
	public ReceieveNotificationItemClickListener(ReceieveNotificationListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the list has a header row before the first item
		position -= 1;		
		// The bounds check skips the header (position 0 becomes -1) and rows past the list; e.g.
		// with 3 chats, rows 1–3 map to 0–2 and row 4 is ignored.
		if(position >= 0 && position < ReceieveNotificationListFragment.getChatList(fragment).size()){
			
			NotificationChatBean chat = ReceieveNotificationListFragment.getChatList(fragment).get(position);
			ReceieveNotificationListFragment.getNotificationAdapter(fragment).setCheckedPosition(position);
			Bundle bundle = new Bundle();
			bundle.putSerializable("NotificationChatBean", chat);
			ReceieveNotificationListFragment.launchActivityForResult(fragment, ReceiveNotificationReplyActivity.class, bundle, 100);
			
		}

	}

}
