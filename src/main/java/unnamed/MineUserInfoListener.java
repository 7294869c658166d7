/*
 * Keeps the personal page in step with account changes: both an edit of the user's info and a
 * switch to another account make the fragment reload its user data.
 */
package unnamed;

import com.cloud.classroom.application.UserAccountManage.OnUserInfoListener;
import com.cloud.classroom.mine.fragments.MineFragment;

public class MineUserInfoListener implements OnUserInfoListener{

	final  MineFragment fragment;

	public MineUserInfoListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onChangeUserInfo() {
		fragment.setUserData();
		
	}

	@Override
	public void onSwitchAccount() {
		fragment.setUserData();
		
	}
	
}
