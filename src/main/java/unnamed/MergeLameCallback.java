/*
 * Callback passed to the LAME merge; both methods are empty, so merge errors and progress reports
 * are not acted on.
 */
package unnamed;

import com.cloud.classroom.audiorecord.lame.SimpleLameCallBack;

class MergeLameCallback implements SimpleLameCallBack {
    final AudioMergeTask task;

    MergeLameCallback(AudioMergeTask mergeTask) {
        task = mergeTask;
    }

    @Override
    public void onError(String result) {

    }

    @Override
    public void onProgress(int progress) {

    }

}
