package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;

import au.com.ds.ef.StatefulContext;

import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.altemex.edu.oraleval.sdk.sep15.SDKError;
import com.altemex.edu.oraleval.sdk.sep15.handlers.VoiceSource;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;
import com.altemex.edu.oraleval.sdk.sep15.utils.SDKErrorException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * The VoiceSource flow's context: reads 16 kHz 16-bit mono PCM packs from the config's input
 * stream, or from the microphone when there is none.
 */
public class VoiceSourceContext extends StatefulContext {
    static final int SAMPLE_RATE = 16000;

    /** Set when opening or reading fails; reported to the Arbitrator when stopped. */
    SDKError error;
    /** Why reading ended; stays UserAction when stopped from outside. */
    IOralEvalSDK.EndReason reason = IOralEvalSDK.EndReason.UserAction;
    /** The recorder's audio session id, 0 for a stream. */
    int audioSessionId;

    private InputStream stream;
    private AudioRecord recorder;
    private long startMs;
    private int packs;

    public VoiceSourceContext() {
        super("cVoiceSource");
    }

    /**
     * Opens the source: the stream when given, else the microphone. Returns the error, or null.
     */
    SDKError open(InputStream pcmStream) {
        if (pcmStream != null) {
            stream = pcmStream;
            return null;
        }
        try {
            int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    Math.max(minBuffer, VoiceSource.PCM_PACK_LEN * 2));
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                return new SDKError(SDKError.Category.Device, -1001,
                        new IllegalStateException("recorder not initialized"));
            }
            recorder.startRecording();
            if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                return new SDKError(SDKError.Category.Device, -1001,
                        new IllegalStateException("recorder did not start"));
            }
            audioSessionId = recorder.getAudioSessionId();
        } catch (Exception e) {
            return new SDKError(SDKError.Category.Device, -1001, e);
        }
        startMs = SystemClock.elapsedRealtime();
        return null;
    }

    /**
     * Fills buffer with the next pack. Returns true when the stream has ended; the part of the
     * buffer past its end is silence.
     */
    boolean readPack(byte[] buffer) throws SDKErrorException {
        int filled = 0;
        try {
            while (filled < buffer.length) {
                int n = stream != null ? stream.read(buffer, filled, buffer.length - filled)
                        : recorder.read(buffer, filled, buffer.length - filled);
                if (n < 0 && stream != null) {
                    Arrays.fill(buffer, filled, buffer.length, (byte) 0);
                    return true;
                }
                if (n < 0) {
                    throw new IOException("recorder read error " + n);
                }
                if (n == 0) {
                    // the recorder has nothing now: the rest of the pack is silence
                    Arrays.fill(buffer, filled, buffer.length, (byte) 0);
                    break;
                }
                filled += n;
            }
        } catch (IOException e) {
            throw new SDKErrorException(new SDKError(SDKError.Category.Device, -1002, e));
        } finally {
            packs++;
        }
        return false;
    }

    /**
     * How long to wait before the next read: the microphone is read at its own pace of one pack
     * per VoiceSource.AUDIO_INTERVAL ms; a stream is read at once.
     */
    long getWaitMs() {
        if (recorder == null) {
            return 0;
        }
        long due = startMs + (long) packs * VoiceSource.AUDIO_INTERVAL;
        return Math.max(0, due - SystemClock.elapsedRealtime());
    }

    void setEndReason(IOralEvalSDK.EndReason reason) {
        this.reason = reason;
    }

    /** Stops reading; the recorder is kept until release. */
    void close() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception e) {
                LogBuffer.ONE.w("VoiceSource", "stop recorder: " + e);
            }
        }
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                LogBuffer.ONE.w("VoiceSource", "close stream: " + e);
            }
            stream = null;
        }
    }

    /** Stops reading and frees the recorder. */
    public void release() {
        close();
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
