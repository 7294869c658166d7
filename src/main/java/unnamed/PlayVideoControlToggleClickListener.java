/*
 * Toggles the video control panel on a click.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.fragments.PlayVideoRecordFragment;

/**
 * PlayVideoRecordFragment点击监听事件
 */
public class PlayVideoControlToggleClickListener implements View.OnClickListener {

	final PlayVideoRecordFragment fragment;
	
	public PlayVideoControlToggleClickListener(PlayVideoRecordFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(View arg0) {
		// Hidden (GONE) panel: message 0 is sent at once, the layout and panel are shown, and
		// another message 0 follows 500 ms later.
		if (PlayVideoRecordFragment.getControlPanel(fragment).getVisibility() == View.GONE) {
			PlayVideoRecordFragment.getHandler(fragment).sendEmptyMessage(0);
			PlayVideoRecordFragment.getControlLayout(fragment).setVisibility(View.VISIBLE);
			PlayVideoRecordFragment.getControlPanel(fragment).setVisibility(View.VISIBLE);
			PlayVideoRecordFragment.getHandler(fragment).sendEmptyMessageDelayed(0, 500);
		}else if (PlayVideoRecordFragment.getControlPanel(fragment).getVisibility() == View.VISIBLE) {
			PlayVideoRecordFragment.getHandler(fragment).removeMessages(0);
			PlayVideoRecordFragment.getHandler(fragment).sendEmptyMessageDelayed(1, 500);
		}
	}

}
