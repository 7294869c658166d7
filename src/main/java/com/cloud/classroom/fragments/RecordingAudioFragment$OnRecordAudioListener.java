package com.cloud.classroom.fragments;

/**
 * ***文件描述: 录制语音回掉接口*****
 *
 */
public interface RecordingAudioFragment$OnRecordAudioListener {
    /**
     * Called by the recording page. audioPath is the recorded file's path.
     */
    void onStopRecord(String audioPath);

    void onRecordAudioClose();
}
