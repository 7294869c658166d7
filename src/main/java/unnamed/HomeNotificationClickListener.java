/*
 * Routes the notification button: a null or empty user id starts the login flow, otherwise the
 * notification box activity is launched.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.cloud.classroom.HomeActivity;
import com.cloud.classroom.activity.notification.NotificationBoxControlActivity;

public class HomeNotificationClickListener implements View.OnClickListener {
    final HomeActivity activity;
    public HomeNotificationClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // TextUtils.isEmpty treats null and "" alike, so a missing user id counts as logged out.
        if (TextUtils.isEmpty(HomeActivity.obtainUserModule(activity).getUserId())) {
            HomeActivity.startLogin(activity);
        } else {
            HomeActivity.launchActivity(activity, NotificationBoxControlActivity.class);
        }
    }
}
