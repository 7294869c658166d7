/*
 * Click handler for the avatar on the personal page: with no user id it opens login, otherwise it
 * opens the user information editor.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.cloud.classroom.EditUserInforActivity;
import com.cloud.classroom.mine.fragments.MineFragment;

public class MineAvatarClickListener implements View.OnClickListener{

	final MineFragment fragment;

	public MineAvatarClickListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// TextUtils.isEmpty treats both a null and an empty user id as not logged in.
		if (TextUtils.isEmpty(MineFragment.getUserModuleOf(fragment).getUserId())) {
			MineFragment.startLoginActivityFor(fragment);
		} else {
			MineFragment.openActivityFor(fragment, EditUserInforActivity.class);
		}
		
	}
}
