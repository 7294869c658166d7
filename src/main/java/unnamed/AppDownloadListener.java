/*
 * Passes download requests to the download service and reads the download job lists kept by the
 * application. Adding a file sends an intent to DownLoadService. The query methods read completed
 * and queued jobs through static accessors on ClassRoomApplication, each given the held
 * application instance.
 */
package unnamed;

import android.content.Intent;

import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.download.DownLoadFileBean;
import com.cloud.classroom.download.DownLoadListener;
import com.cloud.classroom.download.DownLoadService;
import com.cloud.classroom.download.DownloadJob;

import java.util.ArrayList;

public class AppDownloadListener implements DownLoadListener {
    final ClassRoomApplication application;

    private AppDownloadListener(ClassRoomApplication application) {
        this.application = application;
    }

    // 供外部类创建实例
    public AppDownloadListener(ClassRoomApplication application, AppDownloadListener ignored) {
        this(application);
    }

    @Override
    public void addToDownloadQueue(DownLoadFileBean fileBean) {
        // The service is started rather than called directly, so the file bean travels as an
        // intent extra and must be Parcelable or Serializable.
        Intent intent = new Intent(application, DownLoadService.class);
        intent.setAction("com.xueduoduo.download.action.add");
        intent.putExtra("downloadlist_data",
                fileBean);
        application.startService(intent);
    }

    @Override
    public ArrayList<DownloadJob> getAllDownloads() {
        // Completed jobs come first, then queued ones; the two lists are concatenated as they are,
        // with no duplicate check.
        ArrayList<DownloadJob> list = new ArrayList<DownloadJob>();

        list.addAll(ClassRoomApplication.getCompletedDownloadJobs(application));
        list.addAll(ClassRoomApplication.getQueuedDownloadJobs(application));
        return list;
    }

    @Override
    public ArrayList<DownloadJob> getCompletedDownloads() {
        return ClassRoomApplication.getCompletedDownloadJobs(application);
    }

    @Override
    public DownLoadFileBean getDownFileBean(DownloadJob job) {
        return job.getFileBean();
    }

    @Override
    public ArrayList<DownloadJob> getQueuedDownloads() {
        return ClassRoomApplication.getQueuedDownloadJobs(application);
    }
}
