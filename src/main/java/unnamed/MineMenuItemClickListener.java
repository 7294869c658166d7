/*
 * Routes taps on the personal page's settings list to screens. The switch reads the position
 * stored in the tapped SettingAdapterBean rather than the list index, so each row leads to the
 * same screen wherever it sits in the adapter. Positions 1 to 4 open notifications, the class
 * schedule, orders and daily sign-in, in that order.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cloud.classroom.ClassScheduleGridActivity;
import com.cloud.classroom.QueryOrderActivity;
import com.cloud.classroom.UserSignInActivity;
import com.cloud.classroom.activity.notification.NotificationBoxControlActivity;
import com.cloud.classroom.bean.SettingAdapterBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.mine.fragments.MineFragment;

public class MineMenuItemClickListener implements OnItemClickListener {

	final MineFragment fragment;

	public MineMenuItemClickListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		  SettingAdapterBean itemBean = MineFragment.getMenuAdapter(fragment).getItem(position);
		  // The user module is read once per tap and shared by every case.
		  UserModule mUserModule = MineFragment.getUserModuleOf(fragment);
	        // For example, a row whose bean holds position 3 opens QueryOrderActivity, wherever
	        // that row appears in the list, provided a user id is set.
	        switch (itemBean.getPosition()) {
	            case 1:    // 消息通知
	                // Every entry needs a user id; without one, login opens and the handler
	                // returns early. Other positions do nothing.
	                if (TextUtils.isEmpty(mUserModule.getUserId())) {
	                    MineFragment.startLoginActivityFor(fragment);
	                    return;
	                }
	                MineFragment.openActivityFor(fragment, NotificationBoxControlActivity.class);
	                break;
	            case 2:  //    课表信息
	                if (TextUtils.isEmpty(mUserModule.getUserId())) {
	                    MineFragment.startLoginActivityFor(fragment);
	                    return;
	                }
	                MineFragment.openActivityFor(fragment, ClassScheduleGridActivity.class);
	                break;
	            case 3:  //    我的订单
	                if (TextUtils.isEmpty(mUserModule.getUserId())) {
	                    MineFragment.startLoginActivityFor(fragment);
	                    return;
	                }
	                MineFragment.openActivityFor(fragment, QueryOrderActivity.class);
	                break;
	            case 4:  //    每日签到
	                if (TextUtils.isEmpty(mUserModule.getUserId())) {
	                    MineFragment.startLoginActivityFor(fragment);
	                    return;
	                }
	                MineFragment.openActivityFor(fragment, UserSignInActivity.class);
	                break;
	        }
		
	}
	
}
