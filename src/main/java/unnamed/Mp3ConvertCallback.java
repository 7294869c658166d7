/*
 * Callback handed to the MP3 conversion; its error and progress methods do nothing, so only the
 * task reports the outcome.
 */
package unnamed;

import com.cloud.classroom.audiorecord.lame.SimpleLameCallBack;

class Mp3ConvertCallback implements SimpleLameCallBack {
    final Mp3ConvertTask task;

    Mp3ConvertCallback(Mp3ConvertTask transformationTask) {
        task = transformationTask;
    }

    @Override
    public void onError(String result) {

    }

    @Override
    public void onProgress(int progress) {

    }

}
