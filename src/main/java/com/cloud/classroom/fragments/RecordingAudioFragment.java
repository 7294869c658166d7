/*
 * Records audio while showing either a countdown or an elapsed-time clock. onCreateView sets the
 * clock and at once calls toggleRecording, which binds to RecorderService and passes it the target
 * file path. RecordingAudioServiceConnection and RecordingAudioTouchListener act on this fragment
 * through the static accessors. The recording flag is the shared state: it decides whether
 * toggleRecording starts or stops, and it guards releaseRecorder so the service is unbound at most
 * once per start. handleMessage ticks once per second through the handler and stops the recording
 * when a countdown reaches zero, after which the host's OnRecordAudioListener receives the file
 * path.
 */
package com.cloud.classroom.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.audiorecord.RecorderService;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.RecordingAudioServiceConnection;
import unnamed.RecordingAudioTouchListener;

/**
 * 录音页面
 * 
 */
public class RecordingAudioFragment extends BaseFragment  implements android.os.Handler.Callback {
	 
	public static final String RecordAudioFilePath = "RecordAudioFilePath";
	public static final String RecordAudioMaxTime = "RecordAudioMaxTime";
	private RelativeLayout touchLayout;
	private TextView timeView;
	private ImageView recordIcon;
	private boolean recording = false;
	/**
	 * Milliseconds shown on the clock; counts down from maxTime, or up from 0 when maxTime is not
	 * positive.
	 */
	private int remainingTime = -1;
	private Handler handler =  new Handler(this);
	private String filePath = "";//录音文件的地址
	private int maxTime = -1;  
	private RecordingAudioFragment.OnRecordAudioListener listener;

	/**
	 * Receives the bind result for RecorderService; it is constructed with this fragment.
	 */
	ServiceConnection serviceConnection = new RecordingAudioServiceConnection(this);

	// 以下静态方法供服务连接和触摸监听器访问录音状态
	public static Handler getHandler(RecordingAudioFragment fragment) {
		return fragment.handler;
	}

	public static void setRecording(RecordingAudioFragment fragment, boolean recording) {
		fragment.recording = recording;
	}

	public static RecordingAudioFragment.OnRecordAudioListener getListener(RecordingAudioFragment fragment) {
		return fragment.listener;
	}

	public static ImageView getRecordIcon(RecordingAudioFragment fragment) {
		return fragment.recordIcon;
	}

	public static String getFilePath(RecordingAudioFragment fragment) {
		return fragment.filePath;
	}

	public static boolean isRecording(RecordingAudioFragment fragment) {
		return fragment.recording;
	}

	/**
	 * releaseRecorderFor and stopRecording both only call releaseRecorder, so neither of them
	 * notifies the listener.
	 */
	public static void releaseRecorderFor(RecordingAudioFragment fragment) {
		fragment.releaseRecorder();
	}

	public static void stopRecording(RecordingAudioFragment fragment) {
		fragment.releaseRecorder();
	}
 
	/**
	 * 实例化RecordingAudioFragment
	 * 
	 * @param fromWhere
	 *            录音文件的地址
	 * @param maxTime
	 *            最大录制时间
	 * @return the fragment
	 */
	public static RecordingAudioFragment newInstance(String fromWhere,
			int maxTime) {
		RecordingAudioFragment fragment = new RecordingAudioFragment();

		Bundle args = new Bundle();
		args.putString(RecordAudioFilePath, fromWhere);
		args.putInt(RecordAudioMaxTime, maxTime);
		fragment.setArguments(args);
		return fragment;
	} 
	@Override
	public void onDetach() {
		super.onDetach();
		// Both onDetach and onDestroy release the recorder; the recording flag turns whichever
		// runs second into a no-op.
		releaseRecorder();
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (RecordingAudioFragment.OnRecordAudioListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnRecordAudioListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getArguments();
		if (extras != null) {
			filePath = extras.getString(RecordAudioFilePath);
			maxTime = extras.getInt(RecordAudioMaxTime);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recordingaudio,
				container, false);
		touchLayout = (RelativeLayout) view.findViewById(R.id.touch_layout); 	
		timeView = (TextView) view.findViewById(R.id.recocdingaudio_time);
		timeView.setText(CommonUtils.stringFormatterTime(maxTime)); 
		recordIcon = (ImageView) view.findViewById(R.id.audiorecord_image);

		//如果没有设置剩余时间，那么，就默认是从0开始计时
		if(maxTime>0){
			remainingTime = maxTime;
		}else{
			remainingTime = 0; 
		}		
		// Recording starts as soon as the view is built, because recording is still false at this
		// point.
		toggleRecording();    
		touchLayout.setOnTouchListener(new RecordingAudioTouchListener(RecordingAudioFragment.this));

		return view;
	}
 
	
	@Override
	public void fragmentVisiable() {
		
	}

	@Override
	public void fragmentInVisiable() {
		
	}

	@Override
	public void releaseResources() {
		
	}

	@Override
	public void onReceiver(Intent intent) {
		
	}
	
	@Override
	public void onDestroy() { 
		releaseRecorder();
		super.onDestroy();
	}
	private void startRecording() {
		// 先发送暂停命令，停止正在后台播放的音乐
		getActivity().startService(new Intent("com.cloud.classroom.audiorecord.shiwai.action.PAUSE"));

		 
		// The flag is set before binding, so releaseRecorder unbinds even if the connection has
		// not yet reported.
		recording = true;
 		Intent intent = new Intent(getActivity(), RecorderService.class);
		intent.putExtra("filePath", filePath);
 		
		// BIND_AUTO_CREATE creates the service if it is not running; filePath travels in the
		// intent extras.
		getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
 	}

	private void releaseRecorder() {
 		// unbindService throws IllegalArgumentException for a connection that is not bound, so the
 		// flag keeps a second release from reaching it; pending clock ticks are cleared as well.
 		if (recording) {
 			recording = false;	  
 			getActivity().unbindService(serviceConnection);
  			handler.removeMessages(0);
 		}
 	}
	private void toggleRecording() {
		if(recording){
			releaseRecorder(); 			
			handler.removeMessages(0); // 停止计时
			
 			// The listener is told only when stopping through this method, and it receives the
 			// same path the service was given.
 			if(listener!=null){
 				listener.onStopRecord(filePath); 			
 			}
  		}else{
 			startRecording();
 		}		
	}  

	// 每秒更新一次计时显示
	@Override
	public boolean handleMessage(Message msg) {
 		// 最大录制的时间
		if(maxTime>0){
			remainingTime -= 1000;	
		}else{
			remainingTime += 1000;	 
		}
		
		
		timeView.setText(CommonUtils.stringFormatterTime(remainingTime)); 	 	 
		// Example: maxTime 3000 gives 2000, then 1000, then 0 on the third tick, which stops the
		// clock and the recording. In count-up mode the value starts at 0 and only grows, so the
		// clock keeps running until the recorder is released.
		if(remainingTime==0){
			handler.removeMessages(0);
			if(recording){
				toggleRecording();
			}
		}else{
			// Each tick schedules the next one, so the clock runs only while message 0 keeps being
			// posted; releaseRecorder removes it.
			handler.sendEmptyMessageDelayed(0, 1000);
		}
 		// Returning false lets the Handler also run its own handleMessage.
 		return false;
	}

	 
	

	/**
	 * ***文件描述: 录制语音回掉接口*****
	 *
	 */
	public interface OnRecordAudioListener {
	    void onStopRecord(String audioPath);

	    void onRecordAudioClose();
	}
}
