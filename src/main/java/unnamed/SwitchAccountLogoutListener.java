/*
 * Logs out of the current account and closes the switching screen. It then opens login, passing
 * this screen's simple class name and true.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.SwitchingAccountActivity;
import com.cloud.classroom.application.UserAccountManage;

public class SwitchAccountLogoutListener  implements View.OnClickListener {
	final SwitchingAccountActivity activity;
	public SwitchAccountLogoutListener (SwitchingAccountActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View arg0) {
		UserAccountManage.exitUserAccount(activity);
		// Logout comes first, so the login screen opens with no account active.
		activity.finish();
		UserAccountManage.startLoginActivity(activity, SwitchingAccountActivity.class.getSimpleName(), true);
	}
}
