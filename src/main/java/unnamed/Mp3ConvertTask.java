/*
 * Converts one input file to MP3, then notifies the transformation's handler with the output path.
 */
package unnamed;

import android.os.Message;

import com.cloud.classroom.audiorecord.AudioTransformation;
import com.cloud.classroom.audiorecord.lame.SimpleLame;

public class Mp3ConvertTask implements Runnable {
    final AudioTransformation transformation;
    private final String inputPath;
    private final String outputPath;

    public Mp3ConvertTask(AudioTransformation transformation, String inputPath, String outputPath) {
        this.transformation = transformation;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
    }

    @Override
    public void run() {
        SimpleLame.convertmp3(inputPath,
                outputPath, new Mp3ConvertCallback(this));
        // Posted after convertmp3 returns, whatever its result; what stays at its default of 0 and
        // obj carries the output path.
        Message msg = new Message();
        msg.obj = outputPath;
        AudioTransformation.getHandler(transformation).sendMessage(msg);

    }
}
