/*
 * Switches the notification manager between its received and sent lists when the radio selection
 * changes. Each case hides the other container before showing its own, so only one list is visible
 * at a time, then asks the manager to show that list through its fragment manager. Any other
 * checked id is ignored.
 */
package unnamed;

import android.view.View;
import android.widget.RadioGroup;

import com.cloud.classroom.R;
import com.cloud.classroom.notification.fragments.NotificationManager;

public class NotificationManagerCheckedChangeListener implements
		RadioGroup.OnCheckedChangeListener {
	
	private final NotificationManager manager;
	
	public NotificationManagerCheckedChangeListener(NotificationManager manager){
		this.manager = manager;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		switch (checkedId) {
		case R.id.rbReceiveNotification:
			
			NotificationManager.getSendListContainer(manager).setVisibility(View.GONE);
			NotificationManager.getReceiveListContainer(manager).setVisibility(View.VISIBLE);
			NotificationManager.showReceiveListOf(manager, NotificationManager.getFragmentManager(manager));
			
			break;

		case R.id.rbFromNotification:
			
			NotificationManager.getReceiveListContainer(manager).setVisibility(View.GONE);
			NotificationManager.getSendListContainer(manager).setVisibility(View.VISIBLE);
			NotificationManager.showSendListOf(manager, NotificationManager.getFragmentManager(manager));
			
			break;

		default:
			break;
		}


	}

}
