/*
 * Handles the tap that opens the book's extra-info panel in ReadTextActivity. It first makes the
 * bottom menu visible, then creates the info fragment and adds it to more_info_container, or, if
 * one already exists, asks that fragment to show bookmarks.
 */
package unnamed;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.R;
import com.cloud.classroom.ReadTextActivity;
import com.cloud.classroom.fragments.TxtBookMoreInfoFragment;

public class BookMoreInfoClickListener implements OnClickListener {
	final ReadTextActivity activity;

	public BookMoreInfoClickListener(ReadTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ReadTextActivity.getBottomMenu(activity).setVisibility(View.VISIBLE);
		// The new fragment is stored back on the activity, so later taps take the else branch
		// instead of adding a second copy.
		if (ReadTextActivity.getMoreInfoFragment(activity) == null) {
			FragmentManager fm = activity.getFragmentManager();
			FragmentTransaction fragmentTransaction = fm.beginTransaction();
			ReadTextActivity.setMoreInfoFragment(activity, TxtBookMoreInfoFragment.newInstance(
					ReadTextActivity.getCatalogList(activity), ReadTextActivity.getUserId2(activity),
					ReadTextActivity.getFilePath(activity), ReadTextActivity.getFileId(activity)));
			fragmentTransaction.add(R.id.more_info_container, ReadTextActivity.getMoreInfoFragment(activity));
			fragmentTransaction.commitAllowingStateLoss();
		} else {
			ReadTextActivity.getMoreInfoFragment(activity).showBookMark();
		}

	}

}
