/*
 * Stops voice recording from touch gestures. A press stores its starting screen point; moving more
 * than 50 pixels along either axis, or lifting the finger, stops recording and reports the file
 * path to the fragment's listener. The stopReported flag makes each gesture report at most once,
 * and nothing is stopped while no listener is set.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.cloud.classroom.fragments.RecordingAudioFragment;

/**
 * RecordingAudioFragment上划点击监听
 */
public class RecordingAudioTouchListener implements View.OnTouchListener {

	final RecordingAudioFragment fragment;
	private float startX;
	private float currentX;
	private float startY;
	private float currentY;
	private boolean stopReported;
	
	public RecordingAudioTouchListener(RecordingAudioFragment fragment) {
		this.fragment=fragment;
		// Coordinates hold -1 until the first ACTION_DOWN records real values.
		startX = -1;
		currentX = -1;
		startY = -1;
		currentY = -1;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent even) {
		switch (even.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			this.startX = even.getRawX();
			this.startY = even.getRawY();
			this.stopReported = false;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			this.currentX = even.getRawX();
			this.currentY = even.getRawY();
			// Raw coordinates are screen-based; e.g. a move from x 100 to x 160 passes the 50 px
			// limit even with no vertical change.
			if ((Math.abs(this.currentX - this.startX) > 50)
					|| (Math.abs(this.currentY - this.startY) > 50)) {
				if(!stopReported && RecordingAudioFragment.getListener(fragment) != null){
					stopReported = true;
					if(RecordingAudioFragment.isRecording(fragment)){
						RecordingAudioFragment.stopRecording(fragment);
						RecordingAudioFragment.getHandler(fragment).removeMessages(0);
					}
					RecordingAudioFragment.getListener(fragment).onStopRecord(RecordingAudioFragment.getFilePath(fragment));
				}
				// Past the threshold the handler returns false; every other event returns true.
				return false;
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			this.currentX = even.getRawX();
			this.currentY = even.getRawY();
			// Lifting the finger also stops and reports, unless a drag already did. Without a listener, nothing is stopped.
			if(!stopReported && RecordingAudioFragment.getListener(fragment) != null){
				stopReported = true;
				if(RecordingAudioFragment.isRecording(fragment)){
					RecordingAudioFragment.stopRecording(fragment);
					RecordingAudioFragment.getHandler(fragment).removeMessages(0);
				}
				RecordingAudioFragment.getListener(fragment).onStopRecord(RecordingAudioFragment.getFilePath(fragment));
			}
			break;
		}
		default:
			break;
		}
		return true;
	}

}
