/*
 * Click handler that finishes the activity hosting the fragment; if getActivity returns null at
 * click time, the call throws NullPointerException.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.friendscircle.fragments.FriendsCircleBaseFragment;

public class CloseActivityClickListener implements View.OnClickListener {
	final FriendsCircleBaseFragment fragment;

	public CloseActivityClickListener(FriendsCircleBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.getActivity().finish();
	}
}
