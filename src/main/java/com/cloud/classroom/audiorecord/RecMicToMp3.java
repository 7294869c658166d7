/*
 * Holds the settings and recording flag for a microphone-to-mp3 recording that runs on a
 * MicRecordThread, and computes the volume of each buffer read. The static accessors expose the
 * private fields to that thread. stop only clears the flag, so the thread must watch it to end.
 */
package com.cloud.classroom.audiorecord;

import android.os.Handler;
import android.os.Message;

import unnamed.MicRecordThread;

/**
 * 从麦克风录音并实时编码为 mp3（单声道 16 位）。
 * 录音线程把状态以消息码发给 Handler（见 MSG_* 常量），音量以 MSG_DECIBEL 发出，obj 为分贝值（Double）。
 */
public class RecMicToMp3 {

	// 开始录音
	public static final int MSG_REC_STARTED = 0;
	// 录音结束
	public static final int MSG_REC_STOPPED = 1;
	// 不支持的采样率或格式
	public static final int MSG_ERROR_GET_MIN_BUFFERSIZE = 2;
	// 无法创建输出文件
	public static final int MSG_ERROR_CREATE_FILE = 3;
	// 无法开始录音
	public static final int MSG_ERROR_REC_START = 4;
	// 读取录音数据出错
	public static final int MSG_ERROR_AUDIO_RECORD = 5;
	// 编码出错
	public static final int MSG_ERROR_AUDIO_ENCODE = 6;
	// 写文件出错
	public static final int MSG_ERROR_WRITE_FILE = 7;
	// 关闭文件出错
	public static final int MSG_ERROR_CLOSE_FILE = 8;
	// 当前音量
	public static final int MSG_DECIBEL = 9;

	private String outputPath;
	private int sampleRate;
	private boolean isRecording = false;
	private Handler handler;

	public RecMicToMp3(String outputPath, int sampleRate) {
		if (sampleRate <= 0) {
			throw new IllegalArgumentException("Invalid sample rate specified.");
		}
		this.outputPath = outputPath;
		this.sampleRate = sampleRate;
	}

	// 供录音线程访问
	public static int getSampleRate(RecMicToMp3 recorder) {
		return recorder.sampleRate;
	}

	public static Handler getHandler(RecMicToMp3 recorder) {
		return recorder.handler;
	}

	public static String getOutputPath(RecMicToMp3 recorder) {
		return recorder.outputPath;
	}

	public static boolean isRecording(RecMicToMp3 recorder) {
		return recorder.isRecording;
	}

	public static void setRecording(RecMicToMp3 recorder, boolean recording) {
		recorder.isRecording = recording;
	}

	public void setHandle(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 开始录音，已在录音时不做任何事
	 */
	public void start() {
		// Returns early while the flag is set; start does not set the flag itself, and in this
		// class only setRecording makes it true.
		if (isRecording) {
			return;
		}
		new MicRecordThread(this).start();
	}

	/**
	 * 停止录音，录音线程写完剩余数据后发出 MSG_REC_STOPPED
	 */
	public void stop() {
		// Only clears the flag; the recording thread is not waited for.
		isRecording = false;
	}

	public boolean isRecording() {
		return isRecording;
	}

	/**
	 * 计算刚读到的 readSize 个采样的音量（分贝）并发给 Handler
	 */
	public void decibel(short[] buffer, int readSize, int bufferLength) {
		// With no handler or an empty read, nothing is sent.
		if (handler == null || readSize <= 0) {
			return;
		}
		long sum = 0;
		for (int i = 0; i < readSize && i < bufferLength; i++) {
			sum += buffer[i] * buffer[i];
		}
		// Mean square over readSize samples in decibels: samples 100 and -100 give sum 20000, mean
		// 10000, 10·log10 = 40; a mean of 1 or less reports 0 instead of a negative or infinite
		// value.
		double mean = sum / (double) readSize;
		double decibel = mean > 1 ? 10 * Math.log10(mean) : 0;
		Message msg = handler.obtainMessage(MSG_DECIBEL, Double.valueOf(decibel));
		handler.sendMessage(msg);
	}
}
