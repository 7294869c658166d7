/*
 * Receives messages and sound levels from the recorder service on behalf of
 * RecordingAudioFragment, reaching the fragment through the owning service connection.
 */
package unnamed;

import com.cloud.classroom.R;
import com.cloud.classroom.audiorecord.RecorderService;
import com.cloud.classroom.fragments.RecordingAudioFragment;
import com.cloud.classroom.utils.CommonUtils;

/**
 * 录音消息
 */
class RecordingAudioMessageListener implements RecorderService.onRecordMessageListener {
	final RecordingAudioServiceConnection connection;
	
	RecordingAudioMessageListener(RecordingAudioServiceConnection connection) {
		this.connection=connection;
	}
	
	@Override
	public void Message(int msgType, String msgContent) {
		// Type 1 sends handler message 0; any negative type is an error whose text is shown as a
		// toast and reported as a stop with an empty path. Other types, including 0, are ignored.
		if(msgType==1){
			RecordingAudioFragment.getHandler(connection.fragment).sendEmptyMessage(0);
		}else if(msgType<0){
			CommonUtils.showShortToast(connection.fragment.getActivity(), msgContent);
			if(RecordingAudioFragment.getListener(connection.fragment) != null)
				RecordingAudioFragment.getListener(connection.fragment).onStopRecord("");
		}
	}
	
	/**
	 * Picks one of six images in 10 dB steps, each upper bound inclusive: 10 or less gives image1,
	 * 25 gives image3, exactly 50 gives image5 and anything above 50 gives image6.
	 */
	@Override
	public void OnDecibel(double decibel) {
		//根据分贝切换录音内容
		if(decibel <= 10.0){
			RecordingAudioFragment.getRecordIcon(connection.fragment).setImageResource(R.drawable.tkds_squeuqe_recording_image1);
		}else if(decibel <= 20.0){
			RecordingAudioFragment.getRecordIcon(connection.fragment).setImageResource(R.drawable.tkds_squeuqe_recording_image2);
		}else if(decibel <= 30.0){
			RecordingAudioFragment.getRecordIcon(connection.fragment).setImageResource(R.drawable.tkds_squeuqe_recording_image3);
		}else if(decibel <= 40.0){
			RecordingAudioFragment.getRecordIcon(connection.fragment).setImageResource(R.drawable.tkds_squeuqe_recording_image4);
		}else if(decibel <= 50.0){
			RecordingAudioFragment.getRecordIcon(connection.fragment).setImageResource(R.drawable.tkds_squeuqe_recording_image5);
		}else{
			RecordingAudioFragment.getRecordIcon(connection.fragment).setImageResource(R.drawable.tkds_squeuqe_recording_image6);
		}
	}
}
