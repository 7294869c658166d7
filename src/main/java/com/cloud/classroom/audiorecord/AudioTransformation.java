/*
 * Converts one WAV file to MP3 on a background thread and reports the new file to a listener
 * through a handler. startTransformation builds the target path and starts the task. handleMessage
 * then clears the busy flag and passes the path on.
 */
package com.cloud.classroom.audiorecord;

import android.os.Handler;
import android.os.Message;

import com.cloud.classroom.utils.CommonUtils;

import java.io.File;

import unnamed.Mp3ConvertTask;

/**
 * 音频转换类（wav转mp3）
 * 
 */
public class AudioTransformation implements Handler.Callback{

	private String outputDir = "";
	private String sourcePath = "";
	private Handler handler = new Handler(this);
	private AudioTransformationListener listener;
	private boolean transforming = false;
	
	public static Handler getHandler(AudioTransformation at){
		return at.handler;
	}

	/**
	 *构造函数
	 * @param oDir 输出的文件夹
	 * @param sPath 源文件
	 */
 	public AudioTransformation(String oDir, String sPath){
		outputDir = oDir;
		sourcePath = sPath;
	}
	
	/**
	 * Runs the task on a new thread, and the task is given this instance.
	 */
	private void startConvertThread(String sourcePath, String targetPath){
		Thread thread = new Thread(new Mp3ConvertTask(AudioTransformation.this, sourcePath, targetPath));
		thread.start();
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// Any message clears the flag, but the listener is called only when the path in msg.obj
		// names an existing file.
		transforming = false;
		if (listener != null) {
			String path = (String)msg.obj;
			if (CommonUtils.isFileExist(path)) {
				listener.OnAudioTransformationFinish(path);
			}
		}
		return false;
	}
	
	public boolean isTransformation() {
		return transforming;
	}
	
	/**
	 * 设置监听
	 * @param l
	 */
	public void setAudioTransformationListener(AudioTransformationListener l){
		listener = l;
	}
	
	/**
	 * 开始转换
	 */
	public void startTransformation() {
		// A missing source does nothing: no thread starts and the listener is not called.
		if (CommonUtils.isFileExist(sourcePath)) {
			// The MP3 name comes from CommonUtils, and the file goes in outputDir.
			String fileName = CommonUtils.transformationWavToMp3Name(sourcePath);
			String targetFile = outputDir + File.separator+ fileName;
			transforming = true;
			startConvertThread(sourcePath, targetFile);
		}
	}

	/**
	 * 转换监听器
	 *
	 */
	public interface AudioTransformationListener {

		public void OnAudioTransformationFinish(String path);
	}
}
