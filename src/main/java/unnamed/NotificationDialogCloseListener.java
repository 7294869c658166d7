/*
 * Dialog callback for the notification editor that dismisses the dialog on either button and takes
 * no other action.
 */
package unnamed;

import com.cloud.classroom.notification.fragments.EditNotificationFragment;
import com.cloud.classroom.ui.CommonDialog;
import com.cloud.classroom.ui.CommonDialog.OnCommonDialog;

public class NotificationDialogCloseListener implements OnCommonDialog {

		private final EditNotificationFragment fragment;
		
		public NotificationDialogCloseListener(EditNotificationFragment fragment){
			this.fragment = fragment;
		}
	
		@Override
		public void OnClick(boolean isPositiveBtn, CommonDialog dialog) {
			// Positive and negative presses both end here, so nothing is saved or discarded by
			// this callback.
			dialog.dismiss();	
		}

}
