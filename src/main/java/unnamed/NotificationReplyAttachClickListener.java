/*
 * Forwards a tap on one attachment in a notification reply's attachment grid to the adapter's
 * outer listener. It passes the tapped index together with that reply's whole attachment list, and
 * long presses are ignored.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.NotificationReplayListAdapter;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.NotificationChatBean;
import com.cloud.classroom.ui.AttachBeanGridLayout.OnAttachItemListener;

import java.util.ArrayList;

public class NotificationReplyAttachClickListener implements
		OnAttachItemListener {

	final NotificationReplayListAdapter adapter;
	private final NotificationChatBean chatBean;

	public NotificationReplyAttachClickListener(NotificationReplayListAdapter adapter, NotificationChatBean chatBean) {
		this.adapter = adapter;
		this.chatBean = chatBean;
	}

	@Override
	public void OnAttachItemClick(int position) {
		ArrayList<AttachBean> attachList = chatBean.getAttachList();
		// The adapter's listener is looked up on each click, so a listener registered after this
		// object was built is still reached. When none is set, the click does nothing.
		if (NotificationReplayListAdapter.getListener(adapter) != null) {
			NotificationReplayListAdapter.getListener(adapter).OnAttachBean(position, attachList);
		}
	}

	@Override
	public void OnAttachItemLongClick(View v, int position) {
	}
	
}
