/*
 * Runs one WAV merge on whatever thread executes it and reports the output path to the merger's
 * handler afterwards.
 */
package unnamed;

import android.os.Message;

import com.cloud.classroom.audiorecord.AudioMerger;
import com.cloud.classroom.audiorecord.lame.SimpleLame;
import com.cloud.classroom.utils.CommonUtils;

public class AudioMergeTask implements Runnable {
    final AudioMerger merger;
    private final boolean clearBeforeMerge;
    private final String firstPath;
    private final String secondPath;
    private final String outputPath;

    public AudioMergeTask(AudioMerger merger, boolean clearBeforeMerge, String firstPath, String secondPath, String outputPath) {
        this.merger = merger;
        this.clearBeforeMerge = clearBeforeMerge;
        this.firstPath = firstPath;
        this.secondPath = secondPath;
        this.outputPath = outputPath;
    }

    @Override
    public void run() {
        // When requested, the merger's whole output folder is deleted before the merge, so earlier
        // results in it are lost.
        if (clearBeforeMerge) {
            CommonUtils
                    .deleteFolder(AudioMerger.getOutputDir(merger));
        }
        // The merging flag is raised before the merge starts and is not cleared in this method.
        AudioMerger.setMerging(merger, true);
        SimpleLame.wavMerge(
                firstPath,
                secondPath, outputPath,
                new MergeLameCallback(this));
        // Sent after wavMerge returns, with what 0 and obj set to the output path; the callback
        // passed in does nothing, so this message is the only report.
        Message msg = new Message();
        msg.obj = outputPath;
        msg.what = 0;
        AudioMerger.getHandler(merger).sendMessage(msg);
    }
}
