/*
 * Binds RecordingAudioFragment to the recorder service. On connection it unwraps the service from
 * its binder, marks the fragment as recording and registers a message listener together with the
 * fragment's file path; on disconnection it clears the flag and drops any pending handler message
 * 0.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cloud.classroom.audiorecord.RecorderService;
import com.cloud.classroom.fragments.RecordingAudioFragment;

/**
 * RecordingAudioFragment服务连接
 */
public class RecordingAudioServiceConnection implements ServiceConnection {

	final RecordingAudioFragment fragment;
	
	public RecordingAudioServiceConnection(RecordingAudioFragment fragment) {
		this.fragment=fragment;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service){
		// The cast requires the service to return a RecorderServiceBinder; any other binder type
		// throws ClassCastException.
		RecorderService.RecorderServiceBinder binder = (RecorderService.RecorderServiceBinder) service;
		RecorderService rService = binder.getService();
		RecordingAudioFragment.setRecording(fragment, true);
		rService.setOnProgressListener(new RecordingAudioMessageListener(this),RecordingAudioFragment.getFilePath(fragment));//服务录音
	}

	@Override
	public void onServiceDisconnected(ComponentName name){
		RecordingAudioFragment.setRecording(fragment, false);
		RecordingAudioFragment.getHandler(fragment).removeMessages(0);
	}
}
