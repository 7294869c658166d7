/*
 * Toggles the receiver-name text in a sent notification's detail view. When the text is visible it
 * is hidden and the toggle label changes back. When it is gone, cached receiver names are shown if
 * present; otherwise the receivers are requested for this notification's id. A view that is
 * INVISIBLE matches neither branch, so the click then does nothing.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.view.View;

import com.cloud.classroom.notification.fragments.NotificationSendDetailFragment;

public class NotificationSendDetailToggleListener implements View.OnClickListener {
	
	private final NotificationSendDetailFragment fragment;
	
	public NotificationSendDetailToggleListener(NotificationSendDetailFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (NotificationSendDetailFragment.getReceiverNamesView(fragment).getVisibility() == View.VISIBLE) {
			NotificationSendDetailFragment.getReceiverNamesView(fragment).setVisibility(View.GONE);
			NotificationSendDetailFragment.getTitleToggleView(fragment).setText("显示详情");
		} else if (NotificationSendDetailFragment.getReceiverNamesView(fragment).getVisibility() == View.GONE) {
			// The notification bean must be non-null in this branch, since its methods are called
			// directly.
			if (NotificationSendDetailFragment.getNotificationBean(fragment).getReceieverSpannable() != null && NotificationSendDetailFragment.getNotificationBean(fragment).getReceieverSpannable().length() > 0) {
				SpannableStringBuilder receiveNames = NotificationSendDetailFragment.getNotificationBean(fragment).getReceieverSpannable();
				NotificationSendDetailFragment.getNotificationBean(fragment).setReceieverSpannable(receiveNames);
			}

			// Null and zero length both count as not loaded, and trigger a request for the
			// receivers rather than showing an empty view.
			if (NotificationSendDetailFragment.getNotificationBean(fragment).getReceieverSpannable() == null || NotificationSendDetailFragment.getNotificationBean(fragment).getReceieverSpannable().length() == 0){
				NotificationSendDetailFragment.requestReceivers(fragment, NotificationSendDetailFragment.getNotificationBean(fragment).getId(), true);
			} else {
				NotificationSendDetailFragment.getReceiverNamesView(fragment).setText(NotificationSendDetailFragment.getNotificationBean(fragment).getReceieverSpannable());
				NotificationSendDetailFragment.getReceiverNamesView(fragment).setVisibility(View.VISIBLE);
				NotificationSendDetailFragment.getTitleToggleView(fragment).setText("隐藏详情");
			}
		}
	}

}
