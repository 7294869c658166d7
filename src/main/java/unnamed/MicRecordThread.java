/*
 * Records microphone audio on its own thread and encodes it to MP3 while reading. It pulls 16-bit
 * mono PCM from AudioRecord and passes each chunk to the recorder's decibel method. It then
 * encodes the chunk with SimpleLame and appends the result to the recorder's output file, looping
 * while the recording flag stays true. Start, end and each failure are reported as numbered empty
 * messages to the recorder's handler, sent only when that handler is non-null. Another thread
 * stops the recording by clearing the flag.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.cloud.classroom.audiorecord.RecMicToMp3;
import com.cloud.classroom.audiorecord.lame.SimpleLame;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MicRecordThread extends Thread {
    final RecMicToMp3 recorder;

    public MicRecordThread(RecMicToMp3 recorder) {
        super();
        this.recorder = recorder;
    }

    @Override
    public void run() {
        // Urgent audio priority keeps reads from falling behind the hardware buffer.
        android.os.Process
                .setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

        final int minBufferSize = AudioRecord.getMinBufferSize(RecMicToMp3.getSampleRate(recorder),
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // A negative size means the rate or format is not supported; message 2 is sent and nothing
        // is opened.
        if (minBufferSize < 0) {
            if (RecMicToMp3.getHandler(recorder) != null) {

                RecMicToMp3.getHandler(recorder)
                        .sendEmptyMessage(2);
            }
        } else {
            // The internal buffer is twice the minimum, which leaves room between reads.
            final AudioRecord audioRecord = new AudioRecord(
                    MediaRecorder.AudioSource.MIC, RecMicToMp3.getSampleRate(recorder),
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 2 /* 双倍缓冲 */);
            // Sized sampleRate * 2 * 1 * 5 shorts, for example 80000 at 8000 Hz; each read fills
            // at most minBufferSize of them.
            final short[] buffer = new short[RecMicToMp3.getSampleRate(recorder)
                    * (16 / 8) * 1 * 5];
            // Encoder output buffer of 7200 bytes plus 1.25 bytes per input byte: for 80000 shorts
            // that is 7200 + 80000 * 2 * 1.25 = 207200 bytes.
            final byte[] mp3buffer = new byte[(int) (7200 + (buffer.length * 2 * 1.25))];
            FileOutputStream output;
            try {
                // If the file cannot be opened, message 3 is sent and the recorder is released;
                // the encoder is not set up yet, so nothing else needs closing.
                output = new FileOutputStream(
                        new File(RecMicToMp3.getOutputPath(recorder)));
            } catch (FileNotFoundException e1) {
                if (RecMicToMp3.getHandler(recorder) != null) {
                    RecMicToMp3.getHandler(recorder).sendEmptyMessage(
                            3);
                }
                audioRecord.release();
                return;
            }

            // The encoder uses the recorder's sample rate for both input and output, and is set up
            // before the recording flag is raised.
            SimpleLame.init(RecMicToMp3.getSampleRate(recorder), 1, RecMicToMp3.getSampleRate(recorder),
                    32);

            // The loop below runs until another thread clears this flag or an error breaks out.
            RecMicToMp3.setRecording(recorder, true);

            try {
                try {
                    // A failed start sends message 4, closes the file and releases the recorder.
                    // The outer finally still closes the encoder and clears the flag, but the
                    // final message 1 is not sent.
                    audioRecord.startRecording();
                } catch (IllegalStateException e) {
                    if (RecMicToMp3.getHandler(recorder) != null) {
                        RecMicToMp3.getHandler(recorder).sendEmptyMessage(
                                4);
                    }
                    try {
                        output.close();
                    } catch (IOException closeError) {
                    }
                    audioRecord.release();
                    return;
                }
                try {

                    if (RecMicToMp3.getHandler(recorder) != null) {
                        // Message 0 signals that capture has begun.
                        RecMicToMp3.getHandler(recorder)
                                .sendEmptyMessage(0);
                    }
                    int bytesRead = 0;
                    while (RecMicToMp3.isRecording(recorder)) {

                        // Returns the number of shorts read, or a negative error code.
                        bytesRead = audioRecord.read(buffer, 0, minBufferSize);
                        if (bytesRead > 0) {
                            // The level is computed only for chunks that hold data.
                            recorder.decibel(buffer, bytesRead, buffer.length);
                        }
                        // A read error sends message 5 and ends the loop; a zero read just polls
                        // again while the flag is set.
                        if (bytesRead < 0) {
                            if (RecMicToMp3.getHandler(recorder) != null) {

                                RecMicToMp3.getHandler(recorder).sendEmptyMessage(
                                        5);
                            }
                            break;
                        } else if (bytesRead == 0) {
                            continue;
                        }

                        // The same mono buffer is passed as both channel inputs. A negative result
                        // sends message 6 and stops, and zero means the encoder has no bytes to
                        // write yet.
                        int encodedSize = SimpleLame.encode(buffer, buffer,
                                bytesRead, mp3buffer);
                        if (encodedSize < 0) {

                            if (RecMicToMp3.getHandler(recorder) != null) {

                                RecMicToMp3.getHandler(recorder).sendEmptyMessage(
                                        6);
                            }
                            break;
                        } else if (encodedSize == 0) {
                            continue;
                        }

                        try {
                            // A write failure sends message 7 and ends the loop; the flush and
                            // close below still run.
                            output.write(mp3buffer, 0, encodedSize);
                        } catch (IOException e) {
                            if (RecMicToMp3.getHandler(recorder) != null) {

                                RecMicToMp3.getHandler(recorder)
                                        .sendEmptyMessage(
                                                7);
                            }
                            break;
                        }
                    }

                    // Flushing returns the frames the encoder still holds. A negative result sends
                    // message 6, and a positive count is appended to the file.
                    int flushResult = SimpleLame.flush(mp3buffer);
                    if (flushResult < 0) {
                        if (RecMicToMp3.getHandler(recorder) != null) {

                            RecMicToMp3.getHandler(recorder).sendEmptyMessage(
                                    6);
                        }
                    }
                    if (flushResult > 0) {
                        try {
                            output.write(mp3buffer, 0, flushResult);
                        } catch (IOException e) {
                            if (RecMicToMp3.getHandler(recorder) != null) {

                                RecMicToMp3.getHandler(recorder)
                                        .sendEmptyMessage(
                                                7);
                            }
                        }
                    }
                    try {
                        // A close failure sends message 8.
                        output.close();
                    } catch (IOException e) {

                        if (RecMicToMp3.getHandler(recorder) != null) {

                            RecMicToMp3.getHandler(recorder).sendEmptyMessage(
                                    8);
                        }
                    }
                } finally {
                    // Runs on every path after a successful start, including runtime exceptions
                    // inside the loop.
                    audioRecord.stop();
                    audioRecord.release();
                }
            } finally {
                // The encoder is closed and the flag cleared even if stopping the recorder throws,
                // so the recorder reads as not recording afterwards.
                SimpleLame.close();
                RecMicToMp3.setRecording(recorder, false);
            }

            // Message 1 marks the end after a normal stop or a loop error; the early returns above
            // skip it.
            if (RecMicToMp3.getHandler(recorder) != null) {
                RecMicToMp3.getHandler(recorder)
                        .sendEmptyMessage(1);
            }
        }
    }
}
