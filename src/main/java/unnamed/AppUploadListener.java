/*
 * Passes upload requests to the upload service and reads the upload job lists kept by the
 * application. The methods keep the download-style names of the listener interface. Adding a file
 * sends an intent to UpLoadFileService, and the queries read completed and queued upload jobs
 * through static ClassRoomApplication accessors.
 */
package unnamed;

import android.content.Intent;

import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.upload.UpLoadFileBean;
import com.cloud.classroom.upload.UpLoadFileJob;
import com.cloud.classroom.upload.UpLoadFileJobListener;
import com.cloud.classroom.upload.UpLoadFileService;

import java.util.ArrayList;

public class AppUploadListener implements UpLoadFileJobListener {
    final ClassRoomApplication application;

    private AppUploadListener(ClassRoomApplication application) {
        this.application = application;
    }

    // 供外部类创建实例
    public AppUploadListener(ClassRoomApplication application, AppUploadListener ignored) {
        this(application);
    }

    @Override
    public void addToDownloadQueue(UpLoadFileBean fileBean) {
        // The bean travels as an intent extra under the key upload_data, so it must be Parcelable
        // or Serializable.
        Intent intent = new Intent(application, UpLoadFileService.class);
        intent.setAction("add_to_upload");
        intent.putExtra("upload_data",
                fileBean);
        application.startService(intent);
    }

    @Override
    public ArrayList<UpLoadFileJob> getAllDownloads() {
        // Completed uploads are listed before queued ones, concatenated without any duplicate
        // check.
        ArrayList<UpLoadFileJob> list = new ArrayList<UpLoadFileJob>();

        list.addAll(ClassRoomApplication.getCompletedUploadJobs(application));
        list.addAll(ClassRoomApplication.getQueuedUploadJobs(application));
        return list;
    }

    @Override
    public ArrayList<UpLoadFileJob> getCompletedDownloads() {
        return ClassRoomApplication.getCompletedUploadJobs(application);
    }

    @Override
    public UpLoadFileBean getDownFileBean(UpLoadFileJob upLoadFileJob) {
        return upLoadFileJob.getFileBean();
    }

    @Override
    public ArrayList<UpLoadFileJob> getQueuedDownloads() {
        return ClassRoomApplication.getQueuedUploadJobs(application);
    }
}
