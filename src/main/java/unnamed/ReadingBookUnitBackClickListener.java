/*
 * Back button handler for ReadingBookUnitFragment that passes the click to the activity's
 * onBackPressed, the same path as the system back key.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.fragments.ReadingBookUnitFragment;

/**
 * ReadingBookUnitFragment返回点击
 */
public class ReadingBookUnitBackClickListener implements View.OnClickListener {

	final ReadingBookUnitFragment fragment;
	
	public ReadingBookUnitBackClickListener(ReadingBookUnitFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(View arg0) {
		fragment.getActivity().onBackPressed();
	}

}
