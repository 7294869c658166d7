/*
 * Passes a tapped attachment index and the bound reply's attachment list on to the notification
 * reply adapter's listener through OnAttachBean. Long presses have no effect.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.NotificationReplayListAdapter;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.NotificationChatBean;
import com.cloud.classroom.ui.AttachBeanGridLayout.OnAttachItemListener;

import java.util.ArrayList;

public class NotificationReplyAttachItemListener implements OnAttachItemListener {
	final NotificationReplayListAdapter adapter;
	private final NotificationChatBean chatBean;

	public NotificationReplyAttachItemListener(NotificationReplayListAdapter adapter, NotificationChatBean chatBean) {
		this.adapter = adapter;
		this.chatBean = chatBean;
	}

	@Override
	public void OnAttachItemClick(int position) {
		ArrayList<AttachBean> attachList = chatBean.getAttachList();
		// The listener is read from the adapter at click time, and a null listener turns the tap
		// into a no-op. The attachment list is fetched from the reply bean on each tap.
		if (NotificationReplayListAdapter.getListener(adapter) != null) {
			NotificationReplayListAdapter.getListener(adapter).OnAttachBean(position, attachList);
		}
	}

	@Override
	public void OnAttachItemLongClick(View v, int position) {
		
	}
}
