/*
 * Runnable that stops the service's recording only when a recorder exists and reports that it is
 * recording, so running it again does nothing.
 */
package unnamed;

import com.cloud.classroom.audiorecord.RecorderService;

public class RecorderStopTask implements Runnable {
    final RecorderService service;

    public RecorderStopTask(RecorderService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (RecorderService.getRecorder(service) != null
                && RecorderService.getRecorder(service)
                .isRecording()) {
            RecorderService.stopRecording(service);
        }
    }
}
