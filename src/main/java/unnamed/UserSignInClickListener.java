/*
 * Sign-in button handler that only asks the fragment to start the sign-in.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.mine.fragments.UserSignInFrament;

public class UserSignInClickListener implements View.OnClickListener {
	private final UserSignInFrament fragment;

	public UserSignInClickListener(UserSignInFrament fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		UserSignInFrament.triggerSignIn(fragment);

	}

}
