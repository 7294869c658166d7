/*
 * Resets the stored view's background to opaque white on any dismissal of the dialog, whether it
 * closes by a choice, the back key or code.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import com.cloud.classroom.friendscircle.fragments.FriendsCircleBaseFragment;

/**
 * 列表弹出层消失时恢复白色背景
 */
public class DismissBackgroundListener implements DialogInterface.OnDismissListener {

	final FriendsCircleBaseFragment fragment;
	private final View view;

	public DismissBackgroundListener(FriendsCircleBaseFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		this.view.setBackgroundColor(Color.parseColor("#ffffff"));
	}

}
