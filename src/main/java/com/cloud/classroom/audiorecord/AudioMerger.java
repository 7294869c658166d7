/*
 * Merges a list of audio files into one by joining them two at a time, each join on a new thread,
 * with the growing result merged with the next file until none are left. The constructor builds a
 * stack of the listed files that exist, with the first listed file on top. startMerger joins the
 * first two files, and each later step goes through mergerTwoAudioFile. Results come back as
 * messages to the handler, which continues the chain or reports the final path to the listener.
 * The handler is created on the constructing thread, so that thread needs a Looper.
 */
package com.cloud.classroom.audiorecord;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import unnamed.AudioMergeTask;

/**
 * 音频合并器
 * 
 */
public class AudioMerger implements Handler.Callback{

	/**
	 * Replaced by the constructor's list; read only while building mergeStack.
	 */
	private List<String> audioFiles = new ArrayList<String>();
	/**
	 * Files still waiting to be merged; the top is the next one to use.
	 */
	private Stack<String> mergeStack = new Stack<String>();
	private Handler handler = new Handler(this);
	/**
	 * The switch cases in handleMessage can use these because they are compile-time constants.
	 */
	private final int msgContinue = 0;
	private final int msgFinish = 1;
	private String outputDir = "";
	private AudioMergerListener listener;
	private boolean merging = false;
	
	/**
	 * Static accessors give other classes the output folder, merging flag and handler of a given
	 * instance.
	 */
	public static String getOutputDir(AudioMerger am){
		return am.outputDir;
	}
	
	public static void setMerging(AudioMerger am, boolean b){
		am.merging = b;
	}
	
	public static Handler getHandler(AudioMerger am){
		return am.handler;
	}
	
	/**
	 * 构造函数
	 * @param outputDir 输出的文件夹
	 * @param files 合并的数组
	 * 栈顶为第一首
	 */
	public AudioMerger(String outputDir, List<String> files){
		this.outputDir = outputDir;
		this.audioFiles = files;
		buildMergeStack();
	}
	
	/**
	 * Files that do not exist at construction time are dropped here.
	 */
	private void buildMergeStack(){
		Stack<String> mStack = new Stack<String>();
		for (String file : audioFiles) {
			if (CommonUtils.isFileExist(file)) {
				mStack.add(file);
			}
		}
		
		// Popping reverses the order again, so files [a, b, c] end with a on top of mergeStack,
		// then b, then c.
		while(!mStack.isEmpty()){
			String file1 = mStack.peek();
			mergeStack.add(file1);
			mStack.pop();
		}
		
	}


	/**
	 * startFromZero is true only for the first join, started from startMerger.
	 */
	private void startMergeThread(String file1, String file2, String targetFile, boolean startFromZero){
		Thread thread = new Thread(new AudioMergeTask(this, startFromZero, file1, file2, targetFile));
		thread.start();
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case msgContinue:
			String path = (String)msg.obj;
			File f = new File(path);
			// A continue message whose file is missing ends the chain and reports an empty path.
			if (f.exists()) {
				mergerTwoAudioFile(path);
			}else {
				merging = false;
				if (listener != null) {
					listener.OnAudioMergerFinish("");
				}
			}
			break;
		case msgFinish:
			merging = false;
			String outputFile = (String)msg.obj;
			if (listener != null) {
				listener.OnAudioMergerFinish(outputFile);
			}
			break;

		default:
			break;
		}
		// Returning false lets the Handler run its own handleMessage as well.
		return false;
	}
	
	public boolean isMerger() {
		return merging;
	}

	/**
	 * Joins path, the result so far, with the next file on the stack; when the stack is empty,
	 * path is reported as the final result.
	 */
	public void mergerTwoAudioFile(final String path){
		if(mergeStack.isEmpty()){
			merging = false;
			handler.removeMessages(msgContinue);
			Message msg = new Message();
			msg.obj = path;
			msg.what = msgFinish;
			handler.sendMessage(msg);
		}else{
			final String file2 = mergeStack.peek();
			mergeStack.pop();

			final boolean file1Exist = CommonUtils.isFileExist(path);
			final boolean file2Exist = CommonUtils.isFileExist(file2);
			if (file1Exist && file2Exist) {
				// Names grow with each step, so a_b.wav joined with c.wav gives a_b_c.wav in
				// outputDir.
				final String file1Name = CommonUtils.getUrlContrainFileName(path).replace(".wav", "");
				final String file2Name = CommonUtils.getUrlContrainFileName(file2).replace(".wav", "");
				final String targetFile = outputDir + File.separator + file1Name + "_" + file2Name + ".wav";
				// The count logged is the number of files still waiting after this pop.
				LogUtil.v("第" + mergeStack.size() + "次合并文件");
				Log.v("sourcefile1", path);
				Log.v("sourcefile2", file2);
				Log.v("targetfile", targetFile);

				// An existing target is reused without starting a thread, and the chain goes
				// straight on to the next file.
				if (CommonUtils.isFileExist(targetFile)) {
					mergerTwoAudioFile(targetFile);
				}else {
					startMergeThread(path, file2, targetFile, false);
				}
			}

		}
	}

	public void setAudioMergerListener(AudioMergerListener l){
		this.listener = l;
	}
	
	/**
	 * With no files, msgFinish is sent with no obj, so the listener gets null.
	 */
	public void startMerger() {
		if (mergeStack.isEmpty()) {
			merging = false;
			handler.removeMessages(msgContinue);
			handler.sendEmptyMessage(msgFinish);
		}else {
			final String file1 = mergeStack.peek();
			mergeStack.pop();
			// A single file is reported as the result without any join.
			if (mergeStack.isEmpty()) {
				mergerTwoAudioFile(file1);
				return;
			}
			final String file2 = mergeStack.peek();
			mergeStack.pop();

			final boolean file1Exist = CommonUtils.isFileExist(file1);
			final boolean file2Exist = CommonUtils.isFileExist(file2);

			if (file1Exist && file2Exist) {
				final String file1Name = CommonUtils.getUrlContrainFileName(file1).replace(".wav", "");
				final String file2Name = CommonUtils.getUrlContrainFileName(file2).replace(".wav", "");
				final String targetFile = outputDir + File.separator + file1Name + "_" + file2Name + ".wav";
				LogUtil.v("第一次合并文件");
				Log.v("sourcefile1", file1);
				Log.v("sourcefile2", file2);
				Log.v("targetfile", targetFile);
				if (CommonUtils.isFileExist(targetFile)) {
					mergerTwoAudioFile(targetFile);
				}else {
					startMergeThread(file1, file2, targetFile, true);
				}

			}else {
				merging = false;
				handler.removeMessages(msgContinue);
				Message m = new Message();
				m.what = msgFinish;
				// Reported when either of the first two files no longer exists.
				m.obj = "-1";
				handler.sendMessage(m);
			}
		}	
	}

	/**
	 * 合并音频监听器
	 *
	 */
	public interface AudioMergerListener {

		public void OnAudioMergerFinish(String file);
	}

}
