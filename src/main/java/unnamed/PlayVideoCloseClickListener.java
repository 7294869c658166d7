/*
 * Close button for the video screen: it releases the fragment's player first, then finishes the
 * activity.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.fragments.PlayVideoRecordFragment;

/**
 * 关闭视频监听器
 */
public class PlayVideoCloseClickListener implements View.OnClickListener {

	final PlayVideoRecordFragment fragment;
	
	public PlayVideoCloseClickListener(PlayVideoRecordFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(View arg0) {
		PlayVideoRecordFragment.releasePlayer(fragment);
		fragment.getActivity().finish();
	}
}
