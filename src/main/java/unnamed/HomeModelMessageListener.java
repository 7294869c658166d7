/*
 * Applies newly fetched module counts to the home screen. It updates the notification image and
 * the numbers on certain menu entries, then hands the menu list back to the adapter.
 */
package unnamed;

import android.text.TextUtils;

import com.cloud.classroom.HomeActivity;
import com.cloud.classroom.adapter.HomeViewAdapter.HomeMenuBean;
import com.cloud.classroom.bean.ModelNumberBean;
import com.cloud.classroom.phone.service.GetModelMessageService.OnModleMessageListener;

public class HomeModelMessageListener implements OnModleMessageListener {
	final HomeActivity activity;

	public HomeModelMessageListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void OnModleNumFinish(ModelNumberBean modelNumberBean) {
		// With an empty user id the notification image is not shown at all. With a user id it is
		// shown, and the count marker is on only when the unread publish info count is above zero.
		if (TextUtils.isEmpty(HomeActivity.obtainUserModule(activity).getUserId())) {
			HomeActivity.getNotificationImage(activity).setShowNotificaiton(false);
		} else {
			HomeActivity.getNotificationImage(activity).setShowNotificaiton(true);
			if (modelNumberBean.noReadPublishInfoStuatsNums > 0) {
				HomeActivity.getNotificationImage(activity).setHasNotificaitonNum(true);
			} else {
				HomeActivity.getNotificationImage(activity).setHasNotificaitonNum(false);
			}
		}
		// Menu entry id 2 takes the task count. Id 3 takes the reply count, which is also passed
		// to the friends circle manager when that manager exists.
		for (HomeMenuBean menuBean : HomeActivity.getMenuBeans(activity)) {
			if (menuBean.id == 2) {
				menuBean.number = modelNumberBean.lookTaskNums;
			}
			if (menuBean.id == 3) {
				menuBean.number = modelNumberBean.replyMeInfoNums;
				if (HomeActivity.getFriendsCircleManager(activity) != null) {
					HomeActivity.getFriendsCircleManager(activity).showUnReadMessage(menuBean.number);
				}
			}
		}
		HomeActivity.getMenuAdapter(activity).setSlidingMenuDataList(HomeActivity.getMenuBeans(activity));
	}
}
