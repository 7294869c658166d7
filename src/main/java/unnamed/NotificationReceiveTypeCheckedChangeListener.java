/*
 * Sets which kind of user receives a notification when the receiver-type radio selection changes.
 * Choosing student or parent acts only when the fragment's current type differs, so reselecting
 * the same type clears nothing and reloads nothing. On a real change the new type is stored, the
 * student adapter is emptied and the groups are reloaded.
 */
package unnamed;

import android.widget.RadioGroup;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.notification.fragments.NotificationSelectReceieveFragment;

public class NotificationReceiveTypeCheckedChangeListener implements
		RadioGroup.OnCheckedChangeListener {
	
	private final NotificationSelectReceieveFragment fragment;
	
	public NotificationReceiveTypeCheckedChangeListener(NotificationSelectReceieveFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rbReceiveTypeStudent:

			// getUserType must not return null here, because equals is called on its result.
			if (!NotificationSelectReceieveFragment.getUserType(fragment).equals(UserBeanFactory.Student)) {
				NotificationSelectReceieveFragment.setUserType(fragment, UserBeanFactory.Student);
				NotificationSelectReceieveFragment.getStudentAdapter(fragment).clearStudentData();			
				NotificationSelectReceieveFragment.reloadGroups(fragment);
			}

			break;

		case R.id.rbReceiveTypeParent:

			if (!NotificationSelectReceieveFragment.getUserType(fragment).equals(UserBeanFactory.Parent)) {
				NotificationSelectReceieveFragment.setUserType(fragment, UserBeanFactory.Parent);
				NotificationSelectReceieveFragment.getStudentAdapter(fragment).clearStudentData();			
				NotificationSelectReceieveFragment.reloadGroups(fragment);
			}

			break;

		default:
			break;
		}

	}

}
